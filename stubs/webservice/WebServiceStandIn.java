/*
 * Stand-in for the app's web service (G.WEBSITE_WEBSERVICE_COMMAND), serving on this machine:
 *   java -cp target/classes webservice.WebServiceStandIn [port]
 * prints the command address to store as the preference WEBSITE_WEBSERVICE_COMMAND.
 * action=/Support/ keeps a contact message and answers {"msg":25}, or {"msg":21} when its body is
 * missing or blank; action=updateAds counts a click for the ad code it is given.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebServiceStandIn {

    public final List<Map<String, String>> messages = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    private final HttpServer server;

    /**
     * Starts serving on the loopback address; port 0 takes a free one.
     */
    public WebServiceStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String command() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/service?action=";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String action = query.getOrDefault("action", "");
        int status = 200;
        int msg;
        if (action.equals("/Support/")) {
            if (form.getOrDefault("body", "").trim().isEmpty()) {
                msg = 21;
            } else {
                messages.add(form);
                msg = 25;
            }
        } else if (action.equals("updateAds") && form.containsKey("code")) {
            clicks.merge(form.get("code"), 1, Integer::sum);
            msg = 25;
        } else {
            status = 404;
            msg = 0;
        }
        byte[] body = ("{\"msg\":" + msg + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return values;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    public static void main(String[] args) throws IOException {
        WebServiceStandIn service = new WebServiceStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(service.command());
    }
}
