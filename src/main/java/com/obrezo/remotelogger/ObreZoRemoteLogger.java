/*
 * Queues records and writes them in order to one lazily opened connection, reopening it after a
 * write failure. Sending runs on the caller's thread or on a new thread per record, and
 * synchronization lets only one sender write at a time.
 */
package com.obrezo.remotelogger;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ObreZoRemoteLogger {
    private final ObreZoConnectionBuilder mConnBuilder;
    private final InternalLogger mLogger;
    private final boolean mSpawnNewThreads;
    private final ConcurrentLinkedQueue<String> mQueue = new ConcurrentLinkedQueue<>();
    private OutputStream mOut;

    public ObreZoRemoteLogger(ObreZoConnectionBuilder connBuilder, InternalLogger logger, boolean spawnNewThreads) {
        mConnBuilder = connBuilder;
        mLogger = logger;
        mSpawnNewThreads = spawnNewThreads;
    }

    public synchronized void init() throws IOException {
        mOut = mConnBuilder.connect();
    }

    public void enqueueRecord(String record) {
        mQueue.add(record);
        if (mSpawnNewThreads) {
            new Thread(this::send).start();
        } else {
            send();
        }
    }

    private synchronized void send() {
        try {
            if (mOut == null) {
                init();
            }
            String record;
            // Peek before poll: a record is removed only after its write succeeds, so a failed
            // record stays queued for the next send.
            while ((record = mQueue.peek()) != null) {
                mOut.write(record.getBytes(StandardCharsets.UTF_8));
                mQueue.poll();
            }
        } catch (IOException e) {
            mLogger.error("Could not send record: " + e);
            // Dropping the stream makes the next send reconnect through init.
            mOut = null;
        }
    }
}
