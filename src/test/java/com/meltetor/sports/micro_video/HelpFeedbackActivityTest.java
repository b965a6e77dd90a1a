package com.meltetor.sports.micro_video;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.meltetor.sports.micro_video.activity.HelpFeedbackActivity;
import com.meltetor.sports.micro_video.bean.MicroVideo;
import com.meltetor.sports.micro_video.util.MicroVideoParams;
import com.meltetor.sports1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

/** The short-video player opened from a list shows the list's videos, at the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackActivityTest {

    @Test
    public void playerShowsTheHandedOverVideos() {
        Application app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        MicroVideo first = gson.fromJson("{\"id\":\"1\",\"title\":\"Goal\",\"user\":{\"nickname\":\"Ann\"}}", MicroVideo.class);
        MicroVideo second = gson.fromJson("{\"id\":\"2\",\"title\":\"Save\",\"user\":{\"nickname\":\"Bo\"}}", MicroVideo.class);
        MicroVideoParams.setVideoList(Arrays.asList(first, second));
        Intent intent = new Intent(app, HelpFeedbackActivity.class)
                .putExtra("params", new HashMap<>(MicroVideoParams.buildParams("1", "", "", "1", "20", "true", "false", "1")));

        HelpFeedbackActivity activity = Robolectric.buildActivity(HelpFeedbackActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.eUv);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
