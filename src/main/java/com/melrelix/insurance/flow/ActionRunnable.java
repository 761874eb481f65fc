/*
 * Runnable that calls retryIfNeeded on its processor, so a retry check can be posted as a task.
 */
package com.melrelix.insurance.flow;

class ActionRunnable implements Runnable {
    final AppProcessor processor;

    ActionRunnable(AppProcessor processor) {
        this.processor = processor;
    }

    public void run() {
        processor.retryIfNeeded();
    }
}
