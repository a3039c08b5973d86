// Stand-in for the app's API server (com.britetia.http.Url's paths), which is not to be had.
// It serves on 127.0.0.1 through the JDK's com.sun.net.httpserver (okhttp3's MockWebServer 3.14.9
// extends a JUnit class, which the main build does not hold), records each request, and answers
// each path from the JSON file of that path in a replies folder ("/orgList" from orgList.json),
// or with the app's plain success envelope where no file is. The replies folder is a setting:
// the constructor's argument, else the system property britetia.stub.replies, else stubs/replies.
package com.britetia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubApiServer {
    public static final String REPLIES_PROPERTY = "britetia.stub.replies";
    /** The envelope that the app reads as a done request: code 200, a message and empty data. */
    public static final String PLAIN_SUCCESS = "{\"code\":200,\"msg\":\"success\",\"data\":{}}";

    /** One request as received: method, path with query, headers and body text. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) return entry.getValue().get(0);
            }
            return null;
        }
    }

    private final File repliesDir;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public StubApiServer() {
        this(new File(System.getProperty(REPLIES_PROPERTY, "stubs/replies")));
    }

    public StubApiServer(File repliesDir) {
        this.repliesDir = repliesDir;
    }

    /** Starts serving on 127.0.0.1 at a free port and gives the base URL, such as http://127.0.0.1:40123. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void shutdown() {
        if (server != null) server.stop(0);
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        return requests;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(new Request(exchange.getRequestMethod(), query == null ? path : path + "?" + query,
                exchange.getRequestHeaders(), body));
        byte[] reply = replyFor(path).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String replyFor(String path) {
        File file = new File(repliesDir, path.replaceAll("^/+", "") + ".json");
        if (!file.isFile()) return PLAIN_SUCCESS;
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return PLAIN_SUCCESS;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }
}
