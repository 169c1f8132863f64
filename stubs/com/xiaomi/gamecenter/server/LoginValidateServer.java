// Stand-in for Xiaomi's login-validate server (a sign-in service, not rebuilt); see README.md.
// Serves the given URL on this machine, checks the HMAC-SHA1 signature of the sorted query with the app secret
// and answers {"errcode":200,"adult":adult}, or errcode 1525 for a wrong signature.
package com.xiaomi.gamecenter.server;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LoginValidateServer {
    private final HttpServer server;

    public LoginValidateServer(String url, String secret, int adult) throws Exception {
        URI uri = URI.create(url);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            TreeMap<String, String> params = new TreeMap<>();
            for (String pair : exchange.getRequestURI().getQuery().split("&")) {
                int eq = pair.indexOf('=');
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            String signature = params.remove("signature");
            StringJoiner signed = new StringJoiner("&");
            params.forEach((key, value) -> signed.add(key + "=" + value));
            String expected;
            synchronized (mac) {
                expected = String.format("%040x", new BigInteger(1, mac.doFinal(signed.toString().getBytes(StandardCharsets.UTF_8))));
            }
            byte[] body = (expected.equals(signature) ? "{\"errcode\":200,\"adult\":" + adult + "}"
                    : "{\"errcode\":1525}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
