package com.melrelix.insurance;

public final class R$attr {
    public R$attr() {
    }
}
