/*
 * Test helper that lets posted main-thread work run, and polls until a condition holds or 10 s of
 * wall-clock time pass.
 */
package com.example.deeks.onetoone;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until the app's own background work has shown its result. */
final class UiWait {

    static void idle() {
        // Runs the main looper's pending tasks once.
        shadowOf(getMainLooper()).idle();
    }

    static void until(BooleanSupplier shown) {
        long end = System.currentTimeMillis() + 10000;
        // Each round runs the looper and then checks, so a condition that turns true in the last
        // round still passes; the 10 ms sleep gives background threads time to finish.
        while (true) {
            idle();
            if (shown.getAsBoolean()) {
                return;
            }
            assertTrue("not shown within 10 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
