package com.unionpay.upomp.tbow.network;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts one request's packet to the gateway on a thread of its own and reads the reply into the
 * request. getStatus: 1 while running, 2 when the reply is read, 3 when the gateway cannot be
 * reached, 4 when it answers with an error status or an unreadable reply; 0 again once aborted.
 */
public class NetConnector {
    private volatile int status;
    private int sends;
    private volatile HttpURLConnection connection;

    public void sendRequest(final BaseRequest request) {
        final int send;
        synchronized (this) {
            send = ++sends;
            status = 1;
        }
        new Thread(() -> finish(send, exchange(request))).start();
    }

    private int exchange(BaseRequest request) {
        try {
            byte[] packet = request.buildPacket().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection c = (HttpURLConnection) new URL(request.getFullUrl()).openConnection();
            connection = c;
            c.setConnectTimeout(BaseRequest.timeoutMillis);
            c.setReadTimeout(BaseRequest.timeoutMillis);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = c.getOutputStream();
            out.write(packet);
            out.close();
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return 4;
            }
            request.readStream(c.getInputStream());
            return 2;
        } catch (IOException e) {
            e.printStackTrace();
            return 3;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 4;
        }
    }

    private synchronized void finish(int send, int result) {
        if (send == sends) {
            status = result;
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * The request now running reports nothing more, and the next one starts from a fresh status: a
     * poll still running cannot take the last reply for the next request's.
     */
    public synchronized void abort() {
        sends++;
        status = 0;
    }

    public void close() {
        HttpURLConnection c = connection;
        connection = null;
        if (c != null) {
            c.disconnect();
        }
    }
}
