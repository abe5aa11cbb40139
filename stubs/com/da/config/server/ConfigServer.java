// Stand-in for the remote config server that DaMixggIntentService downloads the ad configuration
// from (the real one is not reachable here). It serves the files of a folder (by default
// stubs/config-server, kept in this repository) over HTTP on 127.0.0.1 at a free port, and points
// the app at itself by setting the system property "com.da.config.server" (the setting
// DaMixggIntentService reads its server address from).
package com.da.config.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class ConfigServer {
    public static final String SERVER_PROPERTY = "com.da.config.server";
    private final HttpServer server;

    private ConfigServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving the folder's files; GET /NAME answers with the file NAME, else 404. */
    public static ConfigServer start(final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String name = new File(exchange.getRequestURI().getPath()).getName();
            File file = new File(folder, name);
            byte[] body = name.isEmpty() || !file.isFile() ? null : Files.readAllBytes(file.toPath());
            if (!"GET".equals(exchange.getRequestMethod()) || body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        ConfigServer configServer = new ConfigServer(server);
        System.setProperty(SERVER_PROPERTY, configServer.getAddress());
        return configServer;
    }

    /** Serves stubs/config-server of the working directory (the project root). */
    public static ConfigServer start() throws IOException {
        return start(new File("stubs/config-server"));
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty(SERVER_PROPERTY);
        server.stop(0);
    }

    /** Runs the server until the process is stopped: java ... com.da.config.server.ConfigServer */
    public static void main(String[] args) throws IOException {
        ConfigServer server = args.length > 0 ? start(new File(args[0])) : start();
        System.out.println("config server at " + server.getAddress());
    }
}
