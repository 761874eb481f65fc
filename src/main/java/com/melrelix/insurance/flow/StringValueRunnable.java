/*
 * Runnable that hands its string to refresh on the processor's activity when run.
 */
package com.melrelix.insurance.flow;

class StringValueRunnable implements Runnable {
    final AppProcessor processor;
    final String value;

    StringValueRunnable(AppProcessor processor, String value) {
        this.processor = processor;
        this.value = value;
    }

    public void run() {
        processor.activity.refresh(value);
    }
}
