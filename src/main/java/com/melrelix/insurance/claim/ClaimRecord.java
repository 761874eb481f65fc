/*
 * Plain holder for one claim row, filled by ClaimStore.loadClaims without the _id column.
 */
package com.melrelix.insurance.claim;

public class ClaimRecord {
    public String policyId;
    public String time;
    public String status;
    public String result;

}
