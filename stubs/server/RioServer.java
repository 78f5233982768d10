package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the app's server, which can't be had here. Plain JDK; run it as
 * {@code java stubs/server/RioServer.java <port> <data file>} and point the app at
 * http://127.0.0.1:<port>/api3 (the "osport.server" property).
 *
 * The data file holds one row a line, "<list> <JSON object>", where list is init (version, url,
 * day), tt, med, grps, sch or gsb; lines starting with # are comments. It is read again for every
 * request. Answers are gzip encoded JSON, as the app reads them:
 * GET init -> [init]; GET allstatus/tt/med/grp/sch/gsb -> [{"tt":[..],"med":[..],"grps":[..],
 * "sch":[..],"gsb":[..]}] with only the rows whose unix is above the stamp sent for that list;
 * GET medals -> every med row; POST register/token -> 200, keeping the token.
 */
public class RioServer {

    private static final String[] LISTS = {"tt", "med", "grps", "sch", "gsb"};
    private static final Pattern UNIX = Pattern.compile("\"unix\"\\s*:\\s*(\\d+)");

    private final Path data;
    private HttpServer http;
    /** Each request's method and path, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The tokens registered so far. */
    public final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());

    public RioServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        RioServer server = new RioServer(Path.of(args[1]));
        int port = server.start(Integer.parseInt(args[0]));
        System.out.println("serving " + args[1] + " at http://127.0.0.1:" + port + "/api3");
    }

    /**
     * Starts on port (0 picks a free one) and returns the port.
     */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api3/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requests.add(ex.getRequestMethod() + " " + path);
        String[] parts = path.substring("/api3/".length()).split("/");
        String body;
        switch (parts[0]) {
            case "init":
                body = "[" + String.join(",", rows("init", -1)) + "]";
                break;
            case "medals":
                body = "[" + String.join(",", rows("med", -1)) + "]";
                break;
            case "allstatus":
                if (parts.length != 1 + LISTS.length) {
                    send(ex, 404, "[]");
                    return;
                }
                StringBuilder sb = new StringBuilder("[{");
                for (int i = 0; i < LISTS.length; i++) {
                    sb.append(i > 0 ? "," : "").append('"').append(LISTS[i]).append("\":[")
                            .append(String.join(",", rows(LISTS[i], Long.parseLong(parts[i + 1])))).append(']');
                }
                body = sb.append("}]").toString();
                break;
            case "register":
                if (!ex.getRequestMethod().equals("POST") || parts.length != 2) {
                    send(ex, 404, "[]");
                    return;
                }
                tokens.add(parts[1]);
                body = "[]";
                break;
            default:
                send(ex, 404, "[]");
                return;
        }
        send(ex, 200, body);
    }

    /**
     * The JSON rows of one list whose unix is above since.
     */
    private List<String> rows(String list, long since) throws IOException {
        List<String> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            String[] kv = line.trim().split("\\s+", 2);
            if (kv.length == 2 && kv[0].equals(list)) {
                Matcher m = UNIX.matcher(kv[1]);
                if (since < 0 || (m.find() && Long.parseLong(m.group(1)) > since)) {
                    rows.add(kv[1]);
                }
            }
        }
        return rows;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Content-Encoding", "gzip");
        ex.sendResponseHeaders(status, 0);
        try (OutputStream out = new GZIPOutputStream(ex.getResponseBody())) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
    }
}
