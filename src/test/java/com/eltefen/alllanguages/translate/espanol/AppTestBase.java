/*
 * Base for tests that reach the translation server: one server runs per test class, with its URL
 * placed in "translate.url" before any test and removed after the last. idleUntil lets a test wait
 * for work finished off the main thread while still running the callbacks that work posts to the
 * main looper.
 */
package com.eltefen.alllanguages.translate.espanol;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

import standin.TranslationServer;

/**
 * Starts the translation-server stand-in on this machine and points the app at it.
 */
public abstract class AppTestBase {
    protected static TranslationServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TranslationServer.start(0);
        System.setProperty("translate.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("translate.url");
    }

    /** Runs the main looper until the condition holds; background tasks finish on their own threads. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The 10000 ms deadline counts from the first call, and the condition is checked after
        // each idle before the deadline is.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            // The short pause gives background threads time to post results before the next idle.
            Thread.sleep(20);
        }
    }
}
