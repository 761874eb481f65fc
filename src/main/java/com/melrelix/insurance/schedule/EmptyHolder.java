/*
 * Package-private class with no fields, methods or behavior.
 */
package com.melrelix.insurance.schedule;

class EmptyHolder {

}
