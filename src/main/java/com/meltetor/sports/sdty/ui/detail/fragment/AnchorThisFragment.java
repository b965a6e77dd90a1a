/*
 * Lists a match's live streams as two-column rows, the anchor's nickname and the stream title,
 * loaded through RemoteListFragment. newInstance puts the match and anchor ids into the arguments,
 * and params reads them back to build the request.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltetor.sports.baselib.data.live.data.entity.MatchLiveEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The anchors streaming a match, each by name with the title of his stream; opened as a tab of a
 * match screen or by path (room id as "LIVE_CHAT_ROOM_ID").
 */
@Route(path = "/SCORE/AnchorThisFragment")
public class AnchorThisFragment extends RemoteListFragment<MatchLiveEntity> {

    public static final String PATH = "";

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
        // With no arguments an empty Bundle is read, so the lookups below give null or 0 instead
        // of failing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String roomId = args.getString("LIVE_CHAT_ROOM_ID");
        // A room id given by route wins over the numeric matchId; with neither, the request sends
        // "0".
        params.put("matchId", roomId != null ? roomId : String.valueOf(args.getInt("matchId")));
        String anchorId = args.getString("anchorId");
        // The anchor filter is sent only when it is non-empty.
        if (anchorId != null && !anchorId.isEmpty()) {
            params.put("anchorId", anchorId);
        }
        return params;
    }

    @Override
    protected Class<MatchLiveEntity> itemClass() {
        return MatchLiveEntity.class;
    }

    @Override
    protected String[] head() {
        return new String[]{"主播", "直播标题"};
    }

    @Override
    protected String[] cells(MatchLiveEntity item) {
        return new String[]{item.getNickName(), item.getTitle()};
    }
}
