/*
 * State for one bottom-navigation tab: its title string resource, icon drawable resource, the root
 * view and its row, icon and title widgets, the Fragment it shows, its index and its checked flag.
 * Only titleId and drawableId carry Gson names. The rest are live Android objects attached to the
 * tab. The class does no work of its own: every getter returns its field unchanged, and setters
 * replace a reference without touching the old view or fragment.
 */
package com.meltetor.sports1.app.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.google.gson.annotations.SerializedName;

public class BotTab {


    /**
     * titleId must be a string resource id and drawableId a drawable id; the annotations let lint
     * check values passed to the constructor.
     */
    private @StringRes
    @SerializedName("titleId")
    int titleId;
    private @DrawableRes
    @SerializedName("drawableId")
    int drawableId;
    /**
     * view is the tab's root, while botLl, iconIv and titleTv are the widgets inside it that a
     * caller updates on selection.
     */
    private View view;

    private LinearLayout botLl;
    private ImageView iconIv;
    private TextView titleTv;

    private Fragment fragment;
    /**
     * position is stored exactly as given; nothing here checks it against the other tabs or keeps
     * it unique.
     */
    private int position;
    /**
     * The checked flag is only stored; setting it does not change the icon or title views.
     */
    private boolean checked;

    /**
     * The no-arg constructor leaves ids and position at 0, references null and checked false, so
     * callers must fill them through the setters.
     */
    public BotTab() {
    }

    /**
     * The constructor copies all nine arguments into fields without validation; null views or
     * fragment are accepted.
     */
    public BotTab(@StringRes int titleId, @DrawableRes int drawableId, View view, LinearLayout botLl, ImageView iconIv, TextView titleTv, Fragment fragment, int position, boolean checked) {
        this.titleId = titleId;
        this.drawableId = drawableId;
        this.botLl = botLl;
        this.iconIv = iconIv;
        this.titleTv = titleTv;
        this.fragment = fragment;
        this.position = position;
        this.checked = checked;
        this.view = view;

    }

    public LinearLayout getBotLl() {
        return botLl;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public ImageView getIconIv() {
        return iconIv;
    }

    public int getPosition() {
        return position;
    }

    public int getTitleId() {
        return titleId;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public View getView() {
        return view;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setBotLl(LinearLayout botLl) {
        this.botLl = botLl;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setIconIv(ImageView iconIv) {
        this.iconIv = iconIv;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public void setTitleTv(TextView titleTv) {
        this.titleTv = titleTv;
    }

    public void setView(View view) {
        this.view = view;
    }
}
