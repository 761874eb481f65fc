/*
 * Runnable that calls handleTransFailure with the processor's transactionType and then
 * notifyFailure with the stored status. The subclass failure hook therefore runs before the
 * failure notice.
 */
package com.melrelix.insurance.flow;

class RetryRunnable implements Runnable {
    final AppProcessor processor;
    final int msgStatus;

    RetryRunnable(AppProcessor processor, int status) {
        this.processor = processor;
        this.msgStatus = status;
    }

    public void run() {
        processor.handleTransFailure(processor.transactionType);
        processor.notifyFailure(msgStatus);
    }

}
