/*
 * Binds selectable match rows. Each row shows the kick-off time, round, a colored league badge, an
 * info-count mark, both team names with ranks, and the first usable odds entry. Team names longer
 * than seven characters are measured with a shared Paint and cut to roughly the width of seven
 * wide characters. When that happens, a spacer view beside the name is shown. Check boxes appear
 * only while the adapter is checkable, and clicks on them are forwarded through the base adapter's
 * child-click mechanism.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.SubStringUtil;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.common.widget.ShapeBuilder;
import com.meltetor.sports.sdty.utils.YPanTransformation;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.entity.MaterialMatch;
import com.meltetor.sports.sdty2.entity.OdsBean;
import com.meltetor.sports.sdty2.util.Utils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MaterialMatchSelectAdapter extends BaseQuickAdapter<MaterialMatch, BaseViewHolder> {

    /**
     * Applies to every row at once; it is changed only through setCheckable.
     */
    private boolean checkable;
    /**
     * A single formatter is reused for every row's match time and yields 24-hour hour:minute text.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Holds 2 dp converted to pixels by the constructor and is used for all four corners of the
     * league badge.
     */
    private float cornerRadius = 0;
    /**
     * Stays -1 until the constructor measures it; the team-name checks skip ellipsizing while it
     * is not positive.
     */
    private int nameMaxWidth = -1;
    /**
     * Team-name widths are measured with this paint at sp_14, not with the TextViews' own paints.
     */
    private Paint textPaint;

    public MaterialMatchSelectAdapter() {
        super(R.layout.o5o);
        cornerRadius = ViewUtils.INSTANCE.dpToPx(2);
        textPaint = new Paint();
        textPaint.setTextSize(AppUtils.getDimension(R.dimen.sp_14));
        // The limit equals the measured width of seven identical wide CJK characters at sp_14.
        nameMaxWidth = (int) textPaint.measureText("啊啊啊啊啊啊啊");
    }

    private void bindOdsValues(List<OdsBean> ods, View itemView) {
        // All three odds views are hidden first, so a recycled row whose match has no odds shows
        // none of the previous values.
        setViewVisible(itemView, R.id.fIu, false);
        setViewVisible(itemView, R.id.fI7, false);
        setViewVisible(itemView, R.id.fIv, false);
        if (ods == null || ods.isEmpty()) {
            return;
        }

        for (OdsBean odsBean : ods) {
            if (odsBean == null) {
                continue;
            }

            odsBean.getOvalueNum();
            String titleNum = "";
            // Only type ids 1 and 13 fill the middle column; for other types it is set to an empty
            // string while still made visible below.
            if(odsBean.getTypeId() == 1 || odsBean.getTypeId() == 13){
                titleNum = "" + odsBean.getOvalueNum();
                titleNum = YPanTransformation.transform(titleNum);
            }
            // The two side values fall back to a placeholder through Utils.emptyToPlaceholder, so
            // the columns keep content even when a value is empty.
            setTextById(itemView, R.id.fIu, Utils.emptyToPlaceholder(odsBean.getValueForType1()));
            setTextById(itemView, R.id.fI7,titleNum);
            setTextById(itemView, R.id.fIv, Utils.emptyToPlaceholder(odsBean.getValueForType2()));

            setViewVisible(itemView, R.id.fIu, true);
            setViewVisible(itemView, R.id.fI7, true);
            setViewVisible(itemView, R.id.fIv, true);

            // Returning here means only the first non-null entry is shown; later entries are
            // ignored.
            return;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialMatch item, int i) {
        final ImageView choice = helper.itemView.findViewById(R.id.fIg);
        // GONE removes the check box from the layout entirely when selection is off.
        choice.setVisibility(checkable ? View.VISIBLE : View.GONE);
        if (item != null) {
            choice.setSelected(item.isSelected());
        }
        if (item != null) {
            setTextById(helper.itemView, R.id.f0w, TimeUtils.formatTime(item.getMatchTime(), timeFormat));
            setTextById(helper.itemView, R.id.f0s, item.getJcRound());
            // A null or literal "null" league name becomes empty before being cut with
            // Utils.truncateToGbkBytes and a limit of 4.
            setTextById(helper.itemView, R.id.f0b, Utils.truncateToGbkBytes(Utils.nullOrNullStringToEmpty(item.getLeagueName()), 4));
            // The badge background is rebuilt per row as a rounded rectangle. It is filled with
            // the league color, or with grey_bb when Utils.parseColorOrDefault falls back.
            new ShapeBuilder().shape(GradientDrawable.RECTANGLE).topLeftRadius(cornerRadius).topRightRadius(cornerRadius)
                    .bottomRightRadius(cornerRadius).bottomLeftRadius(cornerRadius).solidColor(Utils.parseColorOrDefault(item.getLeagueColor()
                            , ContextCompat.getColor(helper.itemView.getContext(), R.color.grey_bb)))
                    .applyTo(helper.itemView.findViewById(R.id.f0b));
            String markText = formatInfoCount(item.getInformationCount());
            setTextById(helper.itemView, R.id.f0m, markText);
            // An empty mark hides the view through setViewVisible, which uses INVISIBLE, so the
            // row layout does not shift.
            setViewVisible(helper.itemView, R.id.f0m, !TextUtils.isEmpty(markText));
            bindHostTeam(item, helper.itemView);
            bindGuestTeam(item, helper.itemView);
            bindOdsValues(item.getOds(), helper.itemView);
        }

        // The listener is registered even while the check box is GONE, so a later
        // setCheckable(true) needs no extra setup.
        helper.addOnClickListener(R.id.fIg);
    }

    private String formatInfoCount(int infoCount) {
        // Example: 3 gives "有料3"; 0 or any negative count gives "", which hides the mark.
        return infoCount > 0 ? "有料" + infoCount : "";
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        // Every row is rebound, because check-box visibility is read from the shared flag during
        // binding.
        notifyDataSetChanged();
    }

    /**
     * Silently skips a null row view, a missing id or a view that is not a TextView.
     */
    private void setTextById(View itemView, int id, String text) {
        if (itemView != null) {
            View view = itemView.findViewById(id);
            if (view != null && view instanceof TextView) {
                ((TextView) view).setText(DefaultV.safeString(text));
            }
        }
    }

    /**
     * The host side is bound by a mirror of this method that uses its own three views.
     */
    private void bindGuestTeam(MaterialMatch item, View itemView) {
        if (item != null) {
            TextView idView = itemView.findViewById(R.id.f0i);
            ImageView spaceView = itemView.findViewById(R.id.f05);
            TextView rankView = itemView.findViewById(R.id.fIy);
            String team = Utils.nullOrNullStringToEmpty(item.getGuestTeamName());
            idView.setText(team);
            // Names of seven characters or fewer keep the full text and always hide the spacer.
            if (!TextUtils.isEmpty(team) && team.length() > 7) {
                float length = textPaint.measureText(team);
                // The branch is taken whenever the width differs from the seven-character limit by
                // more than 5 px either way. A narrower name also enters it, and ellipsizeText
                // returns such a name unchanged while the spacer is still shown.
                if (nameMaxWidth > 0 && length > 0 && Math.abs(nameMaxWidth - length) > 5.0f) {
                    spaceView.setVisibility(View.VISIBLE);
                    idView.setText(ellipsizeText(textPaint, nameMaxWidth, team));
                }else{
                    spaceView.setVisibility(View.GONE);
                }
            }else{
                spaceView.setVisibility(View.GONE);
            }

            String rank = DefaultV.safeString(item.getGuestTeamRank());
            if (TextUtils.isEmpty(rank)) {
                rankView.setVisibility(View.GONE);
                rankView.setText("");
            } else {
                rankView.setVisibility(View.VISIBLE);
                // Example: rank "5" is shown as "[5]"; an empty rank hides the view and clears its
                // text.
                rankView.setText("["+rank+"]");
            }
        }
    }

    /**
     * Works the same way as bindGuestTeam, applied to the host name, spacer and rank views.
     */
    private void bindHostTeam(MaterialMatch item, View itemView) {
        if (item != null) {
            TextView idView = itemView.findViewById(R.id.f02);
            ImageView spaceView = itemView.findViewById(R.id.f0);
            TextView rankView = itemView.findViewById(R.id.f0q);
            String team = Utils.nullOrNullStringToEmpty(item.getHostTeamName());
            idView.setText(team);
            if (!TextUtils.isEmpty(team) && team.length() > 7) {
                float length = textPaint.measureText(team);
                if (nameMaxWidth > 0 && length > 0 && Math.abs(nameMaxWidth - length) > 5.0f) {
                    spaceView.setVisibility(View.VISIBLE);
                    idView.setText(ellipsizeText(textPaint, nameMaxWidth, team));
                }else{
                    spaceView.setVisibility(View.GONE);
                }
            }else{
                spaceView.setVisibility(View.GONE);
            }

            String rank = DefaultV.safeString(item.getHostTeamRank());
            if (TextUtils.isEmpty(rank)) {
                rankView.setVisibility(View.GONE);
                rankView.setText("");
            } else {
                rankView.setVisibility(View.VISIBLE);
                rankView.setText("["+rank+"]");
            }
        }
    }

    // Keeps the first seven characters and appends further ones until the measured width reaches the available width;
    // if the whole text fits, the original text is returned
    private String ellipsizeText(Paint mPaint, int mAvailableWidth, String text) {
        if (mPaint != null && !TextUtils.isEmpty(text) && text.length() > 7) {
            // The loop below starts at index 7, so this prefix is taken to hold exactly the first
            // seven characters.
            String txtEllipsize = SubStringUtil.substring(text, 7);
            float tempwidth = mPaint.measureText(txtEllipsize);
            // A 5 px tolerance counts a width this close to the limit as full. Example: with a
            // limit of 100, a width of 96 already stops here.
            if (Math.abs(tempwidth - mAvailableWidth) <= 5 || tempwidth > mAvailableWidth) {
                return txtEllipsize;
            }
            try {
                // Example: limit 100, prefix 70, then three characters of 12 px each. 82 and 94
                // are both more than 5 px below the limit, so those two are appended. At 106 the
                // limit is passed, and the prefix plus two characters is returned without any
                // ellipsis mark.
                for (int i = 7; i < text.length(); i++) {
                    String temp = "" + text.charAt(i);
                    tempwidth += mPaint.measureText(temp);
                    if (Math.abs(tempwidth - mAvailableWidth) <= 5.0f || tempwidth > mAvailableWidth) {
                        return txtEllipsize;
                    }
                    txtEllipsize += temp;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return text;

    }

    /**
     * Hidden views use INVISIBLE, not GONE, so their space stays reserved.
     */
    public void setViewVisible(View itemView, int id, boolean visible) {
        View view = itemView.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
