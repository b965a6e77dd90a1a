package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.sdty.data.MatchItemBean;

import java.util.HashMap;
import java.util.Map;

/** The anchors streaming a match; opened as a tab of a match screen or by path (room id as "LIVE_CHAT_ROOM_ID"). */
@Route(path = "/SCORE/AnchorThisFragment")
public class AnchorThisFragment extends RemoteListFragment {

    public static final String PATH = StringChartEncrypt.chartString091 + "-live/app/match/anchor/list";

    public static AnchorThisFragment newInstance(int matchId, String anchorId) {
        AnchorThisFragment fragment = new AnchorThisFragment();
        Bundle args = new Bundle();
        args.putInt("matchId", matchId);
        args.putString("anchorId", anchorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String path() {
        return PATH;
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String roomId = args.getString("LIVE_CHAT_ROOM_ID");
        params.put("matchId", roomId != null ? roomId : String.valueOf(args.getInt("matchId")));
        String anchorId = args.getString("anchorId");
        if (anchorId != null && !anchorId.isEmpty()) {
            params.put("anchorId", anchorId);
        }
        return params;
    }

    @Override
    protected String[] head() {
        return new String[]{"Anchor", "Title", "Viewers"};
    }
}
