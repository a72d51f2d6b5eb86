package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the config and install servers, on 127.0.0.1. The app reaches it through the JVM's
 * proxy settings (http.proxyHost/http.proxyPort, set by {@link #startAsProxy()}), so the URLs in
 * the code stay as they are.
 * GET /open/data/config.json?key=K answers with the file stubs/server/K.json (404 when missing);
 * POST /api/install answers code 0 when the form has a deviceid, an error code otherwise.
 */
public class AppServer {
    private static HttpServer server;

    public static synchronized int startAsProxy() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/open/data/config.json", AppServer::config);
            server.createContext("/api/install", AppServer::install);
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    private static void config(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String key = query != null && query.startsWith("key=") ? URLDecoder.decode(query.substring(4), "UTF-8") : "";
        Path file = Paths.get("stubs", "server", key + ".json");
        if (key.matches("\\w+") && Files.isRegularFile(file)) {
            reply(exchange, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } else {
            reply(exchange, 404, "{\"msg\":\"no such key\"}");
        }
    }

    private static void install(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean hasDevice = false;
        for (String pair : form.split("&")) {
            hasDevice |= pair.startsWith("deviceid=") && pair.length() > "deviceid=".length();
        }
        reply(exchange, 200, hasDevice ? "{\"code\":0,\"msg\":\"ok\"}" : "{\"code\":-1,\"msg\":\"deviceid missing\"}");
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
