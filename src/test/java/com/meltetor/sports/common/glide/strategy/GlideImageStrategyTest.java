package com.meltetor.sports.common.glide.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.meltetor.sports.common.glide.progress.OnImageListener;
import com.meltetor.sports.common.support.CommonTestApplication;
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
 * The Glide strategy shows a URL's image in an ImageView, and the view keeps the image of the last
 * URL it was given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonTestApplication.class)
public class GlideImageStrategyTest {

    /** A PNG of the given width, one pixel high. */
    private static byte[] png(int width) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static class Counting implements OnImageListener {
        volatile int successes;

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onFail(String msg) {
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aViewGivenASecondUrlKeepsItsImageWhenTheFirstArrivesLate() throws Exception {
        byte[] first = png(8);
        byte[] second = png(4);
        CountDownLatch releaseFirst = new CountDownLatch(1);
        CountDownLatch firstAsked = new CountDownLatch(1);
        AtomicBoolean firstSent = new AtomicBoolean();
        try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            // /first.png is answered only once the second image shows; /second.png at once.
            Thread server = new Thread(() -> {
                while (!socket.isClosed()) {
                    try {
                        Socket s = socket.accept();
                        new Thread(() -> {
                            boolean[] isFirst = {false};
                            try (Socket c = s) {
                                InputStream in = c.getInputStream();
                                StringBuilder head = new StringBuilder();
                                while (!head.toString().endsWith("\r\n\r\n")) {
                                    int b = in.read();
                                    if (b < 0) return;
                                    head.append((char) b);
                                }
                                isFirst[0] = head.toString().contains("/first.png");
                                if (isFirst[0]) {
                                    firstAsked.countDown();
                                    releaseFirst.await(20, TimeUnit.SECONDS);
                                }
                                byte[] body = isFirst[0] ? first : second;
                                OutputStream os = c.getOutputStream();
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
            server.setDaemon(true);
            server.start();
            String base = "http://127.0.0.1:" + socket.getLocalPort();
            GlideImageStrategy strategy = new GlideImageStrategy();
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            Counting firstLoad = new Counting();
            Counting secondLoad = new Counting();

            strategy.loadImage(base + "/first.png", view, firstLoad, strategy.getOptionsBuilder().build());
            assertTrue(firstAsked.await(20, TimeUnit.SECONDS));
            strategy.loadImage(base + "/second.png", view, secondLoad, strategy.getOptionsBuilder().build());
            assertTrue(Waits.until(() -> secondLoad.successes == 1));
            assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

            // The first answer comes now; whatever Glide does with it, the view must keep the second image.
            releaseFirst.countDown();
            Waits.until(firstSent::get);
            for (int i = 0; i < 40 && firstLoad.successes == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        }
    }
}
