/*
 * Sink for the connection code's own debug and error messages.
 */
package com.obrezo.remotelogger;

public interface InternalLogger {
    void debug(String message);

    void error(String message);
}
