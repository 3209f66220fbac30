package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server, which is not available: the JDK's HTTP server on this machine,
 * holding its data in memory, seeded from the JSON files in stubs/server/seed (their top-level
 * arrays together). Each endpoint answers the JSON that the app POSTs with the shape that the app
 * reads; the areas' classes register them. Images under /images/ are drawn here.
 *
 * Alone: mvn -q test-compile exec:java -Dexec.mainClass=standin.Server -Dexec.classpathScope=test
 * (port 8590, or -Dexec.args=PORT). The app finds it through AppPrefs.BASE_URL.
 */
public class Server {

    public static final Path SEED = Paths.get("stubs/server/seed");

    private final HttpServer http;
    public final String base;
    public final JSONObject data;
    /** Endpoint (the path after the base URL) to its answer for the posted JSON. */
    public final Map<String, Function<JSONObject, JSONObject>> routes = new HashMap<>();
    /** Endpoint to its answer for a posted multipart form. */
    public final Map<String, Function<Form, JSONObject>> uploads = new HashMap<>();
    /** Where uploaded files are kept; they are served back under {base}files/. */
    public final Path files = Files.createTempDirectory("standin-files");
    /** Requests being answered now, and when the last answer ended (ms): tests wait for quiet. */
    public final AtomicInteger busy = new AtomicInteger();
    public volatile long lastAnswer;

    /** A posted multipart form: its text fields, and its files as the URLs they are served at. */
    public static class Form {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, String> files = new HashMap<>();
    }

    public Server(int port) throws IOException, JSONException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        data = new JSONObject();
        try (DirectoryStream<Path> seeds = Files.newDirectoryStream(SEED, "*.json")) {
            for (Path seed : seeds) {
                JSONObject part = new JSONObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8).replace("{base}", base));
                for (Iterator<String> keys = part.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (data.opt(key) instanceof JSONArray && part.get(key) instanceof JSONArray) {
                        JSONArray more = part.getJSONArray(key);
                        for (int i = 0; i < more.length(); i++) data.getJSONArray(key).put(more.get(i));
                    } else {
                        data.put(key, part.get(key));
                    }
                }
            }
        }
        Crops.register(this);
        Rates.register(this);
        Agro.register(this);
        Products.register(this);
        Account.register(this);
        Uploads.register(this);
        Home.register(this);
        Feed.register(this);
        Sell.register(this);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on the port (0: a free one). */
    public static Server start(int port) throws IOException, JSONException {
        Server server = new Server(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8590);
        System.out.println("stand-in server at " + server.base);
    }

    private void handle(HttpExchange exchange) throws IOException {
        busy.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnswer = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("images/")) {
                out = png(path);
                type = "image/png";
            } else if (path.startsWith("files/")) {
                out = Files.readAllBytes(files.resolve(path.substring(6).replace("/", "")));
                type = "application/octet-stream";
            } else if (uploads.containsKey(path)) {
                Form form = form(exchange);
                synchronized (this) {
                    out = uploads.get(path).apply(form).toString().getBytes(StandardCharsets.UTF_8);
                }
            } else {
                Function<JSONObject, JSONObject> route = routes.get(path);
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject request = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
                JSONObject answer;
                synchronized (this) {
                    answer = route == null ? reply("404", "unknown endpoint " + path) : route.apply(request);
                }
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            out = ("{\"code\":\"500\",\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static JSONObject reply(String code, Object msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The entries of the data array whose key holds the value. */
    public JSONArray where(String array, String key, String value) {
        JSONArray all = data.optJSONArray(array), found = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            if (all.optJSONObject(i).optString(key).equals(value)) found.put(all.optJSONObject(i));
        }
        return found;
    }

    /** Reads a multipart/form-data body; each file is stored under a new name. */
    private Form form(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        Form form = new Form();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                String stored = System.nanoTime() + "_" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "");
                Files.write(files.resolve(stored), bytes);
                form.files.put(name.group(1), base + "files/" + stored);
            } else {
                form.fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** A solid 300 x 300 PNG whose colour comes from the name. */
    static byte[] png(String name) throws IOException {
        int size = 300, colour = name.hashCode();
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (colour >> 16);
                raw[i++] = (byte) (colour >> 8);
                raw[i++] = (byte) colour;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream(), png = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) zipped.write(buf, 0, deflater.deflate(buf));
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", header.array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(name);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
