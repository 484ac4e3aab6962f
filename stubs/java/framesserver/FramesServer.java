// Stand-in for the frames server (http://frames-host.example/photoframes/...): lists the image
// files of a folder as JSON records and serves those files.
package framesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FramesServer {

    static final String LIST_PATH = "/photoframes/phpfiles/digitalframes.php";
    static final String FILES_PATH = "/photoframes/files/";
    static final String FILES_URL = "http://frames-host.example" + FILES_PATH;

    private final File folder;
    private final HttpServer server;

    private FramesServer(File folder, HttpServer server) {
        this.folder = folder;
        this.server = server;
    }

    /** Starts serving the image files of folder on 127.0.0.1:port. */
    public static FramesServer start(File folder, int port) {
        try {
            HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            final FramesServer frames = new FramesServer(folder, server);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    frames.handle(exchange);
                }
            });
            server.start();
            return frames;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (LIST_PATH.equals(path)) {
                send(exchange, 200, "application/json", listJson().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(FILES_PATH)
                    && imageFiles().contains(path.substring(FILES_PATH.length()))) {
                String name = path.substring(FILES_PATH.length());
                String type = name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
                send(exchange, 200, type, Files.readAllBytes(new File(folder, name).toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    // Names of the .png/.jpg files of the folder, sorted.
    private List<String> imageFiles() {
        List<String> names = new ArrayList<String>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                String lower = file.getName().toLowerCase();
                if (file.isFile() && (lower.endsWith(".png") || lower.endsWith(".jpg"))) {
                    names.add(file.getName());
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    private String listJson() throws IOException {
        StringBuilder json = new StringBuilder("{\"records\":[");
        List<String> names = imageFiles();
        for (int i = 0; i < names.size(); i++) {
            String url = FILES_URL + URLEncoder.encode(names.get(i), "UTF-8").replace("+", "%20");
            if (i > 0) {
                json.append(',');
            }
            json.append("{\"sample_url\":\"").append(url)
                    .append("\",\"orig_url\":\"").append(url).append("\"}");
        }
        return json.append("]}").toString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Usage: FramesServer folder port */
    public static void main(String[] args) {
        File folder = new File(args[0]);
        int port = Integer.parseInt(args[1]);
        start(folder, port);
        System.out.println("Frames server for " + folder + " on 127.0.0.1:" + port);
    }
}
