package com.galleren.lifestate;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
