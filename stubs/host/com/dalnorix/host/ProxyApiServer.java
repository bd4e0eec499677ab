// Stand-in for the app's proxy API server and its events endpoint (proxy.php, NmxMnj): the real
// servers are not reachable here. A small HTTP server on this machine's loopback address, at the
// port of the app's settings (proxy_api_base_url, events_api_base_url; DEFAULT_PORT). proxy.php
// answers a random entry of its own list (stubs/server/proxies.json, read from the working
// directory, the project root); NmxMnj?request_tape=open|connected records the event.
package com.dalnorix.host;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class ProxyApiServer {
    public static final int DEFAULT_PORT = 8089;
    public static final Path PROXY_LIST = Paths.get("stubs/server/proxies.json");

    /** One entry of the list, in the API's JSON form. */
    public static final class Proxy {
        public String ip;
        public int port;
        public String login;
        public String password;
    }

    private final HttpServer server;
    private final List<Proxy> proxies;
    private final JsonAdapter<Proxy> proxyAdapter;
    private final Random random = new Random();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<Proxy> served = Collections.synchronizedList(new ArrayList<>());

    private ProxyApiServer(int port) throws IOException {
        Moshi moshi = new Moshi.Builder().build();
        proxyAdapter = moshi.adapter(Proxy.class);
        JsonAdapter<List<Proxy>> listAdapter =
                moshi.adapter(Types.newParameterizedType(List.class, Proxy.class));
        proxies = listAdapter.fromJson(new String(Files.readAllBytes(PROXY_LIST), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/proxy.php", this::onProxy);
        server.createContext("/NmxMnj", this::onEvent);
        server.start();
    }

    /** Starts a server on the loopback address at the given port. */
    public static ProxyApiServer start(int port) throws IOException {
        return new ProxyApiServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The recorded events ("open", "connected", or an unknown tape as asked), oldest first. */
    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** The proxies answered so far, oldest first. */
    public List<Proxy> getServed() {
        synchronized (served) {
            return new ArrayList<>(served);
        }
    }

    private void onProxy(HttpExchange exchange) throws IOException {
        Proxy proxy = proxies.get(random.nextInt(proxies.size()));
        served.add(proxy);
        answer(exchange, 200, proxyAdapter.toJson(proxy));
    }

    private void onEvent(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String tape = query != null && query.startsWith("request_tape=") ? query.substring(13) : "";
        events.add(tape);
        boolean known = tape.equals("open") || tape.equals("connected");
        answer(exchange, 200, "{\"status\":\"" + known + "\"}");
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
