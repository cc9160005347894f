package com.obrezo.appenders.log4j;

import com.obrezo.remotelogger.model.ObreZo;

/**
 * Adds debug and thread-spawning flags to ObreZo. Both default to false and are volatile for
 * cross-thread reads.
 */
public class Log4jObreZo extends ObreZo {
    private volatile boolean mDebug = false;
    private volatile boolean mSpawnNewThreads = false;

    public boolean getDebug() {
        return mDebug;
    }

    public void setDebug(boolean debug) {
        this.mDebug = debug;
    }

    public boolean getSpawnNewThreads() {
        return mSpawnNewThreads;
    }

    public void setSpawnNewThreads(boolean spawnNewThreads) {
        this.mSpawnNewThreads = spawnNewThreads;
    }
}
