/*
 * Binds MatchData rows into match cards like the two-column adapter in this package, but leaves
 * the item layout's own width and margins untouched. convert fills in the league, team names,
 * logos and scores, and colours the scores by which side leads. It sets the status text and live
 * icon from the match status and makes the card root open the match detail screen. Unlike the
 * two-column version, the not-started text comes from a string resource, and the guest score is
 * read from a different view id.
 */
package com.meltetor.sports.sdty1.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.home.bean.MatchData;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;

public class IndexSpecialJustOneAdapter extends BaseQuickAdapter<MatchData, BaseViewHolder> {


    /**
     * Turns null or empty text into an empty string, so setText always receives a non-null value.
     */
    private String defaultEmpty(String input) {
        if (TextUtils.isEmpty(input))
            return "";
        return input;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchData item, int postion) {

        TextView tvLeague = helper.getView(R.id.fGq);
        TextView tvStatus = helper.getView(R.id.fG0);
        ImageView ivHostLogo = helper.getView(R.id.fG5);


        TextView tvHostTeam = helper.getView(R.id.fOy);
        TextView tvHostScore = helper.getView(R.id.fOu);


        ImageView ivGuestLogo = helper.getView(R.id.fO7);
        TextView tvGuestTeam = helper.getView(R.id.fOv);
        TextView tvGuestScore = helper.getView(R.id.fOj);
        ImageView liveTag = helper.getView(R.id.fGi);


        int matchStatus;
        String matchStatusDesc; //比赛状态描述
        String leagueName; //联赛名称
        String hostLogo;
        String hostName;
        int hostScore;
        String guestLogo;
        String guestName;
        int guestScore;

        // Every field is read from the item once, before any view is touched.
        matchStatus = item.getMatchStatus();
        matchStatusDesc = item.getMatchStatusDesc();
        item.getMatchTime();
        leagueName = item.getLeagueName();
        hostLogo = item.getHostTeamLogo();
        hostName = item.getHostTeamName();
        hostScore = item.getHostTeamScore();

        guestLogo = item.getGuestTeamLogo();
        guestName = item.getGuestTeamName();
        guestScore = item.getGuestTeamScore();


        tvLeague.setText(defaultEmpty(leagueName));

        // Both logos load through the placeholder loader, so a missing or failing URL still shows
        // the placeholder image.
        ImgLoadUtil.loadWithMipmapPlaceholder(mContext, hostLogo, ivHostLogo);
        ImgLoadUtil.loadWithMipmapPlaceholder(mContext, guestLogo, ivGuestLogo);

        tvHostTeam.setText(defaultEmpty(hostName));
        tvGuestTeam.setText(defaultEmpty(guestName));

        // The leading side, or both sides on a draw, takes color_1e1e1e and the trailing side
        // takes color_999999. Example: 0 to 3 gives the host color_999999 and the guest
        // color_1e1e1e.
        if (hostScore > guestScore) {
            tvHostScore.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            tvGuestScore.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else if (hostScore == guestScore) {
            tvHostScore.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            tvGuestScore.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        } else {
            tvHostScore.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tvGuestScore.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        }

        // The scores are ints, so these texts are always digits and never blank.
        tvHostScore.setText(defaultEmpty(hostScore + ""));
        tvGuestScore.setText(defaultEmpty(guestScore + ""));


        // These are captured as finals so the click listener uses this item's ids.
        final int matchId = item.getMatchId();
        final int sportId = item.getSportId();

        // Status 1 shows the string resource xj and hides the live tag. Status 3 shows xx, and
        // unknown values clear both the tag and the text.
        if (matchStatus == 1) { //未开始
            liveTag.setVisibility(View.GONE);
            tvStatus.setText(AppUtils.getStringById(R.string.xj));

        } else if (matchStatus == 2) { //进行中
            liveTag.setVisibility(View.VISIBLE);
            // hasLive 1 selects l7g, and hasLive 0 with a non-zero lmtMode selects l7u. Otherwise
            // the tag is hidden again despite being made VISIBLE above.
            if(1 == item.getHasLive()){
                liveTag.setImageResource(R.drawable.l7g);
            }else if(item.getHasLive() == 0 && item.getLmtMode() != 0){
                liveTag.setImageResource(R.drawable.l7u);
            }else{
                liveTag.setVisibility(View.GONE);
            }
            // A null or empty description clears the status rather than leaving recycled text.
            tvStatus.setText(!TextUtils.isEmpty(matchStatusDesc) ? matchStatusDesc : "");

        } else if (matchStatus == 3) {
            liveTag.setVisibility(View.GONE);
            tvStatus.setText(AppUtils.getStringById(R.string.xx));

        } else { //默认不显示任何信息
            liveTag.setVisibility(View.GONE);
            tvStatus.setText("");
        }

        // The listener is replaced on every bind, so a recycled card opens the match it currently
        // displays.
        helper.getView(R.id.fG).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateToDetailUtil.toMatchDetail(mContext, matchId, sportId);
            }
        });

    }

    /**
     * Protected, with layout id 0 and no data passed to the base adapter, so only subclasses or
     * same-package classes can create it.
     */
    protected IndexSpecialJustOneAdapter() {
        super(0);
    }

}
