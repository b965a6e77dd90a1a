/*
 * Contract for handing out a reusable view and taking one back.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.anima;

import android.view.View;

public interface ViewPool {
    View get();

    void recycle(View reusableView);
}
