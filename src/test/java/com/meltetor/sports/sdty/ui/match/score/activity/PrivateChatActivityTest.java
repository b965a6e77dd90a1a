package com.meltetor.sports.sdty.ui.match.score.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.api.data.MatchLibRankDataModel;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.support.Rows;
import com.meltetor.sports.sdty.ui.detail.support.RoutedServer;
import com.meltetor.sports.sdty.ui.detail.support.Screen;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchLibRankAdapter;
import com.meltetor.sports1.app.support.TestDomain;
import com.meltetor.sports1.app.support.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The FIFA world ranking asks the server for the picker items and then the ranking, and
 * shows a header row and one row per team with its rank, points and colour of its change; the title
 * and the filters stay above the rows, and a tap on a filter opens the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fifaRankingIsShown() throws Exception {
        StringBuilder body = new StringBuilder("{\"code\":200,\"data\":[{\"rank\":3,\"teamName\":\"Spain\",\"point\":1800,"
                + "\"prePoint\":1790,\"rankChange\":-2,\"teamId\":7}");
        for (int rank = 4; rank < 16; rank++) {
            body.append(",{\"rank\":").append(rank).append(",\"teamName\":\"Team ").append(rank)
                    .append("\",\"point\":1700,\"prePoint\":1700,\"rankChange\":0,\"teamId\":").append(rank).append('}');
        }
        MatchLibRankAdapter adapter;
        try (RoutedServer server = new RoutedServer("{\"code\":200,\"data\":[{\"confederation\":\"ALL\",\"size\":211},"
                + "{\"confederation\":\"UEFA\",\"size\":55}]}").when("rankType=2", body + "]}")) {
            TestDomain.pointAt(server.host());
            // As the match library's FIFA entry opens it.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/SCORE/PrivateChatActivity").withInt("type", 2).navigation(from);
            PrivateChatActivity activity = Robolectric.buildActivity(PrivateChatActivity.class,
                    shadowOf(from).getNextStartedActivity()).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_rank);
            adapter = (MatchLibRankAdapter) list.getAdapter();
            assertTrue(Waits.until(() -> adapter.getData().size() == 14));
            assertTrue(Rows.laidOut(list, 2));
            // Other parts of the program may call the same server meanwhile.
            assertTrue("picker items first, then the ranking", server.requests.size() >= 2);
            // With the rows loaded, the title and both filters keep their room, and a tap on a filter opens the picker.
            View page = activity.findViewById(android.R.id.content);
            assertTrue(Screen.seen(page, "FIFA世界排名") && Screen.seen(page, "国家/地区") && Screen.seen(page, "男足"));
            // The expand/collapse arrows (they open the same picker) are seen: they were 320x0 with no image.
            assertTrue(Screen.sized(activity.findViewById(R.id.iv_expand)) && Screen.sized(activity.findViewById(R.id.iv_collapse)));
            Screen.tap(activity.findViewById(R.id.tv_second_select));
            DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FirstDialogFragment");
            assertTrue(picker != null && picker.getDialog().isShowing());
            // Its window is transparent: the picker brings its own ground, on which 确定/取消 read.
            View sheet = picker.getView();
            assertTrue(Screen.reads(sheet, sheet.findViewById(R.id.qUb)) && Screen.reads(sheet, sheet.findViewById(R.id.qUf)));
        }
        List<MatchLibRankDataModel> rows = adapter.getData();
        assertEquals(2, rows.get(0).getItemType());
        MatchLibRankDataModel spain = rows.get(1);
        assertEquals(3, spain.getItemType());
        assertEquals(3, spain.getIndex());
        assertEquals("Spain", spain.getName());
        assertEquals("1800", spain.getValue1());
        assertEquals("7", spain.getTeamId());
        assertEquals("1", spain.getSportId());
        assertEquals(Integer.valueOf(R.color.color_16a854), spain.getValue3Color());
    }
}
