/*
 * convert first checks whether a row is a header and shows either the header view or the match
 * body, so one layout serves both. For match rows it fills the league, time and a status label,
 * shows scores only for MATCHING or FINISH status and VS otherwise, and sets the star from the
 * follow state. The star and the body are registered as child clicks, so a listener set elsewhere
 * tells them apart by view id.
 */
package com.meltetor.sports.sdty3.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.model.MatchStatus;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * The e-sports match list. Item type 2 is a date (or "finished") header row; types 0 and 1 are
 * match rows with league, time, status, teams, scores and the follow star (child view zWo; the
 * row body zWv opens the detail). The professional adapter (second constructor) uses the vertical
 * row; collection mode shows every row as followed; dialog mode hides the star.
 */
public class MatchListRcvAdapter extends BaseQuickAdapter<MatchItem, BaseViewHolder> {
    private final Context context;
    private final boolean professional;
    private final int matchListType;
    /**
     * Both modes are set after construction; a change reaches rows only when they are bound again,
     * since nothing here notifies the list.
     */
    private boolean collectionMode;
    private boolean dialogMode;

    public MatchListRcvAdapter(Context context) {
        // Uses the plain row layout and list type 0.
        this(context, false, 0);
    }

    public MatchListRcvAdapter(Context context, boolean professional, int matchListType) {
        // The layout is fixed here at construction, which is why professional is final and has no
        // setter.
        super(professional ? R.layout.esports_item_match_vertical : R.layout.esports_item_match, new ArrayList<>());
        this.context = context;
        this.professional = professional;
        this.matchListType = matchListType;
    }

    public void setCollectionMode(boolean collectionMode) {
        this.collectionMode = collectionMode;
    }

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    public boolean isProfessional() {
        return professional;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MatchItem item, int position) {
        if (item == null) {
            return;
        }
        // Type 2 marks a header; every other type, including 0 and 1, goes to the match branch.
        boolean header = item.getItemType() == 2;
        // Both visibilities are set on every bind because rows are recycled, and a view last used
        // for a header may be reused for a match and must show the body again.
        helper.setVisibleGone(R.id.esports_match_header, header);
        helper.setVisibleGone(R.id.zWv, !header);
        if (header) {
            helper.setText(R.id.esports_match_header, item.getMatchTimeStr());
            // Returns before the match fields, so header rows skip loading logos and registering
            // clicks.
            return;
        }
        helper.setText(R.id.esports_match_league, item.getLeagueName());
        helper.setText(R.id.esports_match_time, item.getMatchTimeStr());
        String statusStr = item.getMatchStatusStr();
        // FINISH and CANCEL replace the item's status text with fixed labels; any other status
        // keeps getMatchStatusStr, and an empty one shows blank.
        if (item.getStatus() == MatchStatus.FINISH.code) {
            statusStr = "完";
        } else if (item.getStatus() == MatchStatus.CANCEL.code) {
            statusStr = "取消";
        }
        helper.setText(R.id.esports_match_status, TextUtils.isEmpty(statusStr) ? "" : statusStr);
        helper.setText(R.id.esports_match_host, item.getHostName());
        helper.setText(R.id.esports_match_away, item.getAwayName());
        ImgLoadUtil.load(context, item.getHostLogo(), helper.getView(R.id.esports_match_host_logo));
        ImgLoadUtil.load(context, item.getAwayLogo(), helper.getView(R.id.esports_match_away_logo));
        // For example a FINISH match at 2 to 1 shows "2 - 1", while any status other than MATCHING
        // or FINISH shows VS.
        boolean showScore = item.getStatus() == MatchStatus.MATCHING.code || item.getStatus() == MatchStatus.FINISH.code;
        helper.setText(R.id.esports_match_score, showScore ? DefaultV.orEmpty(item.getHostScore()) + " - " + DefaultV.orEmpty(item.getAwayScore()) : "VS");
        helper.setVisibleGone(R.id.zWo, !dialogMode);
        // Collection mode forces the filled star on every row; otherwise any nonzero hasFollow
        // counts as followed, so only 0 shows the empty star.
        helper.setImageResource(R.id.zWo, collectionMode || item.getHasFollow() != 0
                ? R.drawable.esport_follow_on : R.drawable.esport_follow_off);
        // Both clicks are registered on every bind, including in dialog mode, where the star is
        // gone and cannot be tapped.
        helper.addOnClickListener(R.id.zWo);
        helper.addOnClickListener(R.id.zWv);
    }
}
