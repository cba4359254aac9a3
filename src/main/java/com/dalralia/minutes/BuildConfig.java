package com.dalralia.minutes;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dalralia.minutes";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "3.6";
    public static final int VERSION_CODE = 46;
}
