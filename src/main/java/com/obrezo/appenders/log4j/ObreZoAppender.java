/*
 * Log4j appender that sends each logging event, as a newline-terminated string, to an
 * ObreZoRemoteLogger queue. The configuration setters fill one shared Log4jObreZo settings object,
 * and the remote logger is built lazily from it on the first append, so settings should be in
 * place before the first event. If building fails, the error handler is told, the event is
 * dropped, and the next append tries again.
 */
package com.obrezo.appenders.log4j;

import com.obrezo.remotelogger.DefaultInternalLogger;
import com.obrezo.remotelogger.InternalLogger;
import com.obrezo.remotelogger.ObreZoConnectionBuilder;
import com.obrezo.remotelogger.ObreZoRemoteLogger;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.spi.LoggingEvent;

public class ObreZoAppender extends AppenderSkeleton {
    private volatile ObreZoRemoteLogger mRemoteLogger;
    private volatile Log4jObreZo mObreZo;
    private volatile String mLineSeparator;

    public ObreZoAppender() {
        super();

        mObreZo = new Log4jObreZo();
        mLineSeparator = "\n";
    }

    protected void append(LoggingEvent event) {
        if (mRemoteLogger == null) {
            mRemoteLogger = getRemoteLogger();
        }

        // The remote logger could not be created; the error handler was already told.
        if (mRemoteLogger == null) {
            return;
        }

        // Without a layout, the raw message is sent as a String.
        String message = String.valueOf(event.getMessage());
        if(this.getLayout() != null) {
            message = this.getLayout().format(event);
        }

        // With the separator at "\n", "hello" is sent as "hello\n", while "hello\n" is sent
        // unchanged.
        if(!message.endsWith(mLineSeparator)) {
            message = message + mLineSeparator;
        }

        mRemoteLogger.enqueueRecord(message);
    }

    public void close() {}

    /**
     * Returning false lets the appender run without a layout, using the raw message instead.
     */
    public boolean requiresLayout() {
        return false;
    }

    public void setApiKey(String apiKey) {
        mObreZo.setApiKey(apiKey);
        // Setting the API key also replaces the default "\n" separator with the platform
        // line.separator, when that property exists.
        setLineSeparator();
    }

    public void setEndpoint(String endpoint) {
        mObreZo.setEndpoint(endpoint);
    }

    public void setLogGroupName(String logGroupName) {
        mObreZo.setLogGroupName(logGroupName);
    }

    public void setLogName(String logName) {
        mObreZo.setLogName(logName);
    }

    public void setDebug(boolean debug) {
        mObreZo.setDebug(debug);
    }

    public void setSpawnNewThreads(boolean spawnNewThreads) {
        mObreZo.setSpawnNewThreads(spawnNewThreads);
    }

    private ObreZoRemoteLogger getRemoteLogger() {
        try {
            // The debug and thread flags are read only here, so changing them after a successful
            // build does not affect the existing logger.
            InternalLogger logger = new DefaultInternalLogger(mObreZo.getDebug());
            ObreZoConnectionBuilder connBuilder = new ObreZoConnectionBuilder(mObreZo, logger);
            ObreZoRemoteLogger remoteLogger = new ObreZoRemoteLogger(connBuilder, logger, mObreZo.getSpawnNewThreads());

            remoteLogger.init();
            return remoteLogger;
        } catch(Throwable cause) {
            getErrorHandler().error("Could Not get ObreZoRemoteLogger: " + cause);
        }

        return null;
    }
 
    private void setLineSeparator() {
        String ls = System.getProperty("line.separator");
        if(ls != null) {
            mLineSeparator = ls;
        }
    }
}
