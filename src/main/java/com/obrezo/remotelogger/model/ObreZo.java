/*
 * Holds the connection settings read when a connection is opened; the fields are volatile so
 * values set on one thread are seen by threads that later connect.
 */
package com.obrezo.remotelogger.model;

public class ObreZo {
    /**
     * No validation; unset fields stay null.
     */
    private volatile String mApiKey;
    private volatile String mEndpoint;
    private volatile String mLogGroupName;
    private volatile String mLogName;

    public String getApiKey() {
        return mApiKey;
    }

    public void setApiKey(String apiKey) {
        this.mApiKey = apiKey;
    }

    public String getEndpoint() {
        return mEndpoint;
    }

    public void setEndpoint(String endpoint) {
        this.mEndpoint = endpoint;
    }

    public String getLogGroupName() {
        return mLogGroupName;
    }

    public void setLogGroupName(String logGroupName) {
        this.mLogGroupName = logGroupName;
    }

    public String getLogName() {
        return mLogName;
    }

    public void setLogName(String logName) {
        this.mLogName = logName;
    }
}
