package com.meltetor.sports.user.ui.account.adapter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.entity.MicroVideoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The two-column list of short videos: each cover takes its column's width at the video's shape. */
@RunWith(RobolectricTestRunner.class)
public class MicroVideoHomeAapterTest {

    /** A 1080 x 1920 video showed no cover: the column width stayed 0, and so did the cover's height. */
    @Test
    public void aVideoWithItsSizeShowsItsCover() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        MicroVideoHomeAapter adapter = new MicroVideoHomeAapter() {
            {
                mLayoutResId = R.layout.o0u; // the list's item, as a screen gives it
            }
        };
        list.setAdapter(adapter);
        activity.setContentView(list);
        List<MicroVideoList> videos = new ArrayList<>();
        videos.add(JsonUtil.fromJson("{\"id\":\"1\",\"title\":\"Goal\",\"coverPicture\":\"http://127.0.0.1:1/c.png\","
                + "\"width\":1080,\"high\":1920,\"likeCount\":\"3\",\"pageViews\":\"9\"}", MicroVideoList.class));
        adapter.setNewData(videos);
        assertTrue(Rows.laidOut(list, 1));
        assertTrue(Screen.sized(list.getChildAt(0).findViewById(R.id.f80)));
    }
}
