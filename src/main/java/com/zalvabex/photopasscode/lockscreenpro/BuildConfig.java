package com.zalvabex.photopasscode.lockscreenpro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
