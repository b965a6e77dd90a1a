/*
 * Binds a single team's match list for the feature section. bindHeader shows that team's name and
 * logo and lays out a five-column caption row. bindItem fills one match row with date, league,
 * both team names and the interval in days. Both methods read the current team from the
 * AnalysisHistory, and bindItem highlights whichever side of the match is that team; context comes
 * from the base strategy.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.baselib.api.entity.AnalysisHistory;
import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.MultTextView;
import com.meltetor.sports.common.widget.StyleString;
import com.meltetor.sports.sdty.R;

public class FBFeatureStrategy extends FeatureStrategy {

    @Override
    public View bindHeader(View view, AnalysisHistory analysisHistory) {
        TextView tvName = view.findViewById(R.id.l7i);
        tvName.setText(analysisHistory.getCurrTeamName());
        ImageView ivLogo = view.findViewById(R.id.t8j);
        ImgLoadUtil.loadWithMipmapPlaceholder(context, analysisHistory.getCurrTeamLogo(), ivLogo);
        MultTextView mtv0 = view.findViewById(R.id.t81);
        // The captions are date, league, host, guest and interval. The first column is 60dp wide,
        // left aligned and indented 14dp, the last is 35dp wide and right aligned, and the middle
        // three keep their default style.
        mtv0.setTexts(new StyleString("日期").width(DensityUtil.dp2px(60)).align(Paint.Align.LEFT).marginLeft(DensityUtil.dp2px(14)),
                new StyleString("赛事"),
                new StyleString("主队"),
                new StyleString("客队"),
                new StyleString("间隔").align(Paint.Align.RIGHT).width(DensityUtil.dp2px(35)));
        return null;
    }

    @Override
    public View bindItem(View view, final AnalysisHistory analysisHistory, MatchTeamInfo data) {
        // Both names start in color_FF1E1E1E. Only the side whose id equals the current team id
        // switches to color_ffda5f54, with the host checked first, so a match where the team is on
        // neither side keeps both names plain.
        String currId = analysisHistory.getCurrTeamId();
        int colorNormal = context.getResources().getColor(R.color.color_FF1E1E1E);
        int hostColor = colorNormal;
        int guestColor = colorNormal;
        if (currId.equals(data.getHostTeamId())) {
            hostColor = context.getResources().getColor(R.color.color_ffda5f54);
        } else if (currId.equals(data.getGuestTeamId())) {
            guestColor = context.getResources().getColor(R.color.color_ffda5f54);
        }

        TextView tv0 = view.findViewById(R.id.v);
        TextView tv1 = view.findViewById(R.id.hJ5);

        TextView tv2 = view.findViewById(R.id.t97);
        TextView tv3 = view.findViewById(R.id.h5f);
        TextView tv4 = view.findViewById(R.id.mV8);

        tv0.setText(formatMatchTime(data.getMatchTime()));
        tv1.setText(data.getLeagueName());
        // tv2 receives the guest name and tv3 the host name, each tinted with the color chosen
        // above.
        tv2.setText(TextTinter.tintColor(data.getGuestTeamName(), guestColor));
        tv3.setText(TextTinter.tintColor(data.getHostTeamName(), hostColor));
        // The interval is shown with the 天 (day) suffix appended.
        tv4.setText(data.getTimeInterval() + "天");
        return view;
    }
}
