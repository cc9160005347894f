/*
 * Prints to standard error: errors always, and debug messages only when the constructor's debug
 * flag is true.
 */
package com.obrezo.remotelogger;

public class DefaultInternalLogger implements InternalLogger {
    private final boolean mDebug;

    public DefaultInternalLogger(boolean debug) {
        mDebug = debug;
    }

    public void debug(String message) {
        if (mDebug) {
            System.err.println(message);
        }
    }

    public void error(String message) {
        System.err.println(message);
    }
}
