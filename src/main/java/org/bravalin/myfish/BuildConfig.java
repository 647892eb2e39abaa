package org.bravalin.myfish;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
