/*
 * Stand-in for the ad server, which can't be had here: a small program on the JDK's HTTP server,
 * listening on 127.0.0.1 only. It answers the SDK's form-encoded POST: cmd=server.request with the
 * reply held in the JSON file that it is given (each "${server}" in it becomes this server's own
 * address), any other cmd (server.show, server.click) with {"StatusID":"0"}. A GET serves a file of
 * that file's folder, such as an ad's material image.
 *
 * Run: java -cp target/classes adserver.AdServer stubs/ads/ads.json [port]
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {
    private final HttpServer server;
    private final File ads;
    /** The form (POST body or GET query) of each request, in the order they came. */
    public final List<Map<String, String>> forms = new CopyOnWriteArrayList<>();

    public AdServer(File ads, int port) throws IOException {
        this.ads = ads;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        boolean post = "POST".equals(exchange.getRequestMethod());
        Map<String, String> form = parse(post
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery());
        forms.add(form);
        byte[] body;
        int status = 200;
        if (post) {
            System.out.println("ad server: " + form.get("cmd"));
            String reply = "server.request".equals(form.get("cmd"))
                    ? Files.readString(ads.toPath()).replace("${server}", url())
                    : "{\"StatusID\":\"0\"}";
            body = reply.getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(ads.getAbsoluteFile().getParentFile(),
                    new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                body = new byte[0];
                status = 404;
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("ad server at " + server.url());
    }
}
