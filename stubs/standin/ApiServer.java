// Stand-in for the app's remote ticket-agenda API and for Twitter's service: a small HTTP server
// on 127.0.0.1. POST <base>/api/... is answered by Store, GET <base>/img/<name>.png serves the
// placeholder pictures, and /twitter/... does Twitter's OAuth sign-in (request token, authorize
// page, access token), users/show.json and statuses/update_with_media.json for twitter4j.
package standin;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer implements HttpHandler {

    final HttpServer server;
    final Store store;
    final Map<String, Map<String, String>> last = new HashMap<>();
    final List<Map<String, String>> tweets = new ArrayList<>();
    final Map<String, String> callbacks = new HashMap<>();
    int twitterIds;

    ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        store = new Store(baseUrl() + "/img/");
        server.start();
    }

    /** Starts the stand-in on a free 127.0.0.1 port. */
    public static ApiServer start() throws IOException {
        return new ApiServer(0);
    }

    /** Runs the stand-in on the port given, or a free one, until the process ends. */
    public static void main(String[] args) throws IOException {
        System.out.println(new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The value for api.base.url, e.g. http://127.0.0.1:PORT/app. */
    public String baseUrl() {
        return root() + "/app";
    }

    /** Points the app (api.base.url) and twitter4j at this server. */
    public void setSystemProperties() {
        System.setProperty("api.base.url", baseUrl());
        System.setProperty("twitter4j.restBaseURL", root() + "/twitter/1.1/");
        System.setProperty("twitter4j.oauth.requestTokenURL", root() + "/twitter/oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", root() + "/twitter/oauth/authorize");
        System.setProperty("twitter4j.oauth.accessTokenURL", root() + "/twitter/oauth/access_token");
    }

    /** Params of the last request to a path: an API call as "event/set_notification", else the path without its first "/". */
    public synchronized Map<String, String> lastParams(String path) {
        return last.get(path);
    }

    /** The statuses posted to the Twitter stand-in, each with its "status" and the file name of its "media[]" part. */
    public synchronized List<Map<String, String>> tweets() {
        return new ArrayList<>(tweets);
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Map<String, String> p = params(x);
        String key = path.startsWith("/app/api/") ? path.substring(9) : path.substring(1);
        synchronized (this) {
            last.put(key, p);
        }
        if (path.startsWith("/app/api/")) {
            Object reply;
            synchronized (store) {
                reply = store.call(key, p);
            }
            send(x, reply == null ? 404 : 200, "application/json", reply == null ? null : json(reply));
        } else if (path.startsWith("/app/img/")) {
            // Names under /img/ are looked up as class-path resources next to this class, so only
            // pictures bundled with the stub are served; others get 404.
            InputStream in = ApiServer.class.getResourceAsStream(path.substring(9));
            send(x, in == null ? 404 : 200, "image/png", in == null ? null : read(in));
        } else {
            twitter(x, path, p);
        }
    }

    /**
     * Unlike Twitter, no OAuth signature or token is checked: any request is answered, and one
     * counter numbers tokens, verifiers, accounts and tweets alike.
     */
    synchronized void twitter(HttpExchange x, String path, Map<String, String> p) throws IOException {
        int n = ++twitterIds;
        switch (path) {
            case "/twitter/oauth/request_token":
                callbacks.put("request-" + n, p.containsKey("oauth_callback") && !"oob".equals(p.get("oauth_callback"))
                        ? p.get("oauth_callback") : root() + "/twitter/callback");
                send(x, 200, "text/plain", "oauth_token=request-" + n + "&oauth_token_secret=secret-" + n + "&oauth_callback_confirmed=true");
                return;
            case "/twitter/oauth/authorize":
                String callback = callbacks.get(p.get("oauth_token"));
                if (callback == null) break;
                // Sends the browser straight back to the callback with a verifier, with no sign-in
                // or consent page as on Twitter; an unknown token ends in the 404 below.
                x.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
                        + "oauth_token=" + p.get("oauth_token") + "&oauth_verifier=verifier-" + n);
                send(x, 302, "text/plain", "Signed in, back to the app");
                return;
            case "/twitter/callback":
                send(x, 200, "text/plain", "Signed in");
                return;
            case "/twitter/oauth/access_token":
                // A new account for each sign-in; its id leads the access token, as on Twitter.
                send(x, 200, "text/plain", "oauth_token=" + n + "-access&oauth_token_secret=secret-" + n
                        + "&user_id=" + n + "&screen_name=user" + n);
                return;
            case "/twitter/1.1/users/show.json":
                // Any numeric user_id gets a made-up profile; a missing or non-numeric one makes
                // Long.parseLong throw out of the handler.
                send(x, 200, "application/json", json(twitterUser(p.get("user_id"))));
                return;
            case "/twitter/1.1/statuses/update_with_media.json":
                // The media bytes are not kept, only their file name from params; the author id is
                // oauth_token up to its first dash, as the access_token step issues it, or 0
                // without a token.
                tweets.add(p);
                String user = p.getOrDefault("oauth_token", "0-").split("-")[0];
                send(x, 200, "application/json", json(Store.m("id", n, "id_str", "" + n, "text", p.get("status"),
                        "created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()),
                        "user", twitterUser(user))));
                return;
        }
        send(x, 404, "text/plain", (byte[]) null);
    }

    Map<String, Object> twitterUser(String id) {
        return Store.m("id", Long.parseLong(id), "id_str", id, "name", "Twitter user " + id, "screen_name", "user" + id,
                "profile_image_url", baseUrl() + "/img/logo_normal.png");
    }

    /** The query, the form or multipart body, and the OAuth header's values of a request. */
    static Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(p, x.getRequestURI().getRawQuery());
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = read(x.getRequestBody());
        if (type.startsWith("multipart/form-data")) {
            String bytes = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : bytes.split(Pattern.quote("--" + type.replaceAll(".*boundary=\"?([^\";]*).*", "$1")))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(part), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
                if (head < 0 || !name.find()) continue;
                String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                p.put(name.group(1), file.find() && file.start() < head ? file.group(1)
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            form(p, new String(body, StandardCharsets.UTF_8));
        }
        String auth = x.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("OAuth ")) {
            Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(auth);
            while (m.find()) p.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
        }
        return p;
    }

    static void form(Map<String, String> p, String form) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** JSON of a reply; characters beyond ASCII are escaped so any client charset reads it alike. */
    static byte[] json(Object reply) {
        StringBuilder b = new StringBuilder();
        for (char c : new GsonBuilder().disableHtmlEscaping().create().toJson(reply).toCharArray())
            b.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    static void send(HttpExchange x, int code, String type, String body) throws IOException {
        send(x, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = x.getResponseBody();
            out.write(body);
        }
        x.close();
    }
}
