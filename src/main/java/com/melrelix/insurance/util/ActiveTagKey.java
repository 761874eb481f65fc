package com.melrelix.insurance.util;

public enum ActiveTagKey {
    /**
     * The trailing comma before the semicolon is legal and adds no constant.
     */
    bg_active_tag, ;
}
