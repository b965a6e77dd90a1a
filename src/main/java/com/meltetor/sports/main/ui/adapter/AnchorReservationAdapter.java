/*
 * Binds each row of an upcoming-match appointment list: the league name, the kickoff time as
 * HH:mm, the host and guest logos and names, and an appointment button. The button's label and
 * enabled state come first from whether the user has booked and how close kickoff is. The match
 * status then overrides that button and the time text. Skin mode and position then set the row's
 * outer margins. Button clicks reach the adapter's child-click listener.
 */
package com.meltetor.sports.main.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorAppointment;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.SubStringUtil;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.main.R;
import com.meltetor.sports.skin.SkinUpdateManager;

import java.util.List;

public class AnchorReservationAdapter extends BaseQuickAdapter<AnchorAppointment, BaseViewHolder> {

    public AnchorReservationAdapter(List<AnchorAppointment> data) {
        super(R.layout.o88, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorAppointment bean, int position) {

        TextView futureMatchLeagueNameTv = helper.getView(R.id.l1y);
        TextView futureMatchTimeTv = helper.getView(R.id.l1u);
        TextView appointTextView = helper.getView(R.id.i5);
        TextView leftTeamNameTv = helper.getView(R.id.lNm);
        ImageView leftTeamLogoIv = helper.getView(R.id.lNw);
        TextView rightTeamNameTv = helper.getView(R.id.lN2);
        ImageView rightTeamLogoIv = helper.getView(R.id.lNh);

        // The fake-bold flag lives on each view's Paint, so setting it on every bind keeps reused
        // views bold.
        leftTeamNameTv.getPaint().setFakeBoldText(true);
        rightTeamNameTv.getPaint().setFakeBoldText(true);

        // setGone with false makes l1o GONE on every bind. The button is registered as a child
        // click target, but a disabled button delivers no click.
        helper.setGone(R.id.l1o, false);
        helper.addOnClickListener(R.id.i5);

        futureMatchLeagueNameTv.setText(bean.getTournamentName());
        // The time is cleared first so a recycled row never keeps the previous match's time when
        // this match has none.
        futureMatchTimeTv.setText("");

        if (!TextUtils.isEmpty(bean.getMatchTime())) {
            // The match time is parsed as epoch milliseconds, since it is compared with
            // System.currentTimeMillis below. DefaultV.orDefault gets the raw string as the
            // fallback for the formatted value.
            String date = TimeUtil.formatTime(StringParser.toLong(bean.getMatchTime()), "HH:mm");
            futureMatchTimeTv.setText(DefaultV.orDefault(date, bean.getMatchTime()));
            futureMatchTimeTv.setTextColor(0xFF333333);
        }
        // The button's layout background and text colours are kept on first bind and restored on
        // every bind, so a recycled row does not keep a cancelled-style appearance.
        Object[] appointDefaults = (Object[]) appointTextView.getTag(R.id.i5);
        if (appointDefaults == null) {
            appointDefaults = new Object[]{appointTextView.getBackground(), appointTextView.getTextColors()};
            appointTextView.setTag(R.id.i5, appointDefaults);
        }
        appointTextView.setBackground((Drawable) appointDefaults[0]);
        appointTextView.setTextColor((ColorStateList) appointDefaults[1]);
        // A booked match shows 已预约 (booked), disabled and selected, whatever the time to kickoff.
        if (bean.isUserIsAppointment()) {
            appointTextView.setText("已预约");
            appointTextView.setEnabled(false);
            appointTextView.setSelected(true);
        } else {
            // This is the minutes until kickoff, truncated by integer division. A match 5 min 59 s
            // away gives 5 and a past match gives a negative value, and both take the ≤ 5 branch
            // with 未开赛 (not started) disabled. A match 6 or more minutes away keeps 预约 (book)
            // enabled.
            long l = (StringParser.toLong(bean.getMatchTime()) - System.currentTimeMillis()) / (1000 * 60);
            if (l <= 5) {
                appointTextView.setText("未开赛");
                appointTextView.setEnabled(false);
                appointTextView.setSelected(true);
            } else {
                appointTextView.setText("预约");
                appointTextView.setEnabled(true);
                appointTextView.setSelected(false);
            }
        }

        // These checks run after the booking branch, so they win over it. Status 1 with code 40,
        // 41, 42 or 43 sets red time text 取消, 延期, 推迟 or 中断 (cancelled, postponed, delayed,
        // interrupted), and so does status 4 with 取消. Each of these forces a disabled white 预约
        // button on the loa drawable. Any other status or code leaves the earlier state as it is.
        String status = bean.getStatus();
        if ("1".equals(status)) {
            String statusCode = bean.getStatusCode();
            if ("40".equals(statusCode)) {
                futureMatchTimeTv.setTextColor(0xFFF26161);
                futureMatchTimeTv.setText("取消");
                appointTextView.setText("预约");
                appointTextView.setTextColor(0xFFFFFFFF);
                appointTextView.setBackgroundResource(R.drawable.loa);
                appointTextView.setEnabled(false);
            } else if ("41".equals(statusCode)) {
                futureMatchTimeTv.setTextColor(0xFFF26161);
                futureMatchTimeTv.setText("延期");
                appointTextView.setText("预约");
                appointTextView.setTextColor(0xFFFFFFFF);
                appointTextView.setBackgroundResource(R.drawable.loa);
                appointTextView.setEnabled(false);
            } else if ("42".equals(statusCode)) {
                futureMatchTimeTv.setTextColor(0xFFF26161);
                futureMatchTimeTv.setText("推迟");
                appointTextView.setText("预约");
                appointTextView.setTextColor(0xFFFFFFFF);
                appointTextView.setBackgroundResource(R.drawable.loa);
                appointTextView.setEnabled(false);
            } else if ("43".equals(statusCode)) {
                futureMatchTimeTv.setTextColor(0xFFF26161);
                futureMatchTimeTv.setText("中断");
                appointTextView.setText("预约");
                appointTextView.setTextColor(0xFFFFFFFF);
                appointTextView.setBackgroundResource(R.drawable.loa);
                appointTextView.setEnabled(false);
            }
        }

        if ("4".equals(status)) {
            futureMatchTimeTv.setTextColor(0xFFF26161);
            futureMatchTimeTv.setText("取消");
            appointTextView.setText("预约");
            appointTextView.setTextColor(0xFFFFFFFF);
            appointTextView.setBackgroundResource(R.drawable.loa);
            appointTextView.setEnabled(false);
        }

        bean.getSportId();
        ImgLoadUtil.loadWithMipmapPlaceholder(mContext, bean.getHostTeamLogo(), leftTeamLogoIv);
        // Both team names go through SubStringUtil.truncate with a limit of 7.
        leftTeamNameTv.setText(SubStringUtil.truncate(bean.getHostTeamName(), 7));
        ImgLoadUtil.loadWithMipmapPlaceholder(mContext, bean.getGuestTeamLogo(), rightTeamLogoIv);
        rightTeamNameTv.setText(SubStringUtil.truncate(bean.getGuestTeamName(), 7));

        View cellView = helper.itemView;
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) cellView.getLayoutParams();

        // Night mode sets the time colour last, so it replaces both the 0xFF333333 and the red
        // status colours, and it gives every row 7dp left, top and right margins. In day mode only
        // position 0 gets a 6dp top margin; all other rows get 0.
        if (SkinUpdateManager.getInstance().isNightMode()) {
            futureMatchTimeTv.setTextColor(0xE6FFFFFF);
            layoutParams.setMargins(DisplayUtil.dpToPx(7),
                    DisplayUtil.dpToPx(7),
                    DisplayUtil.dpToPx(7),
                    0);
        } else {
            if (position == 0) {
                layoutParams.setMargins(DisplayUtil.dpToPx(7),
                        DisplayUtil.dpToPx(6),
                        DisplayUtil.dpToPx(7),
                        0);
            } else if (position == getItemCount() - 1) {//最后一条
                layoutParams.setMargins(DisplayUtil.dpToPx(7),
                        DisplayUtil.dpToPx(0),
                        DisplayUtil.dpToPx(7),
                        0);
            } else {
                layoutParams.setMargins(DisplayUtil.dpToPx(7),
                        DisplayUtil.dpToPx(0),
                        DisplayUtil.dpToPx(7),
                        0);
            }
        }
        // Setting the params again applies the changed margins to this bind.
        cellView.setLayoutParams(layoutParams);

    }
}
