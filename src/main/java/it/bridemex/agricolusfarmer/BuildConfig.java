package it.bridemex.agricolusfarmer;

public final class BuildConfig {
    public static final String APPLICATION_ID = "it.bridemex.agricolusfarmer";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 31560028;
    public static final String VERSION_NAME = "3.16.10";
}
