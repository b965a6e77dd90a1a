/*
 * Binds MatchInfo rows: kick-off time, league, logos, names and scores, then one of three layouts
 * chosen by the status string. Status "1" shows dashes and an appointment button. Status "2" shows
 * live anchors with up to three avatars. Any other status shows an ended label. Shared views are
 * reset before the branch because recycled holders carry the previous row's state. Taps on the
 * appointment text and the avatar group are registered as child clicks, so the owner handles them
 * through the adapter's child click listener.
 */
package com.meltetor.sports.main.anchor.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.MatchInfo;
import com.meltetor.sports.baselib.utils.SubStringUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnchorMatchInfoAdapter extends BaseQuickAdapter<MatchInfo, BaseViewHolder> {

    private int sourceType;

    /**
     * Captured from the layout the first time a row binds, so a row once colored red for status
     * "2" gets its original colors back when the holder is reused.
     */
    private ColorStateList defaultStatusColors;

    public AnchorMatchInfoAdapter(@Nullable List<MatchInfo> data, int sourceType) {
        super(R.layout.otz, data);
        this.sourceType = sourceType;
    }

    /**
     * Parses the string as epoch milliseconds and formats it as HH:mm in the device's default time
     * zone. For example, "3600000" gives "01:00" when the zone is UTC. Null or non-numeric input
     * throws, which is caught, and the method returns "".
     */
    private String getDateString(String timeMillis) {
        try {
            Date d1 = new Date(Long.valueOf(timeMillis));
            return new SimpleDateFormat("HH:mm").format(d1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchInfo item, int position) {
        // A null item binds nothing, so the holder keeps the previous row's content.
        if (item == null) {
            return;
        }
        helper.setText(R.id.v, getDateString(item.getMatchTime()));
        helper.setText(R.id.iH, item.getLeagueName());
        ImgLoadUtil.loadLogo(mContext, item.getHostTeamLogo(), (ImageView) helper.getView(R.id.l8t));
        ImgLoadUtil.loadLogo(mContext, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.l8j));
        helper.setText(R.id.l88, SubStringUtil.truncate(item.getHostTeamName(), 7));
        helper.setText(R.id.l8n, SubStringUtil.truncate(item.getGuestTeamName(), 7));
        // A not-started match shows "-" for each team and a blank combined score. Other statuses
        // show "host-guest", for example "2-1" for scores 2 and 1.
        if ("1".equals(item.getStatus())) {
            try {
                helper.setTextColor(R.id.l8x, Color.parseColor("#959db0"));
                helper.setTextColor(R.id.l81, Color.parseColor("#959db0"));
                helper.setText(R.id.l8x, "-");
                helper.setText(R.id.l81, "-");
                helper.setText(R.id.lJu, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                helper.setTextColor(R.id.lJu, Color.parseColor("#3a3a3c"));
                helper.setText(R.id.lJu, item.getHostTeamScore() + "-" + item.getGuestTeamScore());
                helper.setTextColor(R.id.l8x, Color.parseColor("#9f6324"));
                helper.setTextColor(R.id.l81, Color.parseColor("#9f6324"));
                helper.setText(R.id.l8x, item.getHostTeamScore() + "");
                helper.setText(R.id.l81, item.getGuestTeamScore() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TextView appointmentText = helper.getView(R.id.l8b);
        TextView status = helper.getView(R.id.l8p);
        if (defaultStatusColors == null) {
            defaultStatusColors = status.getTextColors();
        }
        // Reset block. setVisible(false) makes the avatar group invisible but keeps its space,
        // while setGone(false) removes the anchor count from the layout. Each branch below turns
        // on only what it needs.
        status.setTextColor(defaultStatusColors);
        appointmentText.setVisibility(View.VISIBLE);
        helper.setVisible(R.id.i2, false);
        helper.setGone(R.id.l89, false);
        if ("1".equals(item.getStatus())) {
            // A booked match shows "已预约". An unbooked match shows "预约", or hides the button
            // entirely when enableAppointment returns false.
            boolean isAppointment = item.isUserIsAppointment();
            status.setText("未");
            if (isAppointment) {
                appointmentText.setBackgroundResource(R.drawable.o3w);
                appointmentText.setTextColor(Color.parseColor("#b6bccb"));
                appointmentText.setText("已预约");
            } else {
                if (!item.enableAppointment()) {
                    appointmentText.setVisibility(View.GONE);
                } else {
                    appointmentText.setBackgroundResource(R.drawable.o3m);
                    appointmentText.setTextColor(Color.parseColor("#ffffff"));
                    appointmentText.setText("预约");
                }
            }
        } else if ("2".equals(item.getStatus())) {
            appointmentText.setVisibility(View.GONE);
            helper.setTextColor(R.id.l8p, Color.parseColor("#f26161"));
            status.setText("进行中");
            try {
                // A null anchor list throws inside the try, which leaves the row in its "进行中"
                // state with the avatar group hidden.
                List<AnchorInfo2> anchors = item.getAnchors();
                if (!anchors.isEmpty()) {
                    status.setText("直播中");
                    helper.setGone(R.id.l89, true);
                    helper.setText(R.id.l89, anchors.size() + "位主播");
                    helper.setVisible(R.id.i2, true);
                    // Each slot is shown only if that many anchors exist, and the if-chain below
                    // loads exactly that many images. For example, 5 anchors show all three slots,
                    // load the first three heads and read "5位主播".
                    helper.setGone(R.id.i, anchors.size() > 0);
                    helper.setGone(R.id.iQ, anchors.size() > 1);
                    helper.setGone(R.id.i0, anchors.size() > 2);

                    if(anchors.size() == 1) {
                        ImgLoadUtil.loadHeadImage(mContext, anchors.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.i));
                    } else if(anchors.size() == 2) {
                        ImgLoadUtil.loadHeadImage(mContext, anchors.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.i));
                        ImgLoadUtil.loadHeadImage(mContext, anchors.get(1).getHeadImageUrl(), (ImageView) helper.getView(R.id.iQ));
                    }
                    else if(anchors.size() >= 3) {
                        ImgLoadUtil.loadHeadImage(mContext, anchors.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.i));
                        ImgLoadUtil.loadHeadImage(mContext, anchors.get(1).getHeadImageUrl(), (ImageView) helper.getView(R.id.iQ));
                        ImgLoadUtil.loadHeadImage(mContext, anchors.get(2).getHeadImageUrl(), (ImageView) helper.getView(R.id.i0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached for any status other than "1" or "2", including null.
            appointmentText.setText("已结束");
            appointmentText.setTextColor(Color.parseColor("#b6bccb"));
            appointmentText.setBackgroundResource(R.drawable.ok3);
            status.setText("完");
        }
        helper.addOnClickListener(R.id.l8b, R.id.i2);
    }

    /**
     * Applies the booked or unbooked style to the given view, using the same styles as the status
     * "1" branch of convert. Unlike that branch, it does not check enableAppointment, so the
     * button is never hidden here.
     */
    public void setAppointmentButton(TextView appointmentText, MatchInfo item) {
        try {
            if (item.isUserIsAppointment()) {
                appointmentText.setBackgroundResource(R.drawable.o3w);
                appointmentText.setTextColor(Color.parseColor("#b6bccb"));
                appointmentText.setText("已预约");
            } else {
                appointmentText.setBackgroundResource(R.drawable.o3m);
                appointmentText.setTextColor(Color.parseColor("#ffffff"));
                appointmentText.setText("预约");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
