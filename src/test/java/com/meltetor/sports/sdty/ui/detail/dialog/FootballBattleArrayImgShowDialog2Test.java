/*
 * Serves a red 8 by 8 PNG from a local HTTP server as both team logos, opens the lineup share
 * dialog on that data, then polls the external-storage folder dq until a file appears. At that
 * moment every ImageView listed in logoIds must already hold a drawable. Between polls the main
 * looper is idled, so queued callbacks such as image loads can run. The server is stopped in
 * finally whatever the outcome.
 */
package com.meltetor.sports.sdty.ui.detail.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.meltetor.sports.baselib.api.data.FootballBattleArrayShareData;
import com.meltetor.sports.sdty.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;

/** The lineup share dialog draws the match into a picture, saves it and shares it. */
@RunWith(RobolectricTestRunner.class)
public class FootballBattleArrayImgShowDialog2Test {

    /** The picture is drawn and saved once the team logos are in: drawn at once, it went out without them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePictureIsSavedOnceTheTeamLogosAreIn() throws Exception {
        // A solid-colour bitmap compressed to PNG gives the server a small valid image to return
        // for every logo request.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, read back through getAddress; a backlog of 0
        // takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same PNG, and the exact byte count is sent as the response length,
        // so the body is fixed-length.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // Both hostLogo and guestLogo point at this one URL, so all logo views load the same
            // red image.
            String logo = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
            FootballBattleArrayShareData data = new Gson().fromJson("{\"hostName\":\"Reds\",\"guestName\":\"Blues\",\"league\":\"Cup\","
                    + "\"hostLogo\":\"" + logo + "\",\"guestLogo\":\"" + logo + "\",\"appDownloadUrl\":\"http://127.0.0.1/app\"}",
                    FootballBattleArrayShareData.class);
            FootballBattleArrayImgShowDialog2 dialog = new FootballBattleArrayImgShowDialog2(Robolectric.buildActivity(Activity.class).setup().get(), data);
            // listFiles returns null while this folder does not exist, which the loop treats as
            // nothing saved yet.
            File folder = new File(Environment.getExternalStorageDirectory(), "dq");
            dialog.show();
            int[] logoIds = {R.id.iJ, R.id.iB, R.id.gT0, R.id.gTi};
            // The folder is looked at before each turn of the main looper, where the logos come in.
            Boolean logosInWhenSaved = null;
            // At most 400 rounds of about 50 ms bound the wait near 20 seconds; the loop ends as
            // soon as a saved file fixes the answer.
            for (int i = 0; i < 400 && logosInWhenSaved == null; i++) {
                File[] saved = folder.listFiles();
                if (saved != null && saved.length > 0) {
                    logosInWhenSaved = true;
                    for (int id : logoIds) {
                        // With &=, the result stays true only if all four views hold a drawable at
                        // the moment a file is first seen.
                        logosInWhenSaved &= ((ImageView) dialog.findViewById(id)).getDrawable() != null;
                    }
                } else {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
            }
            // Comparing with Boolean.TRUE also fails when no file ever appeared, since the value
            // then stays null.
            assertEquals(Boolean.TRUE, logosInWhenSaved);
        } finally {
            // stop(0) closes the server without waiting for exchanges still in progress.
            server.stop(0);
        }
    }
}
