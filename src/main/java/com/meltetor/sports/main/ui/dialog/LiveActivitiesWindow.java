/*
 * Shows a pop-up that plays an animated SVGA icon loaded from the app assets, shows a fixed text
 * from StringChartEncrypt, and offers a close button and an enter button. initData prepares the
 * shared SVGA parser and starts decoding the icon, and initView binds the views the decode
 * callback later draws into. Pressing enter is only forwarded to the listener the host registered
 * with setEnterAnchorListener; the dialog itself stays open.
 */
package com.meltetor.sports.main.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scorenet.sncomponent.svgalib.SVGADrawable;
import com.scorenet.sncomponent.svgalib.SVGAImageView;
import com.scorenet.sncomponent.svgalib.SVGAParser;
import com.scorenet.sncomponent.svgalib.SVGAVideoEntity;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseDialogFragment;
import com.meltetor.sports.common.baseapp.AppContext;
import com.meltetor.sports.main.R;

import org.jetbrains.annotations.NotNull;

public class LiveActivitiesWindow extends BaseDialogFragment {
    /**
     * Set by the host through setEnterAnchorListener; may stay null, in which case the enter
     * button does nothing.
     */
    private OnEnterAnchorListener onEnterAnchorListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_activities;
    }

    private SVGAImageView svgaImageView;
    private SVGAParser svgaParser;

    @Override
    protected void initData() {
        // The shared parser instance is kept in the field and initialised with the application
        // context before any decode is started.
        svgaParser = SVGAParser.Companion.shareParser();
        SVGAParser.Companion.shareParser().init(AppContext.getAppContext());

        loadActivitiesIcon();
    }

    private void onEnterClick(View view) {
        OnEnterAnchorListener listener = this.onEnterAnchorListener;

        if (listener != null) {
            listener.onEnterAnchor();
        }
    }

    /**
     * Decoding runs asynchronously, so the image view is checked only inside the callback. Decode
     * errors are swallowed, which leaves the icon area empty.
     */
    private void loadActivitiesIcon() {
        if (svgaParser == null) {
            return;
        }

        try {
            svgaParser.decodeFromAssets("svga_activities_icon.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity entity) {
                            SVGADrawable drawable = new SVGADrawable(entity);
                            // Covers the callback arriving before initView has bound the view; the
                            // decoded drawable is then dropped.
                            if (svgaImageView == null) {
                                return;
                            }

                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                        }

                        @Override
                        public void onError() {

                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        TextView enterAnchorView = findView(R.id.tv_enter_anchor);
        ImageView closeView = findView(R.id.iv_activities_close);
        svgaImageView = findView(R.id.svga_activities_icon);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Unlike the close button, this does not dismiss the dialog; closing after entering is up
        // to the listener.
        enterAnchorView.setOnClickListener(this::onEnterClick);

        TextView textView = findView(R.id.tv_activities_content);
        textView.setText(StringChartEncrypt.S1);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Callback the host implements to react to the enter button.
     */
    public interface OnEnterAnchorListener {
        void onEnterAnchor();
    }

    public void setEnterAnchorListener(OnEnterAnchorListener listener) {
        onEnterAnchorListener = listener;
    }
}
