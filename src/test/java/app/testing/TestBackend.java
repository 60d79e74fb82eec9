package app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the backend stand-in (stubs/backend) once per test JVM on a free port of this machine and points the
 * app at it through the "learningapp.server" setting, which AppUtils reads when it loads: call start() before
 * the app's code touches AppUtils. idleUntil() runs the main looper while the app's HTTP calls are answered.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static synchronized String start() throws IOException {
        String url = System.getProperty("learningapp.server");
        if (url == null) {
            url = BackendServer.start(0).url();
            System.setProperty("learningapp.server", url);
        }
        return url;
    }

    /** Runs the main looper, with real time passing for the network, until the condition holds (10 s at most). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
