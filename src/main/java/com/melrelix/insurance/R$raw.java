package com.melrelix.insurance;

public final class R$raw {
    public R$raw() {
    }

    /**
     * Entry 0 of raw type 0x7F05: 2131034112 = 0x7F050000.
     */
    public static final int readme = 2131034112;
    public static final int upomp_tbow_click = 2131034113;
}
