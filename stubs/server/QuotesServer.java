/*
 * Stand-in for the app's server (UrlList.BASE_URL, http://api.example/app/), which can't be had here: a
 * small working replacement for the three endpoints the app calls, for the tests and the start command.
 * It binds to 127.0.0.1 on a free port and sets the JVM's http.proxyHost and http.proxyPort to it, so the
 * app's requests to BASE_URL reach it unchanged. The quotes come from quotes.txt beside this file, one a
 * line: the message, then a tab and an image URL where the quote has one (lotus.png here is served too).
 *
 * GET  /app/get_quotes_record.php?page=N  page N (from 1) of PAGE_SIZE quotes, a JSON array of objects
 *      {"id", "message" (URL-encoded), "image_path" ("" when none), "total_likes", "share_count"}, all
 *      strings; past the last quote, an empty array.
 * POST /app/like_quotes.php, /app/share_quotes_count.php  form body id=N: raises that quote's like or
 *      share count by one and replies with the new count.
 * GET  /app/images/NAME  the file NAME beside this one.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class QuotesServer {
    public static final int PAGE_SIZE = 8;
    private static final File DIR = new File("stubs/server");

    private final List<String> lines;
    private final int[] likes, shares;
    private final HttpServer server;

    public QuotesServer() throws IOException {
        lines = Files.readAllLines(new File(DIR, "quotes.txt").toPath());
        likes = new int[lines.size()];
        shares = new int[lines.size()];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/get_quotes_record.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int page = Integer.parseInt(param(exchange.getRequestURI().getRawQuery(), "page"));
                JSONArray quotes = new JSONArray();
                try {
                    for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, lines.size()); i++) {
                        String[] fields = lines.get(i).split("\t");
                        quotes.put(new JSONObject()
                                .put("id", String.valueOf(i + 1))
                                .put("message", URLEncoder.encode(fields[0], "UTF-8"))
                                .put("image_path", fields.length > 1 ? fields[1] : "")
                                .put("total_likes", String.valueOf(likes[i]))
                                .put("share_count", String.valueOf(shares[i])));
                    }
                } catch (org.json.JSONException e) {
                    throw new IOException(e);
                }
                reply(exchange, quotes.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/app/like_quotes.php", new Counter(likes));
        server.createContext("/app/share_quotes_count.php", new Counter(shares));
        server.createContext("/app/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = new File(exchange.getRequestURI().getPath()).getName();
                reply(exchange, Files.readAllBytes(new File(DIR, name).toPath()));
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    private static class Counter implements HttpHandler {
        private final int[] counts;

        Counter(int[] counts) {
            this.counts = counts;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int index = Integer.parseInt(param(body, "id")) - 1;
            reply(exchange, String.valueOf(++counts[index]).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String param(String form, String name) {
        for (String pair : String.valueOf(form).split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
