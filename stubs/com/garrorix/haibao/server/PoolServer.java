/*
 * Stand-in for the pool server, which can't be had here: HTTP on loopback, its own process.
 * POST /login checks a channel login and signs it; POST /order creates an order.
 * Start: java stubs/com/garrorix/haibao/server/PoolServer.java [port, 8123 by default]
 */
package com.garrorix.haibao.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PoolServer {
    private final byte[] key = new byte[32];

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("pool server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        PoolServer pool = new PoolServer();
        new SecureRandom().nextBytes(pool.key);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", exchange -> answer(exchange, pool.login(form(exchange))));
        server.createContext("/order", exchange -> answer(exchange, pool.order(form(exchange))));
        server.start();
        return server;
    }

    String login(Map<String, String> form) {
        String openId = form.getOrDefault("openId", "");
        if (openId.isEmpty() || form.getOrDefault("token", "").isEmpty()) {
            return "{\"code\":101,\"msg\":\"empty openId or token\"}";
        }
        return "{\"code\":0,\"serverSign\":\"" + sign(openId + "|" + form.get("timestamp"))
                + "\",\"userType\":\"normal\"}";
    }

    String order(Map<String, String> form) {
        if (form.getOrDefault("userId", "").isEmpty()) {
            return "{\"code\":201,\"msg\":\"no user id\"}";
        }
        if (!positive(form.get("amount")) || !positive(form.get("exchange"))) {
            return "{\"code\":202,\"msg\":\"amount and exchange must be positive whole numbers\"}";
        }
        return "{\"code\":0,\"orderId\":\"" + UUID.randomUUID().toString().replace("-", "") + "\"}";
    }

    private static boolean positive(String number) {
        return number != null && number.matches("[0-9]+") && new BigInteger(number).signum() > 0;
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return String.format("%064x", new BigInteger(1, mac.doFinal(text.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                    pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        System.out.println(exchange.getRequestURI() + " -> " + json);
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
