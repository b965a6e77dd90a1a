/*
 * A LinearLayoutManager made from a context alone, with no behaviour added to its parent.
 */
package com.meltetor.sports.common.widget.refresh;

public class RecyclerViewNoBugLinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    public RecyclerViewNoBugLinearLayoutManager(android.content.Context context) {
        super(context);
    }

}
