// Stand-in for the app's server and portfolio images: enquiries and photos in memory, every portfolio
// image placeholder.jpg. Reached through http.proxyHost/http.proxyPort, it routes on the path alone.
package stub;

import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {
    public static final String[] FIELDS = {"name", "phone", "email", "address", "subject", "description"};
    public final Map<Integer, Map<String, String>> enquiries = new ConcurrentSkipListMap<>();
    public final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    private final HttpServer server;
    private int nextId = 1;

    public AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new AppServer(Integer.parseInt(args[0]));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            form.put(URLDecoder.decode(parts[0], UTF_8), URLDecoder.decode(parts[parts.length - 1], UTF_8));
        }
        Integer id = Integer.valueOf(form.getOrDefault("id", "0"));
        byte[] body = null;
        if (path.equals("/api/fillDetails.php")) {
            body = ("saved " + add(form)).getBytes(UTF_8);
        } else if (path.equals("/api/getDetails.php")) {
            StringJoiner json = new StringJoiner(",", "[", "]");
            enquiries.forEach((key, enquiry) -> {
                StringBuilder object = new StringBuilder("{\"id\":" + key);
                enquiry.forEach((field, value) -> object.append(",\"").append(field).append("\":\"")
                        .append(value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")).append('"'));
                json.add(object + "}");
            });
            body = json.toString().getBytes(UTF_8);
        } else if (path.equals("/api/deleteDetails.php") && enquiries.containsKey(id)) {
            photos.remove(enquiries.remove(id).get("name"));
            body = ("deleted " + id).getBytes(UTF_8);
        } else if (path.startsWith("/api/upload/")) {
            body = photos.get(path.substring(12).replaceFirst("\\.jpg$", ""));
        } else if (path.startsWith("/img/portfolio/")) {
            body = Files.readAllBytes(Paths.get("stubs/server/placeholder.jpg"));
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    public synchronized int add(Map<String, String> form) {
        Map<String, String> enquiry = new TreeMap<>();
        for (String field : FIELDS) {
            enquiry.put(field, form.getOrDefault(field, ""));
        }
        enquiry.put("date", LocalDate.now().toString());
        enquiries.put(nextId, enquiry);
        if (form.containsKey("image")) {
            photos.put(enquiry.get("name"), Base64.getMimeDecoder().decode(form.get("image")));
        }
        return nextId++;
    }
}
