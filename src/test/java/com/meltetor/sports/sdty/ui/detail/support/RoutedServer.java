package com.meltetor.sports.sdty.ui.detail.support;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain HTTP server on 127.0.0.1 for the detail tests: answers a request with the body of the first
 * rule whose text its request line contains, else with the fallback body; keeps the request lines.
 */
public class RoutedServer implements AutoCloseable {

    private final ServerSocket socket;
    private final Map<String, String> rules = new LinkedHashMap<>();
    private final String fallback;
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public RoutedServer(String fallback) throws Exception {
        this.fallback = fallback;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::serve, "routed-server");
        t.setDaemon(true);
        t.start();
    }

    public RoutedServer when(String part, String body) {
        rules.put(part, body);
        return this;
    }

    public String host() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String line = in.readLine();
                requests.add(line);
                int length = 0;
                String h;
                while ((h = in.readLine()) != null && !h.isEmpty()) {
                    if (h.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(h.substring(15).trim());
                    }
                }
                for (int i = 0; i < length; i++) {
                    in.read();
                }
                String body = fallback;
                for (Map.Entry<String, String> rule : rules.entrySet()) {
                    if (line != null && line.contains(rule.getKey())) {
                        body = rule.getValue();
                        break;
                    }
                }
                byte[] out = body.getBytes(StandardCharsets.UTF_8);
                OutputStream os = s.getOutputStream();
                os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                os.write(out);
                os.flush();
            } catch (Exception e) {
                // closed
            }
        }
    }

    /** Waits up to 5 s for a request whose line contains the given text. */
    public boolean awaitRequest(String part) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String r : requests) {
                if (r != null && r.contains(part)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Override
    public void close() throws Exception {
        socket.close();
    }
}
