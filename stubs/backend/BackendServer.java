package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's backend (an outside server), on this machine's loopback address. It keeps
 * the coin balance in memory. GET /coin/add?type=T&num=N credits N coins of type T and answers
 * {"code":0,"msg":"ok","coin":balance}, or code 400 when T or N is not a whole number;
 * GET /task/update answers {"code":0,"msg":"ok"}.
 * Run it by itself with: java stubs/backend/BackendServer.java [port]   (port 8090 by default)
 */
public class BackendServer {
    private final AtomicLong balance = new AtomicLong();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/coin/add", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            try {
                Integer.parseInt(query.get("type"));
                long num = Long.parseLong(query.get("num"));
                answer(exchange, 200, "{\"code\":0,\"msg\":\"ok\",\"coin\":" + balance.addAndGet(num) + "}");
            } catch (NumberFormatException e) {
                answer(exchange, 400, "{\"code\":400,\"msg\":\"type and num must be whole numbers\"}");
            }
        });
        server.createContext("/task/update", exchange -> answer(exchange, 200, "{\"code\":0,\"msg\":\"ok\"}"));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("backend listening on http://127.0.0.1:" + server.port() + "/");
    }
}
