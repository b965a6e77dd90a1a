// Stand-in for SmartRefreshLayout 1.x ClassicsFooter: a text line telling the load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsFooter extends TextView implements RefreshFooter {

    private static final String[] TEXTS = {"Pull up to load more", "Pull up to load more",
            "Release to load more", "Loading…", "Loaded"};
    protected String textNothing = "No more data";
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinHeight(DensityUtil.dp2px(50));
        setText(TEXTS[0]);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        if (!noMoreData) {
            setText(TEXTS[state]);
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setText(noMoreData ? textNothing : TEXTS[0]);
    }
}
