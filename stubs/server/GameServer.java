/*
 * Stand-in for the game's server, on the JDK's HTTP server at 127.0.0.1 on a free port. /cfg names
 * its endpoints; each checks the request's sign as SplashModel makes it and answers status 0 on a
 * bad one. Codes, tokens, orders and prices are made from the request.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {
    private static final String SALT = "YOUR_SIGN_SALT";
    private static final String REFUSED = "{\"status\":0}";

    private final HttpServer http;
    private final Map<String, String> orderUsers = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();

    public GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), p);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String answer = REFUSED;
        switch (exchange.getRequestURI().getPath()) {
            case "/cfg":
                answer = "{\"create_order\":\"" + url("/create_order") + "\",\"get_code\":\"" + url("/get_code")
                        + "\",\"get_token_and_ts\":\"" + url("/get_token_and_ts") + "\",\"android_huantv_callback\":\""
                        + url("/android_huantv_callback") + "\",\"get_goods_report\":\"" + url("/get_goods_report")
                        + "\",\"android_google_callback\":\"" + url("/android_google_callback") + "\"}";
                break;
            case "/get_code":
                if (signed(p, SALT, "channel_id", "game_id", "time", "uid")) {
                    answer = ok("{\"code\":\"" + md5(p.get("uid") + p.get("time")) + "\"}");
                }
                break;
            case "/get_token_and_ts":
                if (signed(p, SALT, "channel_id", "game_id", "time")) {
                    answer = ok("{\"token\":\"" + md5(p.get("channel_id") + p.get("time")) + "\",\"ts\":\"" + p.get("time") + "\"}");
                }
                break;
            case "/create_order":
                int count = p.containsKey("goods_num") ? Integer.parseInt(p.get("goods_num")) : 0;
                if (count > 0 && signed(p, "&YOUR_ORDER_SIGN_KEY", "channel_id", "channel_type", "code", "game_id",
                        "goods_id", "goods_num", "token", "ts")) {
                    String order = "CG" + p.get("ts") + orderCount.incrementAndGet();
                    orderUsers.put(order, String.valueOf(p.get("ip_addr")));
                    answer = ok("{\"order\":\"" + order + "\",\"price\":\"" + count + ".00\",\"goods_name\":\"flower_" + count + "\"}");
                }
                break;
            case "/get_goods_report":
                if (signed(p, SALT, "uid", "plat_id", "goods_id", "gindex")) {
                    answer = ok("[\"" + orderUsers.values().stream().filter(String.valueOf(p.get("uid"))::equals).count() + "\"]");
                }
                break;
            case "/android_google_callback":
                if (orderUsers.containsKey(String.valueOf(p.get("cg_order_id"))) && signed(p, SALT, "token", "ts",
                        "gindex", "cg_order_id", "trade_no", "ext", "plat_id", "coin_num", "code")) {
                    answer = "{\"status\":1}";
                }
                break;
            default:
                answer = "{\"status\":0,\"msg\":\"unknown\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String ok(String data) {
        return "{\"status\":1,\"data\":" + data + "}";
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The request's fields in the given order, "k=v" joined by "&", then the tail: SplashModel's way. */
    private static boolean signed(Map<String, String> p, String tail, String... fields) {
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            text.append(text.length() == 0 ? "" : "&").append(field).append('=').append(p.get(field));
        }
        return md5(text + tail).equals(p.get("sign"));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
