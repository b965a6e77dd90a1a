/*
 * Shows a player's match records in a vertical RecyclerView that is built in code and backed by a
 * single PlayerMatchRecordAdapter. setData turns the records into adapter nodes and replaces the
 * shown list. When there is nothing to show, it hides the whole layout.
 */
package com.meltetor.sports.sdty3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.meltetor.sports.sdty3.model.PlayerDetailInfoData;
import com.meltetor.sports.sdty3.model.PlayerDetailMatchRecord;
import com.meltetor.sports.sdty3.ui.adapter.PlayerMatchRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/** A player's match history: date titles, matches, and their battles when a match is opened. */
public class PlayerMatchHistoryLayout extends LinearLayout {
    /**
     * Created once with the view and reused by every setData call, so each call replaces the shown
     * list rather than adding to it.
     */
    private final PlayerMatchRecordAdapter adapter = new PlayerMatchRecordAdapter();

    public PlayerMatchHistoryLayout(Context context) {
        this(context, null);
    }

    public PlayerMatchHistoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        addView(rv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(PlayerDetailInfoData data) {
        List<BaseNode> nodes = new ArrayList<>();
        if (data != null && data.matchRecordList != null) {
            for (PlayerDetailMatchRecord record : data.matchRecordList) {
                nodes.add(record);
            }
        }
        // Null data, a null list and an empty list all give GONE, so the layout then takes no
        // space.
        setVisibility(nodes.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.setList(nodes);
    }
}
