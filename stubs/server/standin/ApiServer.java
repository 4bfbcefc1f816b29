// Stand-in for the app's servers (the JSON API and the second data endpoint used for matches), run on a free
// loopback port for the start command and the tests. It answers from the documents under stubs/data, looked up by
// the path asked for, and computes the answers that a server computes (lives of a day, counts, votes, accounts...).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiServer {

    /** Answers a request whose path it handles with a JSON document, or null to pass it on. */
    public interface Route {
        Object answer(Request request) throws IOException;
    }

    /** A request as the routes see it: method, path without duplicate slashes, query and form parameters. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** Thrown by a route to answer with an HTTP error status and a JSON body. */
    public static class HttpError extends RuntimeException {
        public final int status;
        public final Object body;

        public HttpError(int status, Object body) {
            super(String.valueOf(status));
            this.status = status;
            this.body = body;
        }
    }

    public static final File DATA = new File(System.getProperty("standin.data", "stubs/data"));
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    public final Lives lives;
    public final Purchases purchases;
    public final Matches matches;
    public final PusherStandIn pusher;
    public final Accounts accounts;
    public final Alerts alerts;
    public final Votes votes;
    public final Fil fil;
    public final Tweets tweets;

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        lives = new Lives(this);
        purchases = new Purchases(this);
        matches = new Matches(this, lives);
        pusher = new PusherStandIn(this);
        accounts = new Accounts(this);
        alerts = new Alerts(this);
        votes = new Votes(this);
        fil = new Fil(this);
        tweets = new Tweets(this);
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** "http://127.0.0.1:port", the value of the app's setting UrlConfig.HOST_PROPERTY. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Routes the paths that start with prefix to route before the documents are looked at. */
    public void route(String prefix, Route route) {
        routes.put(prefix, route);
    }

    /** The document at that path under stubs/data, with {host} replaced by this server's address. */
    public JsonElement document(String path) throws IOException {
        File file = new File(DATA, path);
        if (!file.isFile() || !file.getCanonicalPath().startsWith(DATA.getCanonicalPath())) {
            return null;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text.replace("{host}", url()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        // From the raw target: in "//json/..." (an encoded path after "/") URI would read "json" as a host.
        String rawPath = exchange.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
        Request request = new Request(exchange.getRequestMethod(), decode(rawPath));
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        if ("POST".equals(request.method)) {
            parse(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
        }
        File file = new File(DATA, request.path);
        if (file.isFile() && !file.getName().endsWith(".json")) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        int status = 200;
        Object body;
        try {
            body = null;
            for (Map.Entry<String, Route> route : routes.entrySet()) {
                if (request.path.startsWith(route.getKey())) {
                    body = route.getValue().answer(request);
                    if (body != null) {
                        break;
                    }
                }
            }
            if (body == null) {
                body = votes.withCounts(document(request.path));
            }
            if (body == null) {
                status = 404;
                body = error(404, "Introuvable : " + request.path);
            }
        } catch (HttpError e) {
            status = e.status;
            body = e.body;
        } catch (RuntimeException e) {
            status = 500;
            body = error(500, String.valueOf(e));
        }
        byte[] bytes = (body instanceof JsonElement ? body.toString() : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The {"code":…,"message":…} body the API answers with. */
    public static Map<String, Object> error(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return body;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
