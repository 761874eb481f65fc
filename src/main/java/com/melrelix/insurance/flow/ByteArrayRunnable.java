/*
 * Runnable that passes a received byte body to processResponse. Any exception it throws is
 * reported through notifyFailure with the stored status code and printed, so it does not escape
 * the task.
 */
package com.melrelix.insurance.flow;

class ByteArrayRunnable implements Runnable {
    final AppProcessor processor;
    final byte[] data;
    final int statusCode;

    ByteArrayRunnable(AppProcessor processor, byte[] data, int statusCode) {
        this.processor = processor;
        this.data = data;
        this.statusCode = statusCode;
    }

    public void run() {
        try {
            processor.processResponse(data);
        } catch (Exception e) {
            processor.notifyFailure(statusCode);
            e.printStackTrace();
        }
    }
}
