package com.elberen.tang.guo.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
