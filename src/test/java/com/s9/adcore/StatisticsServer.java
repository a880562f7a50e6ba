package com.s9.adcore;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.ch.ChargingVersionService;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A server on this machine for the tests: answers 200 to each request under the path and keeps its query. */
public final class StatisticsServer implements AutoCloseable {
    private final BlockingQueue<String> queries = new ArrayBlockingQueue<>(4);
    private final HttpServer server;

    public StatisticsServer(String path) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            queries.add(String.valueOf(exchange.getRequestURI().getRawQuery()));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The app's server settings, pointed at this server; the caller commits them. */
    public SharedPreferences.Editor settings(Context app) {
        return app.getSharedPreferences(ChargingVersionService.PREFS, 0).edit().putString("service_ip", address());
    }

    /** The query of the next request ("null" when it has none), or null when none comes in the time. */
    public String next(long seconds) throws InterruptedException {
        return queries.poll(seconds, TimeUnit.SECONDS);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
