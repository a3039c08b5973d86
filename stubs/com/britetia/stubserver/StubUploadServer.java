// Stand-in for the cloud upload server that the app's pictures and files go to through the served
// Qiniu SDK (com.qiniu.android.storage.UploadManager), which is not to be had here. It serves plain
// http on 127.0.0.1 through the JDK's com.sun.net.httpserver, keeps each uploaded file in a folder
// under the key it stores it by, and answers that key as JSON ({"key":..., "hash":...}), which the
// SDK hands back to the app. It takes the two ways the SDK uploads: a form post to "/" (fields
// token, key, file) and, for large files, blocks (/mkblk, /bput) joined by /mkfile. Without a key the
// file is stored under the hex SHA-1 of its content. The folder is a setting: the constructor's
// argument, else the system property britetia.stub.uploads, else target/uploads.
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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

public class StubUploadServer {
    public static final String FOLDER_PROPERTY = "britetia.stub.uploads";

    private final File folder;
    /** Blocks of resumable uploads in progress, by their context id. */
    private final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<>();
    private final AtomicInteger nextBlock = new AtomicInteger();
    private HttpServer server;

    public StubUploadServer() {
        this(new File(System.getProperty(FOLDER_PROPERTY, "target/uploads")));
    }

    public StubUploadServer(File folder) {
        this.folder = folder;
    }

    /** Starts serving on 127.0.0.1 at a free port and gives the host the app uploads to, such as 127.0.0.1:40124. */
    public String start() throws IOException {
        folder.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void shutdown() {
        if (server != null) server.stop(0);
    }

    /** The folder the uploaded files are kept in. */
    public File folder() {
        return folder;
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = exchange.getRequestURI().getRawPath();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        try {
            if (path.startsWith("/mkblk/") || path.startsWith("/bput/")) {
                if (auth == null || !auth.startsWith("UpToken ")) throw new UploadError(401, "token not specified");
                String ctx;
                if (path.startsWith("/mkblk/")) {
                    ctx = "blk" + nextBlock.incrementAndGet();
                    blocks.put(ctx, new ByteArrayOutputStream());
                } else {
                    ctx = path.split("/")[2];
                }
                ByteArrayOutputStream block = blocks.get(ctx);
                if (block == null) throw new UploadError(701, "no such block");
                block.write(body);
                CRC32 crc = new CRC32();
                crc.update(body);
                reply(exchange, 200, "{\"ctx\":\"" + ctx + "\",\"checksum\":\"\",\"crc32\":" + crc.getValue()
                        + ",\"offset\":" + block.size() + "}");
            } else if (path.startsWith("/mkfile/")) {
                if (auth == null || !auth.startsWith("UpToken ")) throw new UploadError(401, "token not specified");
                String[] parts = path.split("/");
                String key = null;
                for (int i = 3; i + 1 < parts.length; i += 2) {
                    if (parts[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(parts[i + 1]), StandardCharsets.UTF_8);
                }
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    ByteArrayOutputStream block = blocks.remove(ctx.trim());
                    if (block == null) throw new UploadError(701, "no such block");
                    block.writeTo(file);
                }
                store(exchange, key, file.toByteArray());
            } else if (path.equals("/") && "POST".equals(exchange.getRequestMethod())) {
                Map<String, byte[]> fields = formFields(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                if (!fields.containsKey("token")) throw new UploadError(401, "token not specified");
                if (!fields.containsKey("file")) throw new UploadError(400, "file not specified");
                byte[] key = fields.get("key");
                store(exchange, key == null ? null : new String(key, StandardCharsets.UTF_8), fields.get("file"));
            } else {
                throw new UploadError(404, "no such path");
            }
        } catch (UploadError e) {
            reply(exchange, e.status, "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    /** Keeps the file under [key] (its SHA-1 when there is none) and answers the key. */
    private void store(HttpExchange exchange, String key, byte[] content) throws IOException {
        String hash = sha1(content);
        if (key == null || key.isEmpty()) key = hash;
        File file = new File(folder, key);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        reply(exchange, 200, "{\"key\":\"" + key.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"hash\":\"" + hash + "\"}");
    }

    /** The fields of a multipart/form-data body, each as its bytes. */
    private static Map<String, byte[]> formFields(String contentType, byte[] body) throws UploadError {
        Map<String, byte[]> fields = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) throw new UploadError(400, "not a form");
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int from = headersEnd + 4;
                int to = next - 2; // the line break before the boundary
                byte[] value = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, value, 0, value.length);
                fields.put(name, value);
            }
            start = next;
        }
        return fields;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String sha1(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(content)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] reply = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", "stub" + System.nanoTime());
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    private static class UploadError extends Exception {
        final int status;

        UploadError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
