/*
 * Custom View that inflates one layout and keeps references to two matching blocks, top and
 * bottom. Each block has a container, an icon, a title, a value and a label, and the top block
 * also has a subtitle. All three constructors lead to the three-argument one, so initViews runs
 * exactly once per instance.
 */
package com.meltetor.sports.sdty.ui.match.score.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltetor.sports.sdty.R;

public class TaoTaiView extends View {
    private Context context;
    private View rootView;
    private RelativeLayout topContainer;
    private ImageView topIcon;
    private TextView topTitle;
    private TextView topSubtitle;
    private TextView topValue;
    private TextView topLabel;
    private RelativeLayout bottomContainer;
    private ImageView bottomIcon;
    private TextView bottomTitle;
    private TextView bottomValue;
    private TextView bottomLabel;

    public TaoTaiView(Context context) {
        this(context, null);
    }

    public TaoTaiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaoTaiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so initViews can build a LayoutInflater from the same context the view was created
        // with.
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The layout is inflated with a null parent, so the root's own layout parameters are not
        // applied at this point.
        rootView = LayoutInflater.from(context).inflate(R.layout.ozn, null);
        topContainer = (RelativeLayout) rootView.findViewById(R.id.mB1);
        topIcon = (ImageView) rootView.findViewById(R.id.mBf);
        topTitle = (TextView) rootView.findViewById(R.id.mBb);
        topSubtitle = (TextView) rootView.findViewById(R.id.mBw);
        topValue = (TextView) rootView.findViewById(R.id.mBm);
        topLabel = (TextView) rootView.findViewById(R.id.mBh);
        bottomContainer = (RelativeLayout) rootView.findViewById(R.id.mB2);
        bottomIcon = (ImageView) rootView.findViewById(R.id.mB);
        bottomTitle = (TextView) rootView.findViewById(R.id.mBi);
        bottomValue = (TextView) rootView.findViewById(R.id.mB5);
        bottomLabel = (TextView) rootView.findViewById(R.id.mSy);
    }
}
