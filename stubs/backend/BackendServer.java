// Stand-in for the app's backend, which cannot be had here: a small HTTP server on 127.0.0.1 that the
// app reaches through the System property "learningapp.server" (see app.util.AppUtils). It answers
// POST/GET /api (every flag-dispatched action), POST /checksum (Paytm checksum) and GET /media/<path>
// (files under <dir>/media), from <dir>/catalogue.json and in-memory state.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private final HttpServer server;
    private final Api api;
    private final File media;

    private BackendServer(int port, File dir) throws IOException {
        Catalogue catalogue = new Catalogue(new File(dir, "catalogue.json"));
        api = new Api(catalogue, new State(catalogue));
        media = new File(dir, "media").getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
    }

    /** Starts the server on port (0 = a free port) with the catalogue and media of stubs/backend. */
    public static BackendServer start(int port) throws IOException {
        return start(port, new File("stubs/backend"));
    }

    /** Starts the server with dir/catalogue.json and dir/media. */
    public static BackendServer start(int port, File dir) throws IOException {
        BackendServer backend = new BackendServer(port, dir);
        backend.server.start();
        return backend;
    }

    /** The base URL to set as System property "learningapp.server". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Standalone run: [port (default 8080)] [directory (default stubs/backend)]. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/backend"));
        System.out.println("Backend stand-in running at " + backend.url());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/api") || path.equals("/api/")) {
                reply(exchange, 200, api.handle(params(exchange)));
            } else if (path.equals("/checksum") || path.equals("/checksum/")) {
                reply(exchange, 200, api.checksum(params(exchange)));
            } else if (path.startsWith("/media/")) {
                serveMedia(exchange, path.substring("/media/".length()));
            } else {
                reply(exchange, 404, Api.fail("Not found: " + path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, Api.fail("Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    /**
     * Query string, then form fields, then the keys of the Base64 JSON in "data" (postWithData's
     * wrapper, with line breaks); later sources win.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        String data = params.remove("data");
        if (data != null) {
            String json = new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        return params;
    }

    /** "k=v&k=v" (URL-encoded, or raw as the checksum body is); a pair without '=' gets "". */
    private static void parseForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!key.isEmpty()) {
                params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) throws UnsupportedEncodingException {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void serveMedia(HttpExchange exchange, String rawPath) throws IOException {
        File file = new File(media, decode(rawPath)).getCanonicalFile();
        if (!file.getPath().startsWith(media.getPath() + File.separator) || !file.isFile()) {
            reply(exchange, 404, Api.fail("No such media: " + rawPath));
            return;
        }
        String name = file.getName().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
