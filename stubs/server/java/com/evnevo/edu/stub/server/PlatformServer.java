package com.evnevo.edu.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the school platform's server, which can't be had and is not rebuilt: a small HTTP
 * server on loopback that the app's server address setting (JRetrofitHelper: system property
 * edu.host, or setDataApiService) points at.
 * <p>
 * It answers from data that the run hands it, never from replies of its own: a folder, where the
 * reply for the path api/ApiLoginSys/LoginSys is the file api/ApiLoginSys/LoginSys.json (or the
 * file of that exact name), or one JSON file holding an object of path to reply, for example
 * {"api/ApiLoginSys/LoginSys": {"error": 0, "user": {...}}}. A reply given as a JSON string is sent
 * as that text. Paths are matched without the leading "/" and, as on the platform's IIS server,
 * without regard to case; "${host}" in a reply becomes this server's address
 * (http://127.0.0.1:port/), so replies can name stored files on a free port. An endpoint with no
 * data gets {"error":1,"message":"..."}: the platform's error field set, so the app takes its own
 * error path.
 * <p>
 * Every request is recorded (method, path, query and form fields, and the name, file name and size
 * of each multipart part; for the OSS bucket's PUT, the key and size of the body), in memory for
 * tests and, when a log file is given, as one JSON line per request.
 * <p>
 * File storage (file downloads by URL) lives under /files/: GET /files/a/b.png serves a/b.png from
 * the files folder, PUT or POST /files/a/b.png stores the request body there. GET and HEAD are
 * answered by hand, as a web server serves a file: headers in their usual spelling
 * (Content-Length; the JDK's server sends "Content-length", which a client reading the exact name,
 * such as the Aria downloader on the JDK's HttpURLConnection, misses), Accept-Ranges, and a Range
 * ("bytes=FROM-" or "bytes=FROM-TO") answered with 206 and Content-Range, or 416 past the end.
 * Every other request is passed on to the JDK's server behind, one request per connection.
 * <p>
 * The OSS bucket the app's OSS client (Aliyun OSS Android SDK) writes to and reads from is the same
 * files folder, served on a second loopback port (storageUrl(), "${storage}" in replies, e.g.
 * http://localhost:port). Its replies are written by hand because the SDK reads response headers
 * only in their exact (Content-Type) or lower-case spelling, which the JDK's server doesn't send.
 * The endpoint must be a host name: the SDK then treats it as the bucket's own domain and sends an
 * object's key as the path (an IP address would put the bucket name in front). The object with
 * key a/b.png is the file a/b.png; the operations the app uses are PUT (put object), GET (get
 * object, with a Range), and the multipart upload: POST ?uploads starts one, PUT
 * ?partNumber=N&uploadId=ID stores a part, GET ?uploadId=ID lists the stored parts, POST
 * ?uploadId=ID joins the parts its body names into the object. Parts wait under .multipart/ID/ in
 * the files folder. Credentials are not checked: the app fetches them from OSSService.ashx, which
 * is answered from the data like any endpoint.
 * <p>
 * Start: java ... com.evnevo.edu.stub.server.PlatformServer --port 8080 --data DIR|FILE.json
 * [--files DIR] [--log FILE]; port 0 takes a free port. It prints the addresses it listens on.
 */
public class PlatformServer {

    /** The platform's error value for a failed request (0 is success, 2 an invalid token). */
    public static final int ERROR_NO_DATA = 1;

    private static final String FILES_PREFIX = "/files/";

    /** In replies, stands for this server's address, e.g. "${host}files/a.png" for a stored file. */
    public static final String HOST_PLACEHOLDER = "${host}";

    /** In replies, stands for the OSS bucket's address (storageUrl()), e.g. in the upload settings. */
    public static final String STORAGE_PLACEHOLDER = "${storage}";

    /** One request as the server received it. */
    public static class RecordedRequest {
        public String method;
        public String path;
        public Map<String, List<String>> query = new LinkedHashMap<>();
        public Map<String, List<String>> form = new LinkedHashMap<>();
        public List<Part> parts = new ArrayList<>();

        /** First value of a query or form field, or null. */
        public String field(String name) {
            List<String> values = form.containsKey(name) ? form.get(name) : query.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    /** One part of a multipart request. */
    public static class Part {
        public String name;
        public String filename;
        public long size;
    }

    /** The JDK's server, on a loopback port of its own; requests reach it through front. */
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /** The server's address: file downloads answered by hand, other requests passed on to server. */
    private final ServerSocket front;
    /** The OSS bucket's listener (null without a files folder); the threads of both listeners. */
    private final ServerSocket storage;
    private final ExecutorService storageExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "platform-stand-in-oss");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final File data;
    private final File files;
    private final File log;
    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<RecordedRequest>());
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private PlatformServer(int port, File data, File files, File log) throws IOException {
        this.data = data;
        this.files = files;
        this.log = log;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        storage = files == null ? null : new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    /**
     * Starts on 127.0.0.1:port (0 for a free port). data is the reply folder or JSON file; files and
     * log may be null.
     */
    public static PlatformServer start(int port, File data, File files, File log) throws IOException {
        final PlatformServer platform = new PlatformServer(port, data, files, log);
        platform.server.start();
        platform.listen(platform.front, false);
        if (platform.storage != null) {
            platform.listen(platform.storage, true);
        }
        return platform;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
        for (ServerSocket listener : new ServerSocket[]{front, storage}) {
            try {
                if (listener != null) {
                    listener.close();
                }
            } catch (IOException ignored) {
                // already closed
            }
        }
        storageExecutor.shutdownNow();
    }

    public int port() {
        return front.getLocalPort();
    }

    /** Base address, ending in "/", for the app's server address setting. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * The OSS bucket's address, a host name without a trailing "/" (the app joins address + "/" +
     * key), for the endpoint and address of the upload settings; null without a files folder.
     */
    public String storageUrl() {
        return storage == null ? null : "http://localhost:" + storage.getLocalPort();
    }

    /** The requests received so far, oldest first. */
    public List<RecordedRequest> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        RecordedRequest request = new RecordedRequest();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getRawPath();
        parseFields(exchange.getRequestURI().getRawQuery(), request.query);

        byte[] body = readAll(exchange.getRequestBody());
        String path = URLDecoder.decode(request.path, "UTF-8");
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (path.startsWith(FILES_PREFIX) || contentType == null) {
            // a stored file's body is content, not fields
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseFields(new String(body, StandardCharsets.UTF_8), request.form);
        } else if (contentType.startsWith("multipart/")) {
            parseMultipart(body, contentType, request);
        }
        record(request);

        if (path.startsWith(FILES_PREFIX)) {
            serveFile(exchange, path.substring(FILES_PREFIX.length()), body);
            return;
        }

        String reply = findReply(path.replaceFirst("^/+", ""));
        if (reply != null) {
            reply = reply.replace(HOST_PLACEHOLDER, url());
            if (storage != null) {
                reply = reply.replace(STORAGE_PLACEHOLDER, storageUrl());
            }
        }
        if (reply == null) {
            JsonObject error = new JsonObject();
            error.addProperty("error", ERROR_NO_DATA);
            error.addProperty("message", "no data for " + path);
            reply = gson.toJson(error);
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    /** The reply text the run gave for this path, or null. */
    private String findReply(String path) throws IOException {
        if (data == null) {
            return null;
        }
        if (data.isDirectory()) {
            for (String name : new String[]{path + ".json", path}) {
                File file = findIgnoringCase(data, name);
                if (file != null && file.isFile()) {
                    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                }
            }
            return null;
        }
        JsonObject replies = new JsonParser().parse(new String(Files.readAllBytes(data.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : replies.entrySet()) {
            if (entry.getKey().replaceFirst("^/+", "").equalsIgnoreCase(path)) {
                JsonElement value = entry.getValue();
                return value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                        ? value.getAsString() : gson.toJson(value);
            }
        }
        return null;
    }

    /** The file under root at the relative path, each name matched without regard to case. */
    private static File findIgnoringCase(File root, String relative) {
        File current = root;
        for (String name : relative.split("/")) {
            if (name.isEmpty() || name.equals("..")) {
                return null;
            }
            File exact = new File(current, name);
            if (exact.exists()) {
                current = exact;
                continue;
            }
            File match = null;
            String[] children = current.list();
            if (children != null) {
                for (String child : children) {
                    if (child.toLowerCase(Locale.ROOT).equals(name.toLowerCase(Locale.ROOT))) {
                        match = new File(current, child);
                        break;
                    }
                }
            }
            if (match == null) {
                return null;
            }
            current = match;
        }
        return current;
    }

    private void serveFile(HttpExchange exchange, String relative, byte[] body) throws IOException {
        if (files == null || relative.isEmpty() || relative.contains("..")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        File file = new File(files, relative);
        String method = exchange.getRequestMethod();
        if (method.equals("PUT") || method.equals("POST")) {
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(body);
            }
            send(exchange, 200, "text/plain", new byte[0]);
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * Accepts connections on listener (the server's address, or the OSS bucket's) until it is
     * closed, each served on a thread of its own.
     */
    private void listen(final ServerSocket listener, final boolean bucket) {
        storageExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (!listener.isClosed()) {
                    try {
                        final Socket socket = listener.accept();
                        storageExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (bucket) {
                                    serveStorage(socket);
                                } else {
                                    serveFront(socket);
                                }
                            }
                        });
                    } catch (IOException | RejectedExecutionException e) {
                        return; // stopped
                    }
                }
            }
        });
    }

    /**
     * One request per connection: a file's GET or HEAD answered here, any other request passed on
     * to the JDK's server with "Connection: close" (both ways, so that no client reuses it).
     */
    private void serveFront(Socket socket) {
        try (Socket connection = socket) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String requestLine = readLine(in);
            List<String> headers = new ArrayList<>();
            String range = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase(Locale.ROOT).startsWith("range:")) {
                    range = line.substring("range:".length()).trim();
                }
                if (!line.toLowerCase(Locale.ROOT).startsWith("connection:")) {
                    headers.add(line);
                }
            }
            String[] words = requestLine.split(" ");
            URI target = URI.create(words[1]);
            String path = URLDecoder.decode(target.getRawPath(), "UTF-8");
            if (path.startsWith(FILES_PREFIX) && (words[0].equals("GET") || words[0].equals("HEAD"))) {
                RecordedRequest request = new RecordedRequest();
                request.method = words[0];
                request.path = target.getRawPath();
                parseFields(target.getRawQuery(), request.query);
                record(request);
                sendFile(connection.getOutputStream(), path.substring(FILES_PREFIX.length()), words[0].equals("HEAD"), range);
                return;
            }
            try (Socket backend = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
                final OutputStream toServer = backend.getOutputStream();
                StringBuilder head = new StringBuilder(requestLine).append("\r\n");
                for (String line : headers) {
                    head.append(line).append("\r\n");
                }
                toServer.write(head.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                final InputStream body = in;
                storageExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        copy(body, toServer);
                    }
                });
                InputStream fromServer = new BufferedInputStream(backend.getInputStream());
                StringBuilder reply = new StringBuilder();
                for (String line = readLine(fromServer); !line.isEmpty(); line = readLine(fromServer)) {
                    reply.append(line).append("\r\n");
                }
                OutputStream out = connection.getOutputStream();
                out.write(reply.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                copy(fromServer, out);
            }
        } catch (IOException | RuntimeException e) {
            // a broken request or a client gone: the connection is closed
        }
    }

    /** A stored file (its whole content, or the range asked for) or 404, with "Connection: close". */
    private void sendFile(OutputStream out, String relative, boolean head, String range) throws IOException {
        File file = files == null || relative.isEmpty() || relative.contains("..") ? null : new File(files, relative);
        String status = "404 Not Found";
        byte[] content = new byte[0];
        Map<String, String> replyHeaders = new LinkedHashMap<>();
        if (file != null && file.isFile()) {
            content = Files.readAllBytes(file.toPath());
            status = "200 OK";
            replyHeaders.put("Content-Type", "application/octet-stream");
            replyHeaders.put("Accept-Ranges", "bytes");
            Matcher bytes = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
            if (bytes.matches()) {
                long from = Long.parseLong(bytes.group(1));
                long to = bytes.group(2).isEmpty() ? content.length - 1 : Math.min(Long.parseLong(bytes.group(2)), content.length - 1);
                if (from >= content.length || from > to) {
                    status = "416 Range Not Satisfiable";
                    replyHeaders.put("Content-Range", "bytes */" + content.length);
                    content = new byte[0];
                } else {
                    status = "206 Partial Content";
                    replyHeaders.put("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
                    content = Arrays.copyOfRange(content, (int) from, (int) to + 1);
                }
            }
        }
        replyHeaders.put("Content-Length", String.valueOf(content.length));
        replyHeaders.put("Connection", "close");
        StringBuilder reply = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
        for (Map.Entry<String, String> header : replyHeaders.entrySet()) {
            reply.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        out.write(reply.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!head) {
            out.write(content);
        }
        out.flush();
    }

    private static void copy(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        }
    }

    /** One request to the OSS bucket per connection: read, recorded, answered, closed. */
    private void serveStorage(Socket socket) {
        try (Socket connection = socket) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
            new DataInputStream(in).readFully(body);

            RecordedRequest request = new RecordedRequest();
            request.method = requestLine[0];
            URI target = URI.create(requestLine[1]);
            request.path = target.getRawPath();
            parseFields(target.getRawQuery(), request.query);
            if (body.length > 0 && request.method.equals("PUT")) {
                // an object or a multipart part (named by its number): its key and size
                Part part = new Part();
                part.name = request.field("partNumber");
                part.filename = target.getPath();
                part.size = body.length;
                request.parts.add(part);
            }
            record(request);

            Map<String, String> replyHeaders = new LinkedHashMap<>();
            byte[] reply = serveObject(URLDecoder.decode(request.path, "UTF-8").replaceFirst("^/+", ""), request,
                    headers.get("range"), body, replyHeaders);
            replyHeaders.put("Content-Length", String.valueOf(reply.length));
            replyHeaders.put("Connection", "close");
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(replyHeaders.remove(":status")).append("\r\n");
            for (Map.Entry<String, String> header : replyHeaders.entrySet()) {
                head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            OutputStream out = connection.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // a broken request or a client gone: the connection is closed
        }
    }

    /**
     * The OSS operation on the object at key (a file under the files folder): fills replyHeaders
     * (":status" is the status line) and returns the reply body.
     */
    private byte[] serveObject(String key, RecordedRequest request, String range, byte[] body,
                               Map<String, String> replyHeaders) throws IOException {
        if (key.isEmpty() || key.contains("..")) {
            return ossError(replyHeaders, "400 Bad Request", "InvalidObjectName", key);
        }
        File file = new File(files, key);
        String uploadId = request.field("uploadId");
        if (request.query.containsKey("uploads") && request.method.equals("POST")) {
            uploadId = UUID.randomUUID().toString().replace("-", "");
            new File(files, ".multipart/" + uploadId).mkdirs();
            return xml(replyHeaders, "<InitiateMultipartUploadResult><Bucket></Bucket><Key>" + escape(key)
                    + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
        }
        if (uploadId != null) {
            return serveMultipart(key, file, request, uploadId, body, replyHeaders);
        }
        if (request.method.equals("PUT")) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body);
            replyHeaders.put(":status", "200 OK");
            replyHeaders.put("ETag", etag(body));
            return new byte[0];
        }
        if (!request.method.equals("GET") || !file.isFile()) {
            return ossError(replyHeaders, "404 Not Found", "NoSuchKey", key);
        }
        byte[] content = Files.readAllBytes(file.toPath());
        replyHeaders.put("Content-Type", "application/octet-stream");
        replyHeaders.put("ETag", etag(content));
        // the app resumes a download with "bytes=FROM-"
        if (range != null && range.startsWith("bytes=") && content.length > 0) {
            String[] ends = range.substring("bytes=".length()).split("-", -1);
            int from = (int) Math.min(Long.parseLong(ends[0]), content.length - 1);
            int to = ends[1].isEmpty() ? content.length - 1 : (int) Math.min(Long.parseLong(ends[1]), content.length - 1);
            replyHeaders.put(":status", "206 Partial Content");
            replyHeaders.put("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
            return Arrays.copyOfRange(content, from, to + 1);
        }
        replyHeaders.put(":status", "200 OK");
        return content;
    }

    /** A part stored (PUT), the stored parts listed (GET), or the parts joined into the object (POST). */
    private byte[] serveMultipart(String key, File file, RecordedRequest request, String uploadId, byte[] body,
                                  Map<String, String> replyHeaders) throws IOException {
        File parts = new File(files, ".multipart/" + uploadId);
        if (!uploadId.matches("[0-9a-f]+") || !parts.isDirectory()) {
            return ossError(replyHeaders, "404 Not Found", "NoSuchUpload", uploadId);
        }
        if (request.method.equals("PUT")) {
            Files.write(new File(parts, String.valueOf(Integer.parseInt(request.field("partNumber")))).toPath(), body);
            replyHeaders.put(":status", "200 OK");
            replyHeaders.put("ETag", etag(body));
            return new byte[0];
        }
        if (request.method.equals("GET")) {
            List<Integer> numbers = new ArrayList<>();
            for (String name : parts.list()) {
                numbers.add(Integer.parseInt(name));
            }
            Collections.sort(numbers);
            StringBuilder list = new StringBuilder("<ListPartsResult><Bucket></Bucket><Key>").append(escape(key))
                    .append("</Key><UploadId>").append(uploadId).append("</UploadId><IsTruncated>false</IsTruncated>");
            for (int number : numbers) {
                byte[] part = Files.readAllBytes(new File(parts, String.valueOf(number)).toPath());
                list.append("<Part><PartNumber>").append(number).append("</PartNumber><ETag>").append(etag(part))
                        .append("</ETag><Size>").append(part.length).append("</Size></Part>");
            }
            return xml(replyHeaders, list.append("</ListPartsResult>").toString());
        }
        // complete: the body names the parts in order, <Part><PartNumber>N</PartNumber>...
        Matcher number = Pattern.compile("<PartNumber>(\\d+)</PartNumber>").matcher(new String(body, StandardCharsets.UTF_8));
        ByteArrayOutputStream object = new ByteArrayOutputStream();
        while (number.find()) {
            File part = new File(parts, number.group(1));
            if (!part.isFile()) {
                return ossError(replyHeaders, "400 Bad Request", "InvalidPart", number.group(1));
            }
            object.write(Files.readAllBytes(part.toPath()));
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), object.toByteArray());
        for (File part : parts.listFiles()) {
            part.delete();
        }
        parts.delete();
        return xml(replyHeaders, "<CompleteMultipartUploadResult><Location>" + escape(storageUrl() + "/" + key)
                + "</Location><Bucket></Bucket><Key>" + escape(key) + "</Key><ETag>" + etag(object.toByteArray())
                + "</ETag></CompleteMultipartUploadResult>");
    }

    private static byte[] xml(Map<String, String> replyHeaders, String xml) {
        replyHeaders.put(":status", "200 OK");
        replyHeaders.put("Content-Type", "application/xml");
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8);
    }

    /** An error as OSS gives it, which the OSS client reads as a ServiceException. */
    private static byte[] ossError(Map<String, String> replyHeaders, String status, String code, String message) {
        byte[] body = xml(replyHeaders, "<Error><Code>" + code + "</Code><Message>" + escape(message) + "</Message></Error>");
        replyHeaders.put(":status", status);
        return body;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The quoted MD5 of content, as OSS gives an object's or a part's ETag. */
    private static String etag(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format("%02X", b));
            }
            return hex.append("\"").toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One header line (ISO-8859-1, without its CRLF); "" at the end of the headers or the stream. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private void record(RecordedRequest request) throws IOException {
        requests.add(request);
        if (log == null) {
            return;
        }
        synchronized (this) {
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(log, true), StandardCharsets.UTF_8)) {
                writer.write(gson.toJson(request));
                writer.write("\n");
            }
        }
    }

    /** Adds the fields of a query string or url-encoded form (a=1&b=2) to fields. */
    private static void parseFields(String encoded, Map<String, List<String>> fields) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            add(fields, name, value);
        }
    }

    private static void add(Map<String, List<String>> fields, String name, String value) {
        List<String> values = fields.get(name);
        if (values == null) {
            values = new ArrayList<>();
            fields.put(name, values);
        }
        values.add(value);
    }

    /**
     * Splits a multipart body at its boundary. Each part is recorded with its name, file name and
     * size; a part without a file name is a field, so its text also goes into the form fields.
     */
    private static void parseMultipart(byte[] body, String contentType, RecordedRequest request) {
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.startsWith("boundary=")) {
                boundary = param.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            headersStart += 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2;
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                    part.name = headerParam(line, "name");
                    part.filename = headerParam(line, "filename");
                }
            }
            part.size = Math.max(0, contentEnd - contentStart);
            request.parts.add(part);
            if (part.filename == null && part.name != null) {
                add(request.form, part.name, new String(body, contentStart, (int) part.size, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerParam(String header, String name) {
        for (String param : header.split(";")) {
            param = param.trim();
            if (param.startsWith(name + "=")) {
                return param.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        if (!options.containsKey("--data")) {
            System.err.println("usage: PlatformServer --port 8080 --data DIR|FILE.json [--files DIR] [--log FILE]");
            System.exit(2);
        }
        int port = Integer.parseInt(options.containsKey("--port") ? options.get("--port") : "0");
        File files = options.containsKey("--files") ? new File(options.get("--files")) : null;
        File log = options.containsKey("--log") ? new File(options.get("--log")) : null;
        PlatformServer platform = start(port, new File(options.get("--data")), files, log);
        System.out.println("Platform stand-in listening on " + platform.url()
                + (files != null ? ", OSS bucket on " + platform.storageUrl() : "")
                + (log != null ? " (request log: " + log.getAbsolutePath() + ")" : ""));
    }
}
