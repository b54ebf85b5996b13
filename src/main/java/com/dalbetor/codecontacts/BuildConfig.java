package com.dalbetor.codecontacts;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
