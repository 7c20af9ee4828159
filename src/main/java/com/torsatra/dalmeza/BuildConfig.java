package com.torsatra.dalmeza;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
