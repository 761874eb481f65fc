/*
 * Runnable that passes its long value, unchanged, to the processor's setContentLength when run.
 */
package com.melrelix.insurance.flow;

class DelayedCallRunnable implements Runnable {
    final AppProcessor processor;
    final long delay;

    DelayedCallRunnable(AppProcessor processor, long delay) {
        this.processor = processor;
        this.delay = delay;
    }

    public void run() {
        processor.setContentLength(delay);
    }
}
