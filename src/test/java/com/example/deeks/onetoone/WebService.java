package com.example.deeks.onetoone;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Starts the web service's stand-in (stubs/ApiServer.java) once per test JVM, in a JVM of its own,
 * unless a running copy already serves its ports.
 */
final class WebService {

    /**
     * Set once both ports have answered; it is static, so it holds for this class loader.
     */
    private static boolean started;

    static synchronized void start() throws Exception {
        // A server already answering on both ports is reused and nothing is launched.
        if (started || served()) {
            started = true;
            return;
        }
        // Uses the java of the JDK running the tests, which can run a single source file directly;
        // the relative path means the tests must run from the project root.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/ApiServer.java").inheritIO().start();
        // The shutdown hook stops the child process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 30000;
        while (!served()) {
            // Gives up after 30 s, or at once if the process has already exited.
            if (!server.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("the web service's stand-in did not start");
            }
            Thread.sleep(100);
        }
        started = true;
    }

    private static boolean served() {
        // Both ports must accept a connection; if only one answers, the service counts as not
        // served.
        try (Socket http = new Socket("127.0.0.1", 80); Socket https = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
