/*
 * Tests the log4j appender end to end against a local server socket, checking the header and each
 * event line it receives. Each test loads the example properties, points the appender at a chosen
 * port, then reads one accepted connection.
 */
package com.obrezo.appenders.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.PropertyConfigurator;
import org.junit.Test;

public class ObreZoAppenderTest {
    private final Logger mRoot = Logger.getRootLogger();

    private ObreZoAppender configure(String endpoint) {
        // Reloads the example configuration so each test starts from the appender named "obrezo";
        // only the endpoint is overridden.
        PropertyConfigurator.configure("example/log4j.properties");
        ObreZoAppender appender = (ObreZoAppender) mRoot.getAppender("obrezo");
        appender.setEndpoint(endpoint);
        return appender;
    }

    private void assertLines(ServerSocket server, String messages) throws Exception {
        try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // Prepends the three expected header lines; "first\n2" gives five lines, each checked
            // in order against the socket.
            for (String line : ("example-key\nexample-group\nexample-log\n" + messages).split("\n")) {
                assertEquals(line, in.readLine());
            }
        }
    }

    @Test
    public void sendsEachEventAsALine() throws Exception {
        // Covers both spawn-thread settings, each against a fresh server on a free port.
        for (boolean spawn : new boolean[] {false, true}) {
            try (ServerSocket server = new ServerSocket(0)) {
                configure("localhost:" + server.getLocalPort()).setSpawnNewThreads(spawn);
                mRoot.info("first");
                mRoot.info(2);
                assertLines(server, "first\n2");
            }
        }
    }

    @Test
    public void reportsFailedConnectionAndRetries() throws Exception {
        ObreZoAppender appender = configure("localhost:1");
        appender.setDebug(true);
        appender.setLayout(new PatternLayout("%p %m%n"));
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures standard error so the debug and error messages can be matched; it is restored
        // before asserting.
        System.setErr(new PrintStream(printed));
        mRoot.info("lost");
        System.setErr(err);
        assertTrue(printed.toString().matches("(?s).*Connecting to localhost:1.*Could Not get ObreZoRemoteLogger: java.net.ConnectException.*"));
        try (ServerSocket server = new ServerSocket(0)) {
            appender.setEndpoint("localhost:" + server.getLocalPort());
            // Only "INFO kept" may follow the header, so the earlier failed "lost" event must not
            // be resent on the new connection.
            mRoot.info("kept");
            assertLines(server, "INFO kept");
        }
    }
}
