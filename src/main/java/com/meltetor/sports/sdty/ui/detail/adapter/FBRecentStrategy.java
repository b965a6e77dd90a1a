/*
 * Binds one team's recent matches. bindHeader shows the team's logo and name, a tinted win • draw
 * • loss line, goals scored and conceded with a win percentage, and five column captions. bindItem
 * fills each match row and tints the current team's name by the negated result. buildRateText
 * overrides the base version and colors the value from getAsiaRate by comparing the score against
 * it.
 */
package com.meltetor.sports.sdty.ui.detail.adapter;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.baselib.api.entity.AnalysisHistory;
import com.meltetor.sports.baselib.api.entity.MatchTeamInfo;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.MultTextView;
import com.meltetor.sports.common.widget.StyleString;
import com.meltetor.sports.sdty.R;

public class FBRecentStrategy extends RecentStrategy {

    @Override
    public View bindHeader(View view, AnalysisHistory history) {
        ImgLoadUtil.loadWithMipmapPlaceholder(context, history.getCurrTeamLogo(), (ImageView) view.findViewById(R.id.t8j));

        TextView tvTeamName = view.findViewById(R.id.l7i);
        tvTeamName.setText(history.getCurrTeamName());

        // A null or non-numeric count is treated as 0.
        int win = StringParser.parseInt(history.getHostWinNum()),
                draw = StringParser.parseInt(history.getHostDrawNum()),
                lose = StringParser.parseInt(history.getHostLoseNum());

        TextView tv = view.findViewById(R.id.lJu);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Wins and losses are tinted in two different colors, while the draw segment between the
        // separators keeps the default text color.
        sb.append(TextTinter.tint(context, win + StringChartEncrypt.winLabel, R.color.color_ffda5f54))
                .append("  •  " + draw + StringChartEncrypt.drawLabel + "  •  ")
                .append(TextTinter.tint(context, lose + StringChartEncrypt.loseLabel, R.color.color_3cb8ff));
        tv.setText(sb);

        //胜率
        String rate = "0";
        try {
            // The win percentage is wins over the sum of all three counts times 100, with one
            // decimal: 3 wins, 1 draw and 1 loss give 300 / 5 = "60.0".
            rate = String.format("%.1f", win * 100.0F / (win + draw + lose));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //进失球
        TextView tv2 = view.findViewById(R.id.tX7);
        SpannableStringBuilder sb2 = new SpannableStringBuilder();
        String ss = StringChartEncrypt.chartString110;
        // The goals line reads goals scored and conceded from the host score fields, then appends
        // the tinted percentage.
        sb2.append("进" + history.getHostWinScore() + "球 失" + history.getHostLoseScore() + "球 " + ss)
                .append(TextTinter.tint(context, rate + "%", R.color.color_ffda5f54));
        tv2.setText(sb2);

        MultTextView mtv1 = view.findViewById(R.id.t81);
        mtv1.setTexts(new StyleString("日期赛事").align(Paint.Align.LEFT).width(DensityUtil.dp2px(65)),
                new StyleString("主队"),
                new StyleString("比分"),
                new StyleString("客队"),
                new StyleString(StringChartEncrypt.chartString011).align(Paint.Align.RIGHT).width(DensityUtil.dp2px(35)));

        return view;
    }

    @Override
    public View bindItem(View view, AnalysisHistory history, MatchTeamInfo data) {
        TextView tv0 = view.findViewById(R.id.hBy);
        TextView tv1 = view.findViewById(R.id.q4);
        tv0.setText(formatMatchTime(data.getMatchTime()));
        tv1.setText(data.getLeagueName());

        // The result is multiplied by -1 before tintByResult, and only the current team's name is
        // tinted, on whichever side that team played.
        if (history.getCurrTeamId().equals(data.getHostTeamId())) {//主队为主队
            ((TextView) view.findViewById(R.id.t8b)).setText(tintByResult(data.getResult() * -1, data.getHostTeamName()));
            ((TextView) view.findViewById(R.id.t8w)).setText(data.getGuestTeamName());
        } else {//主队为客队
            ((TextView) view.findViewById(R.id.t8b)).setText(data.getHostTeamName());
            ((TextView) view.findViewById(R.id.t8w)).setText(tintByResult(data.getResult() * -1, data.getGuestTeamName()));
        }

        TextView tv2 = view.findViewById(R.id.mV1);
        tv2.setText(data.getHostTeamScore() + "-" + data.getGuestTeamScore());
        TextView tv3 = view.findViewById(R.id.mVf);
        tv3.setText("(" + data.getHostTeamHalfScore() + "-" + data.getGuestTeamHalfScore() + ")");
        TextView tv4 = view.findViewById(R.id.mVs);
        tv4.setText(buildRateText(history.getCurrTeamId(), data));
        return null;
    }

    @Override
    protected SpannableString buildRateText(String currTeamId, MatchTeamInfo data) {
        String rate = data.getAsiaRate();
        String goalRateString = rate;
        // An empty, null or "-" value is shown as it is, with null becoming an empty string, and
        // no scores are parsed.
        if (TextUtils.isEmpty(rate) || "-".equals(rate)) {
            return new SpannableString(rate == null ? "" : rate);
        } else {
            float hs = toFloat(data.getHostTeamScore());
            float gs = toFloat(data.getGuestTeamScore());
            float gr = toFloat(goalRateString);
            // When the current team is the host, the value is tinted color_ffda6055 if host score
            // minus the value exceeds the guest score, and color_fff16a854 otherwise. For example,
            // host 2, guest 0 and value 1.5 give 0.5 > 0, so the first color is used.
            if (currTeamId.equals(data.getHostTeamId())) {
                return TextTinter.tint(context, goalRateString, hs - gr > gs ? R.color.color_ffda6055 : R.color.color_fff16a854);
            }
            // On the guest side the value is added to the guest score instead; if the current team
            // is on neither side, the text is left untinted.
            if (currTeamId.equals(data.getGuestTeamId())) {
                return TextTinter.tint(context, goalRateString, gs + gr > hs ? R.color.color_ffda6055 : R.color.color_fff16a854);
            } else {
                return new SpannableString(goalRateString);
            }
        }
    }
}
