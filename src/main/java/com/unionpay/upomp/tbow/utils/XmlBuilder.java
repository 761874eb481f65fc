package com.unionpay.upomp.tbow.utils;

import java.nio.charset.StandardCharsets;

/**
 * Collects a request's XML; build gives its UTF-8 bytes.
 */
public class XmlBuilder {
    private final StringBuilder xml = new StringBuilder();

    public void append(String text) {
        xml.append(text);
    }

    public void append(char[] text) {
        xml.append(text);
    }

    public byte[] build() {
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }
}
