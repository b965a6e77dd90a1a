/*
 * Shows one match as three stacked views: league name with kickoff time, the host team, score and
 * guest team, and a result icon. Each setData call refills all three from a MaterialDetailMatch. A
 * null match is ignored, and the previous content stays.
 */
package com.meltetor.sports.sdty2.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.sdty2.model.entity.MaterialConfigUtil;
import com.meltetor.sports.sdty2.model.entity.MaterialDetailMatch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One match of a material detail: league and time, the teams and score, and the result mark of
 * the material once it is visible.
 */
public class MaterialDetailMatchView extends LinearLayout {
    private final TextView leagueView;
    private final TextView teamsView;
    private final ImageView resultView;

    public MaterialDetailMatchView(Context context) {
        this(context, null);
    }

    public MaterialDetailMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        leagueView = new TextView(context);
        leagueView.setTextColor(Color.parseColor("#666666"));
        addView(leagueView);
        teamsView = new TextView(context);
        teamsView.setTextColor(Color.parseColor("#333333"));
        addView(teamsView);
        resultView = new ImageView(context);
        addView(resultView);
    }

    /**
     * visible decides whether the result mark may show at all. The icon must also resolve to a
     * non-zero resource.
     */
    public void setData(MaterialDetailMatch match, String prophecyResult, boolean visible) {
        if (match == null) {
            return;
        }
        // A time of 0 or less leaves the time part empty. The value goes to Date, so it is read as
        // milliseconds since the epoch and shown as month-day hour:minute.
        long time = StringParser.parseLong(match.getMatchTime());
        String when = time > 0 ? new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time)) : "";
        leagueView.setText((match.getLeagueName() == null ? "" : match.getLeagueName()) + "  " + when);
        // A match with no score shows "VS" between the teams.
        String score = match.getScore() == null ? "VS" : match.getScore();
        teamsView.setText(nonNull(match.getHostTeamName()) + "  " + score + "  " + nonNull(match.getGuestTeamName()));
        int icon = MaterialConfigUtil.getProphecyResultIcon(prophecyResult);
        // A zero icon means there is no icon for this result, so the view is hidden rather than
        // left empty.
        if (visible && icon != 0) {
            resultView.setVisibility(VISIBLE);
            resultView.setImageResource(icon);
        } else {
            resultView.setVisibility(GONE);
        }
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
