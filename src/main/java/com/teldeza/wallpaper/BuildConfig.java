package com.teldeza.wallpaper;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
