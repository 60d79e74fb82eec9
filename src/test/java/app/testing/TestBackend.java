package app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Starts the backend stand-in (stubs/backend) once per test JVM on a free port of this machine and points the
 * app at it through the "learningapp.server" setting, which AppUtils reads when it loads: call start() before
 * the app's code touches AppUtils. idleUntil() runs the main looper while the app's HTTP calls are answered;
 * post() sends the backend a form as the app does, for the state a test starts from.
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

    /** Posts a form to the backend's api and returns its JSON answer. */
    public static JSONObject post(String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + "api").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /**
     * Runs the main looper, with real time passing for the network, until the condition holds (30 s at most:
     * a loaded machine may take long over a sandbox's first screens).
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
