// Stand-in for the maker's MyTempView: an empty row the "2" adapters build when an item has no layout.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.View;

public class MyTempView extends View {

    public MyTempView(Context context) {
        super(context);
    }
}
