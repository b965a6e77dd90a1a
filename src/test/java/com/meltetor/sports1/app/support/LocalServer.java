package com.meltetor.sports1.app.support;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain HTTP server on 127.0.0.1 for tests: answers every request with one JSON body and keeps the
 * request lines it saw, and each whole request (line, headers and body as text).
 */
public class LocalServer implements AutoCloseable {

    private final ServerSocket socket;
    private final String body;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final List<String> texts = new CopyOnWriteArrayList<>();

    public LocalServer(String body) throws Exception {
        this.body = body;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::serve, "local-server");
        t.setDaemon(true);
        t.start();
    }

    public String host() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String line = in.readLine();
                if (line != null) requests.add(line);
                StringBuilder text = new StringBuilder(String.valueOf(line)).append('\n');
                int length = 0;
                String h;
                while ((h = in.readLine()) != null && !h.isEmpty()) {
                    text.append(h).append('\n');
                    if (h.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(h.substring(15).trim());
                    }
                }
                char[] content = new char[length];
                int read = 0;
                while (read < length) {
                    int n = in.read(content, read, length - read);
                    if (n < 0) break;
                    read += n;
                }
                texts.add(text.append('\n').append(content, 0, read).toString());
                byte[] out = bodyFor(line).getBytes(StandardCharsets.UTF_8);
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

    /** The body that answers the request with the given request line. */
    protected String bodyFor(String line) {
        return body;
    }

    /**
     * Waits up to 20 s for a request whose line contains the given text.
     */
    public boolean awaitRequest(String part) throws InterruptedException {
        return await(requests, part) != null;
    }

    /** The first whole request whose text contains part, waiting up to 20 s; null when none came. */
    public String awaitText(String part) throws InterruptedException {
        return await(texts, part);
    }

    /** The app's start-up sync of followed matches: its timer may be an earlier, shorter test's, so it is no screen's request. */
    public static final String START_UP_SYNC = "match/attention/list";

    /** How many requests came whose line lacks part. */
    public long countWithout(String part) {
        return requests.stream().filter(r -> !r.contains(part)).count();
    }

    /** Whether a request whose line lacks part comes, waiting up to 20 s. */
    public boolean awaitRequestWithout(String part) throws InterruptedException {
        for (int i = 0; i < 400 && countWithout(part) == 0; i++) {
            Thread.sleep(50);
        }
        return countWithout(part) > 0;
    }

    private static String await(List<String> seen, String part) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            for (String r : seen) {
                if (r != null && r.contains(part)) {
                    return r;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Override
    public void close() throws Exception {
        socket.close();
    }
}
