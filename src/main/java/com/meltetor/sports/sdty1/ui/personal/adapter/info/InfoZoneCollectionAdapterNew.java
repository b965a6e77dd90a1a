/*
 * Keeps every binding rule of InfoZoneCollectionAdapter but pairs each view type with another
 * layout. Once the parent constructor has registered its layouts, the same view types are
 * registered again here with the new ones.
 */
package com.meltetor.sports.sdty1.ui.personal.adapter.info;

import android.content.Context;

import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.InfoNews;

import java.util.List;

public class InfoZoneCollectionAdapterNew extends InfoZoneCollectionAdapter {

    public InfoZoneCollectionAdapterNew(Context context, List<InfoNews> data, String currentUserId) {
        super(context, data, currentUserId);
        addItemType(0, R.layout.oq8);
        addItemType(1, R.layout.ohz);
        addItemType(2, R.layout.oha);
        addItemType(3, R.layout.oha);
        addItemType(4, R.layout.oha);
        addItemType(6, R.layout.o2y);
        addItemType(5, R.layout.o2y);
    }
}
