package com.taptap.open;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the platform's open service, started on 127.0.0.1 at the URL it returns: answers
 * the identity info (JSON) given for the request's token, 401 for others.
 */
public class OpenService {
    public static String start(Map<String, String> infos) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/identify-info", exchange -> {
            String info = infos.get(exchange.getRequestHeaders().getFirst("Authorization"));
            exchange.sendResponseHeaders(info == null ? 401 : 200, 0);
            if (info != null) {
                exchange.getResponseBody().write(info.getBytes(StandardCharsets.UTF_8));
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
