package com.melrelix.insurance;

public final class R {
}
