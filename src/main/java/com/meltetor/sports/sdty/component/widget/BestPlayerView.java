/*
 * Shows one leader category as a single horizontal row: guest picture, guest name and value, the
 * category title, host value and name, and host picture. The constructor builds the five children
 * once and keeps references to them. setData only rewrites their texts and pictures, so one view
 * can be reused for another Model.
 */
package com.meltetor.sports.sdty.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.common.utils.ImgLoadUtil;

/** One leader line of a basketball match (points, rebounds, assists): the best player of each team, with their pictures. */
public class BestPlayerView extends LinearLayout {

    /** A leader category with the guest's and the host's best player. */
    public static class Model {
        public final String title;
        public final String guestPic;
        public final String guestName;
        public final int guestValue;
        public final String hostPic;
        public final String hostName;
        public final int hostValue;

        public Model(String title, String guestPic, String guestName, int guestValue,
                     String hostPic, String hostName, int hostValue) {
            this.title = title;
            this.guestPic = guestPic;
            this.guestName = guestName;
            this.guestValue = guestValue;
            this.hostPic = hostPic;
            this.hostName = hostName;
            this.hostValue = hostValue;
        }
    }

    private final ImageView guestPic;
    private final ImageView hostPic;
    private final TextView guestText;
    private final TextView titleText;
    private final TextView hostText;
    private Model model;

    public BestPlayerView(Context context) {
        this(context, null);
    }

    /**
     * Children are added in display order, so reordering these calls moves them on screen. Each
     * name sits beside its team's picture and each value beside the title.
     */
    public BestPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        guestPic = pic(context);
        guestText = add(context, Gravity.START);
        titleText = add(context, Gravity.CENTER);
        hostText = add(context, Gravity.END);
        hostPic = pic(context);
    }

    private ImageView pic(Context context) {
        ImageView iv = new ImageView(context);
        // Pictures are 24 dp square, converted to pixels here. At a density of 3 this gives 72 px,
        // and a fractional result is truncated toward zero.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(iv, new LayoutParams(size, size));
        return iv;
    }

    private TextView add(Context context, int gravity) {
        TextView tv = new TextView(context);
        tv.setGravity(gravity);
        // Width 0 with weight 1 makes the three text views split equally the width left after the
        // two pictures.
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return tv;
    }

    public void setData(Model model) {
        this.model = model;
        // A null model is stored, but the old texts and pictures stay on screen.
        if (model == null) {
            return;
        }
        // A null name becomes empty, so guest "Li" with 30 shows "Li 30" and a nameless guest
        // shows " 30".
        guestText.setText((model.guestName == null ? "" : model.guestName) + " " + model.guestValue);
        titleText.setText(model.title);
        // The host side mirrors the guest side with the value first, so 28 for "Wang" shows "28
        // Wang".
        hostText.setText(model.hostValue + " " + (model.hostName == null ? "" : model.hostName));
        ImgLoadUtil.loadWithMipmapPlaceholder(getContext(), model.guestPic, guestPic);
        ImgLoadUtil.loadWithMipmapPlaceholder(getContext(), model.hostPic, hostPic);
    }

    public Model getData() {
        return model;
    }
}
