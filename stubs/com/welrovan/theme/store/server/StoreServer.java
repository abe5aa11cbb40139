/*
 * Stand-in for the theme store server: serves the theme and wallpaper catalogues, their preview
 * images and the theme archives kept in stubs/store/, on 127.0.0.1 at a free port. Starting it
 * points the store at it through the system property ThemeConfigService.SERVER_PROPERTY.
 */
package com.welrovan.theme.store.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Files are served by name from one folder. In the .json catalogues "{base}" stands for the
 * server's own address, so the entries point back at it.
 */
public final class StoreServer {
    private final HttpServer server;
    private final File root;
    private final String baseUrl;

    private StoreServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts a server on the files of root and points the store at it. */
    public static StoreServer start(File root) throws IOException {
        StoreServer s = new StoreServer(root);
        System.setProperty(ThemeConfigService.SERVER_PROPERTY, s.baseUrl);
        return s;
    }

    /**
     * The address of the server this JVM already points the store at, or of a new one on root.
     * Tests share one server this way, since the store keeps the catalogue it read.
     */
    public static synchronized String ensureStarted(File root) throws IOException {
        String url = System.getProperty(ThemeConfigService.SERVER_PROPERTY);
        return url != null ? url : start(root).getBaseUrl();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        File file = new File(root, name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        if (name.endsWith(".json")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{base}", baseUrl)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (name.endsWith(".png")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server on stubs/store (or the folder given) until the process is stopped. */
    public static void main(String[] args) throws Exception {
        StoreServer s = start(new File(args.length > 0 ? args[0] : "stubs/store"));
        System.out.println("Theme store stand-in at " + s.getBaseUrl());
    }
}
