/*
 * Builds a floating badge inside a FrameLayout: a translucent vertical box with a 64dp QR image
 * above small white text. setData fills in the image, text and link, and moves the box between the
 * bottom-end and top-end corners. Tapping the box opens the stored link in whichever app handles
 * it.
 */
package com.meltetor.sports.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The app download badge on the live player: the QR image and its text; a tap opens the download URL.
 * location "1" puts it at the top end of the player, anything else at the bottom end.
 */
public class QrCodeDownloadView extends FrameLayout {
    private final ImageView imageView;
    private final TextView textView;
    /**
     * Read at tap time, so a later setData changes where an existing badge leads.
     */
    private String downloadUrl;

    public QrCodeDownloadView(Context context) {
        this(context, null);
    }

    public QrCodeDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setBackgroundColor(0x99000000);
        // Converts 64dp to pixels, so a density of 2.0 gives 128px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        box.addView(imageView, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(10);
        box.addView(textView);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        box.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(downloadUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                // Lets the start work even when the view's context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A link that no installed app can open is swallowed, so the tap does nothing
                // instead of crashing.
                try {
                    getContext().startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void setData(String downloadUrl, String qrImageUrl, String text, String location) {
        this.downloadUrl = downloadUrl;
        textView.setText(text);
        // An empty image URL keeps whatever image the view already shows.
        if (!TextUtils.isEmpty(qrImageUrl)) {
            Glide.with(getContext()).load(qrImageUrl).into(imageView);
        }
        // The box is the first child, added in the constructor.
        LinearLayout box = (LinearLayout) getChildAt(0);
        LayoutParams lp = (LayoutParams) box.getLayoutParams();
        lp.gravity = Gravity.END | ("1".equals(location) ? Gravity.TOP : Gravity.BOTTOM);
        box.setLayoutParams(lp);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
