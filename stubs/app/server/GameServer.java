// Stand-in for the game's own server (not reachable here): a small HTTP server on this machine
// (127.0.0.1:8765, the JDK's com.sun.net.httpserver) answering the two requests the dashboard
// makes, the ads config (/offlinegame) and the banner track (/offlinetrack). The app reaches it
// through the string resource server_base_url. The values it serves are the static fields below.
package app.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GameServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8765;

    // Served in the ads config ("game" object).
    public static int videoReward = 500;
    public static int adsVideoTimer = 30;
    public static String adsPer = "50";
    /** Equal to the app's versionName, so no update is offered. */
    public static double version = 1.0;
    public static int fdownload = 0;
    /** JSON array of {"banner": title, "pn": message}. */
    public static String banners = "[]";

    /** Path and query of every request answered, oldest first. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public static HttpServer server;

    /**
     * Starts the server once; later calls do nothing.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            HttpServer httpServer = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            httpServer.createContext("/offlinegame", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    answer(exchange, adsConfig());
                }
            });
            httpServer.createContext("/offlinetrack", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    answer(exchange, "{\"err\":false}");
                }
            });
            httpServer.start();
            server = httpServer;
        } catch (BindException e) {
            // The port is taken, most likely by this server started from another class loader of
            // the same test run; that one answers.
            System.err.println("GameServer: " + HOST + ":" + PORT + " already in use: " + e.getMessage());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String adsConfig() {
        return String.format(Locale.US,
                "{\"game\":{\"video_reward\":%d,\"ads_video_timer\":%d,\"ads_per\":\"%s\",\"version\":%s,\"fdownload\":%d,\"banner\":%s}}",
                videoReward, adsVideoTimer, adsPer, Double.toString(version), fdownload, banners);
    }

    public static void answer(HttpExchange exchange, String json) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
