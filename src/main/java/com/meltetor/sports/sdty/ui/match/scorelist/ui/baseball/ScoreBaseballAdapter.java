/*
 * Binds baseball score list items to rows. Header items get only their text, and match rows get
 * league, time, status, localized team names, score and follow star. The item type picks the
 * layout and also decides whether a score or "VS" is shown. Names follow the baseball language
 * setting, which is read again on every bind.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.baselib.data.match.MatchScheduleListItemBean;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.utils.Utils;
import com.meltetor.sports.sdty.data.MatchScheduleScoreBean;
import com.meltetor.sports.sdty.data.MatchScoreRootBean;
import com.meltetor.sports.sdty.utils.Constants;

import java.util.List;

/**
 * Baseball score list rows. Rows: 0 a header, 1 a started match, 2 a match not started. A match row's card
 * (f0f) and its follow star (zWo) are clickable, in the score list and in the league sheet (dialog mode) alike.
 */
public class ScoreBaseballAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final int listType;
    private boolean dialogMode;

    public ScoreBaseballAdapter(int listType, List<MultiItemEntity> items) {
        super(items);
        this.listType = listType;
        // Types 1 and 2 use the same layout and differ only in the score text that convert writes.
        addItemType(0, R.layout.sdty_item_score_header);
        addItemType(1, R.layout.sdty_item_score_match);
        addItemType(2, R.layout.sdty_item_score_match);
    }

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    public boolean isDialogMode() {
        return dialogMode;
    }

    /** The language setting the names are shown in. */
    protected int getLanguage() {
        // Overridable, so a subclass can bind names in a different language.
        return Constants.ScoreBaseballSet.Companion.getLanguage();
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof MatchScoreRootBean) {
            helper.setText(R.id.sdty_header_text, ((MatchScoreRootBean) item).getValue());
            return;
        }
        // Any other item, or a match row whose match is null, binds nothing.
        if (!(item instanceof MatchScheduleScoreBean) || ((MatchScheduleScoreBean) item).getMatch() == null) {
            return;
        }
        MatchScheduleListItemBean match = ((MatchScheduleScoreBean) item).getMatch();
        int language = getLanguage();
        // Registered on every bind, so clicks on the card and on the star reach the adapter's
        // child click listener.
        helper.addOnClickListener(R.id.f0f);
        helper.addOnClickListener(R.id.zWo);
        helper.setText(R.id.sdty_league, Utils.getLocalizedName(language, match.leagueName, match.tcLeagueName, match.enLeagueName, 0, 0));
        // A match time of zero or less shows an empty time.
        helper.setText(R.id.sdty_time, match.matchTime <= 0 ? "" : com.meltetor.sports.baselib.utils.TimeUtils.formatMatchTime(match.matchTime));
        helper.setText(R.id.sdty_status, TextUtils.isEmpty(match.statusLable) ? "" : match.statusLable);
        helper.setText(R.id.sdty_host, Utils.getLocalizedName(language, match.hostTeamName, match.tcHostTeamName, match.enHostTeamName, 1, 0));
        helper.setText(R.id.sdty_guest, Utils.getLocalizedName(language, match.guestTeamName, match.tcGuestTeamName, match.enGuestTeamName, 1, 0));
        // Type 1 with scores 3 and 2 shows "3 - 2". Type 2 shows "VS" even when scores are set.
        helper.setText(R.id.sdty_score, item.getItemType() == 1 ? match.hostTeamScore + " - " + match.guestTeamScore : "VS");
        // Only focus 1 draws the filled star, and any other value draws the hollow one.
        helper.setText(R.id.zWo, match.focus == 1 ? "★" : "☆");
    }
}
