package com.meltetor.sports.common.support;

import com.bfw.tydomain.provider.bean.DomainBean;
import com.meltetor.sports.baselib.utils.DebugUtils;
import com.meltetor.sports.common.api.DomainCacheManager;
import com.meltetor.sports.common.baseapp.EnvModel;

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
 * A plain HTTP server on 127.0.0.1 that answers every request with one JSON body and records each request
 * (request line, headers and body as text); pointAtMe() makes it the app's base URL through NEW_DOMAIN.
 */
public class RecordingServer implements AutoCloseable {
    private final ServerSocket socket;
    private final String body;
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public RecordingServer(String body) throws Exception {
        this.body = body;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "recording-server");
        thread.setDaemon(true);
        thread.start();
    }

    public String host() {
        return "127.0.0.1:" + socket.getLocalPort();
    }

    /**
     * The cached domain NEW_DOMAIN names this server (dev environment, plain http). The domain ends with
     * "/" because the hidden path prefixes the paths start with are empty here.
     */
    public void pointAtMe() {
        DebugUtils.setDebugOverride(true);
        DebugUtils.setEnvModel(EnvModel.DEV.getValue());
        DomainCacheManager.getInstance().saveDomain(new DomainBean(host() + "/", "", "", "local"));
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                StringBuilder request = new StringBuilder(String.valueOf(in.readLine())).append('\n');
                int length = 0;
                String header;
                while ((header = in.readLine()) != null && !header.isEmpty()) {
                    request.append(header).append('\n');
                    if (header.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(header.substring(15).trim());
                    }
                }
                char[] content = new char[length];
                int read = 0;
                while (read < length) {
                    int n = in.read(content, read, length - read);
                    if (n < 0) break;
                    read += n;
                }
                request.append('\n').append(content, 0, read);
                requests.add(request.toString());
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

    /** The first request whose text contains part, waiting up to 5 s; null when none came. */
    public String awaitRequest(String part) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (String r : requests) {
                if (r.contains(part)) {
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
