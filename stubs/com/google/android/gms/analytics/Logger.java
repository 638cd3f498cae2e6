// Stand-in for the Google Analytics Logger: the level is accepted; the stand-in logs nothing.
package com.google.android.gms.analytics;

public interface Logger {

    void setLogLevel(int level);

    class LogLevel {
        public static final int VERBOSE = 0;
    }
}
