/*
 * Opens a TCP socket to the configured endpoint, sends a header, and returns the stream for record
 * data.
 */
package com.obrezo.remotelogger;

import com.obrezo.remotelogger.model.ObreZo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ObreZoConnectionBuilder {
    private final ObreZo mObreZo;
    private final InternalLogger mLogger;

    public ObreZoConnectionBuilder(ObreZo obreZo, InternalLogger logger) {
        mObreZo = obreZo;
        mLogger = logger;
    }

    public OutputStream connect() throws IOException {
        String endpoint = mObreZo.getEndpoint();
        mLogger.debug("Connecting to " + endpoint);
        // Expects "host:port": "localhost:5000" yields port 5000; without a colon, indexing
        // element 1 throws.
        String[] hostPort = endpoint.split(":");
        OutputStream out = new Socket(hostPort[0], Integer.parseInt(hostPort[1])).getOutputStream();
        // Header: API key, group and log name, one per UTF-8 line.
        out.write((mObreZo.getApiKey() + "\n" + mObreZo.getLogGroupName() + "\n" + mObreZo.getLogName() + "\n").getBytes(StandardCharsets.UTF_8));
        return out;
    }
}
