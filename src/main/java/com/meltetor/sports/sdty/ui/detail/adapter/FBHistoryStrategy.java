/*
 * Binds match history for the fixture's two teams. bindHeader shows both logos and names, sizes
 * three win/draw/loss segments by their counts, and prints average goals per listed match and the
 * column captions. bindItem fills one listed match with date, league, score, half score, a rate
 * text and a result tint on one team name. toInt, formatMatchTime, tintByResult, buildRateText,
 * createWeightParams and context come from the base strategy.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.baselib.api.entity.AnalysisHistory;
import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.MultTextView;
import com.meltetor.sports.common.widget.StyleString;
import com.meltetor.sports.sdty.R;

public class FBHistoryStrategy extends HistoryStrategy {

    @Override
    public View bindHeader(View view, AnalysisHistory history) {
        ImageView logo0 = view.findViewById(R.id.t8f);
        ImageView logo1 = view.findViewById(R.id.t8s);
        ImgLoadUtil.loadWithMipmapPlaceholder(context, history.getTeamInfo().getHostTeamLogo(), logo0);
        ImgLoadUtil.loadWithMipmapPlaceholder(context, history.getTeamInfo().getGuestTeamLogo(), logo1);
        TextView tvTeamName0 = view.findViewById(R.id.t8b);
        TextView tvTeamName1 = view.findViewById(R.id.t8w);
        tvTeamName0.setText(history.getTeamInfo().getHostTeamName());
        tvTeamName1.setText(history.getTeamInfo().getGuestTeamName());

        // The counts go through toInt, so each segment gets a whole number for both its label and
        // its weight.
        int win = toInt(history.getHostWinNum());
        int draw = toInt(history.getHostDrawNum());
        int lose = toInt(history.getHostLoseNum());

        TextView tv0 = view.findViewById(R.id.e9q);
        tv0.setText(win + AppUtils.getStringById(R.string.us));
        // The second argument to createWeightParams is true when the segment is empty or no
        // non-empty segment follows it. For example, win 3, draw 0 and lose 2 give false for win
        // and true for draw, and the loss segment is always passed true.
        tv0.setLayoutParams(createWeightParams(win, win <= 0 || !(draw > 0 || lose > 0)));

        TextView tv1 = view.findViewById(R.id.eTu);
        tv1.setText(draw + AppUtils.getStringById(R.string.uw));
        tv1.setLayoutParams(createWeightParams(draw, draw <= 0 || lose <= 0));

        TextView tv2 = view.findViewById(R.id.eT4);
        tv2.setText(lose + AppUtils.getStringById(R.string.um));
        tv2.setLayoutParams(createWeightParams(lose, true));


        String avgWin = "";
        String avgLose = "";
        // Both averages divide by the number of listed matches, not by the win count: a host win
        // score of 10 over 4 matches gives "2.5".
        int winMatch = history.getMatches().size();
        try {
            avgWin = String.format("%.1f", toInt(history.getHostWinScore()) * 1.0F / winMatch);
            avgLose = String.format("%.1f", toInt(history.getHostLoseScore()) * 1.0F / winMatch);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (avgWin == null) {
            avgWin = "";
        }

        if (avgLose == null) {
            avgLose = "";
        }

        MultTextView mtv0 = view.findViewById(R.id.t8);
        mtv0.setTexts(new StyleString(AppUtils.getStringById(R.string.uh) + avgWin).align(Paint.Align.LEFT),
                new StyleString(AppUtils.getStringById(R.string.u2) + winMatch + AppUtils.getStringById(R.string.u_)),
                new StyleString(AppUtils.getStringById(R.string.uh) + avgLose).align(Paint.Align.RIGHT));

        MultTextView mtv1 = view.findViewById(R.id.t8q);
        // The first caption is 65dp wide and left aligned, the last caption comes from
        // StringChartEncrypt.chartString011 and is 35dp wide and right aligned, and the middle
        // three keep their default style.
        mtv1.setTexts(new StyleString(AppUtils.getStringById(R.string.kk)).align(Paint.Align.LEFT).width(DensityUtil.dp2px(65)),
                new StyleString(AppUtils.getStringById(R.string.kd)),
                new StyleString(AppUtils.getStringById(R.string.k3)),
                new StyleString(AppUtils.getStringById(R.string.k6)),
                new StyleString(StringChartEncrypt.chartString011).align(Paint.Align.RIGHT).width(DensityUtil.dp2px(35)));
        return view;
    }

    @Override
    public View bindItem(View view, AnalysisHistory history, MatchTeamInfo data) {
        // The row's host id is compared with the fixture's guest team id. When they are equal,
        // this row's host name is tinted by the result; otherwise the guest name is.
        String hostTeamId = data.getHostTeamId();
        String guestTeamId = history.getTeamInfo().getGuestTeamId();
        TextView tv0 = view.findViewById(R.id.hBy);
        TextView tv1 = view.findViewById(R.id.q4);
        tv0.setText(formatMatchTime(data.getMatchTime()));
        tv1.setText(data.getLeagueName());

        if (guestTeamId.equals(hostTeamId)) {
            ((TextView) view.findViewById(R.id.t8b)).setText(tintByResult(data.getResult(), data.getHostTeamName()));
            ((TextView) view.findViewById(R.id.t8w)).setText(data.getGuestTeamName());
        } else {
            ((TextView) view.findViewById(R.id.t8b)).setText(data.getHostTeamName());
            ((TextView) view.findViewById(R.id.t8w)).setText(tintByResult(data.getResult(), data.getGuestTeamName()));
        }

        TextView tv2 = view.findViewById(R.id.mV1);
        tv2.setText(data.getHostTeamScore() + "-" + data.getGuestTeamScore());
        TextView tv3 = view.findViewById(R.id.mVf);
        tv3.setText("(" + data.getHostTeamHalfScore() + "-" + data.getGuestTeamHalfScore() + ")");
        TextView tv4 = view.findViewById(R.id.mVs);
        // The rate text is built against the current team id from the history, not the fixture's
        // guest id used above.
        tv4.setText(buildRateText(history.getCurrTeamId(), data));
        return view;
    }
}
