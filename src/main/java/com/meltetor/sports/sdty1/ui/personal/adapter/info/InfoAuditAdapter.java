package com.meltetor.sports.sdty1.ui.personal.adapter.info;

import android.content.Context;

import com.meltetor.sports.sdty1.data.InfoNews;

import java.util.List;

/**
 * Articles under review, drawn like the collected ones.
 */
public class InfoAuditAdapter extends InfoZoneCollectionAdapter {
    public InfoAuditAdapter(Context context, List<InfoNews> data, String currentUserId) {
        super(context, data, currentUserId);
    }
}
