/*
 * Checks that an ImageView given a second URL keeps the second image when the first URL's answer
 * comes late, once through GlideImageStrategy and once through ImgLoadUtil.loadPlain. HeldServer
 * answers on loopback and holds the first response until the test counts down releaseFirst. Each
 * test starts the first load, waits on firstAsked so that request is really in flight, then loads
 * the second and waits for it to show. It then releases the first and idles the main looper for a
 * while. The two PNGs differ only in width (8 and 4 px), which is how the shown bitmap is told
 * apart.
 */
package com.meltetor.sports.common.glide.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.meltetor.sports.common.glide.progress.OnImageListener;
import com.meltetor.sports.common.support.CommonTestApplication;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Glide strategy, and ImgLoadUtil's loads, show a URL's image in an ImageView, and the view keeps
 * the image of the last URL it was given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class GlideImageStrategyTest {

    /** A PNG of the given width, one pixel high. */
    private static byte[] png(int width) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only the width matters; a 1-pixel height keeps the encoded PNG small.
        Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static class Counting implements OnImageListener {
        /**
         * volatile because the polling lambdas read this count on the test thread while the load
         * callback may bump it on another thread.
         */
        volatile int successes;

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onFail(String msg) {
        }
    }

    /** Serves /first.png (8 px wide) only once releaseFirst is counted down, and /second.png (4 px wide) at once. */
    private static final class HeldServer implements AutoCloseable {
        /**
         * Counted down by the test once the second image is shown; until then the first response
         * stays unsent.
         */
        final CountDownLatch releaseFirst = new CountDownLatch(1);
        /**
         * Counted down as soon as the first request's headers are read, so the test knows that
         * load is in flight before it starts the second.
         */
        final CountDownLatch firstAsked = new CountDownLatch(1);
        /**
         * Set in the finally block, so it turns true even when writing the late response fails
         * because the client has already closed the connection.
         */
        final AtomicBoolean firstSent = new AtomicBoolean();
        private final byte[] first = png(8);
        private final byte[] second = png(4);
        private final ServerSocket socket;

        HeldServer() throws Exception {
            socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread server = new Thread(() -> {
                while (!socket.isClosed()) {
                    try {
                        Socket s = socket.accept();
                        // Each connection gets its own thread, so the held first response does not
                        // stop the second from being served.
                        new Thread(() -> {
                            // A one-element array so the finally block sees the value set inside
                            // try.
                            boolean[] isFirst = {false};
                            try (Socket c = s) {
                                InputStream in = c.getInputStream();
                                StringBuilder head = new StringBuilder();
                                // Reads byte by byte up to the blank line that ends the headers;
                                // any request body is ignored.
                                while (!head.toString().endsWith("\r\n\r\n")) {
                                    int b = in.read();
                                    // A stream that ends before the headers finish gets no answer,
                                    // and firstSent stays false.
                                    if (b < 0) return;
                                    head.append((char) b);
                                }
                                isFirst[0] = head.toString().contains("/first.png");
                                if (isFirst[0]) {
                                    firstAsked.countDown();
                                    // After 20 seconds without a release the response goes out
                                    // anyway, so a stuck test cannot hold the thread forever.
                                    releaseFirst.await(20, TimeUnit.SECONDS);
                                }
                                byte[] body = isFirst[0] ? first : second;
                                OutputStream os = c.getOutputStream();
                                // Content-Length plus Connection: close tell the client where the
                                // body ends.
                                os.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + body.length
                                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                                os.write(body);
                                os.flush();
                            } catch (Exception e) {
                                // closed
                            } finally {
                                if (isFirst[0]) firstSent.set(true);
                            }
                        }).start();
                    } catch (Exception e) {
                        // closed
                    }
                }
            });
            // A daemon thread does not keep the JVM alive after the tests end.
            server.setDaemon(true);
            server.start();
        }

        String base() {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }

        @Override
        public void close() throws Exception {
            // Closing the socket makes accept throw, and the isClosed check then ends the accept
            // loop.
            socket.close();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aViewGivenASecondUrlKeepsItsImageWhenTheFirstArrivesLate() throws Exception {
        try (HeldServer server = new HeldServer()) {
            String base = server.base();
            GlideImageStrategy strategy = new GlideImageStrategy();
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            Counting firstLoad = new Counting();
            Counting secondLoad = new Counting();

            strategy.loadImage(base + "/first.png", view, firstLoad, strategy.getOptionsBuilder().build());
            assertTrue(server.firstAsked.await(20, TimeUnit.SECONDS));
            strategy.loadImage(base + "/second.png", view, secondLoad, strategy.getOptionsBuilder().build());
            assertTrue(Waits.until(() -> secondLoad.successes == 1));
            // 4 px wide means the second image, not the 8 px first one.
            assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

            // The first answer comes now; whatever Glide does with it, the view must keep the second image.
            server.releaseFirst.countDown();
            // The result is not asserted; this only gives the late answer time to reach the
            // client.
            Waits.until(server.firstSent::get);
            // Up to 40 rounds of 50 ms (about 2 s), idling the main looper so posted callbacks
            // run, and stopping early if the first load reports success.
            for (int i = 0; i < 40 && firstLoad.successes == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        }
    }

    /** The width of the bitmap the view shows, or -1 when it shows none. */
    private static int shownWidth(ImageView view) {
        // -1 lets polling treat "no bitmap yet" as different from any real width.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aViewGivenASecondUrlThroughImgLoadUtilKeepsItsImageWhenTheFirstArrivesLate() throws Exception {
        try (HeldServer server = new HeldServer()) {
            Context context = RuntimeEnvironment.getApplication();
            ImageView view = new ImageView(context);

            // A list row: no placeholder, the row's view given another URL while its first image is on the way.
            ImgLoadUtil.loadPlain(context, server.base() + "/first.png", view);
            assertTrue(server.firstAsked.await(20, TimeUnit.SECONDS));
            ImgLoadUtil.loadPlain(context, server.base() + "/second.png", view);
            assertTrue(Waits.until(() -> shownWidth(view) == 4));

            // The first answer comes now; the view must keep the second image.
            server.releaseFirst.countDown();
            Waits.until(server.firstSent::get);
            // Stops early as soon as the view shows anything but the 4 px image.
            for (int i = 0; i < 40 && shownWidth(view) == 4; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(4, shownWidth(view));
        }
    }
}
