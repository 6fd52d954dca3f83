package appserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server, which can't be had here: GET /app/update gives the update info
 * it was started with; POST /user/logout ends the session of the "token" header and POST
 * /user/destroy also deletes its account; an unknown token gets 401.
 */
public class AppServer {
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    public final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public AppServer(int port, String updateJson, Map<String, String> accounts) throws IOException {
        this.accounts.putAll(accounts);
        sessions.addAll(accounts.keySet());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String token = exchange.getRequestHeaders().getFirst("token");
            boolean update = path.equals("/app/update");
            boolean known = "POST".equals(exchange.getRequestMethod()) && path.startsWith("/user/") && sessions.remove(String.valueOf(token));
            if (known && path.equals("/user/destroy")) {
                this.accounts.remove(token);
            }
            byte[] body = (update ? updateJson : "{}").getBytes("UTF-8");
            exchange.sendResponseHeaders(update || known ? 200 : 401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
