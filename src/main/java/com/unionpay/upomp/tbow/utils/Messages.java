package com.unionpay.upomp.tbow.utils;

import java.util.Arrays;

/**
 * The plug-in's prompts that the code keeps hidden from a reader (NetConnectActivity decrypts them
 * with its hidden key). Their texts are not part of this source: every entry is empty, and the
 * callers skip an empty text.
 */
public class Messages {
    public static final String[] ENCRYPTED_TEXTS = new String[39];

    static {
        Arrays.fill(ENCRYPTED_TEXTS, "");
    }

    public static final String[] ENCRYPTED_PROMPTS = ENCRYPTED_TEXTS;
    public static final String[] texts = ENCRYPTED_TEXTS;
}
