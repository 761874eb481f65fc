package com.melrelix.insurance;

public final class R$anim {
    public R$anim() {
    }

    public static final int loading = 2130968576;
    public static final int popupwindow_open = 2130968577;
    public static final int progress = 2130968578;
}
