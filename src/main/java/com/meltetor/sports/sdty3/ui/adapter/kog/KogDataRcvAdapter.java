/*
 * Binds a list of KogData rows in one of two layouts chosen by item type. Rows of
 * ListItemType.itemType become team-stat cards; every other type becomes a match row. convert
 * hands each row to a binder. bindMatchItem reads the adapter's own data list to compare league
 * ids with the previous row, so header visibility depends on list order. Both binders load logos
 * through ImgLoadUtil with the context given to the constructor.
 */
package com.meltetor.sports.sdty3.ui.adapter.kog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mty.codec.binary.StringUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.constant.ListItemType;
import com.meltetor.sports.sdty3.model.kog.KogData;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class KogDataRcvAdapter extends BaseMultiItemQuickAdapter<KogData, BaseViewHolder> {
    private Context context;

    /**
     * Starts with an empty list that the base adapter fills later. Registers layout obr for
     * itemType and oba for unsetType, so each row's item type decides which layout is inflated.
     */
    public KogDataRcvAdapter(Context context) {
        super(new ArrayList<>());
        addItemType(ListItemType.itemType, R.layout.obr);
        addItemType(ListItemType.unsetType, R.layout.oba);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, KogData kogData, int i) {
        // A null row returns before any setText, so the recycled holder keeps whatever it showed
        // last.
        if (kogData == null) return;
        if (helper.getItemViewType() == ListItemType.itemType) {
            bindTeamStatsItem(helper, kogData);
        } else {
            bindMatchItem(helper, kogData);
        }
    }

    private void bindMatchItem(BaseViewHolder helper, KogData kogData) {
        // The adapter position is used directly as the index into getData() when looking up the
        // previous row.
        int index = helper.getAdapterPosition();
        FrameLayout headViewFL = helper.getView(R.id.zJp);
        // Position 0 shows the league header. From position 1 on it is shown when StringUtils.a
        // returns false for this row's and the previous row's league ids, so consecutive rows of
        // one league share a single header.
        if (index > 0) {
            // The size check keeps index - 1 inside the list. For example, league ids A, A, B give
            // a visible header at rows 0 and 2 and a hidden one at row 1.
            if (index - 1 < getData().size()
                    && !StringUtils.equals(kogData.getLeagueId(), getData().get(index - 1).getLeagueId())) {
                headViewFL.setVisibility(View.VISIBLE);
            } else {
                headViewFL.setVisibility(View.GONE);
            }
        } else {
            headViewFL.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.h99, kogData.getLeagueName());
        ImgLoadUtil.loadWithOdnPlaceholder(context, kogData.getLeagueLogo(), helper.getView(R.id.h9p));
        // Prefixes the bo text, so a getBo of "3" shows "BO3".
        helper.setText(R.id.zJx, "BO".concat(kogData.getBo()));
        helper.setText(R.id.zBg, kogData.getHomeTeamName());
        helper.setText(R.id.zBo, kogData.getAwayTeamName());
        ImgLoadUtil.loadWithOdnPlaceholder(context, kogData.getHomeTeamLogo(), helper.getView(R.id.zB7));
        ImgLoadUtil.loadWithOdnPlaceholder(context, kogData.getAwayTeamLogo(), helper.getView(R.id.zBv));
        // Scores go through String.valueOf because the setText overload that takes an int reads it
        // as a string resource id.
        helper.setText(R.id.zB4, String.valueOf(kogData.getHomeTeamScore()));
        helper.setText(R.id.zBp, String.valueOf(kogData.getAwayTeamScore()));
        helper.setText(R.id.zBy, kogData.getMatchTime());
    }

    private void bindTeamStatsItem(BaseViewHolder helper, KogData kogData) {
        String title = kogData.getTitle();
        // A null or empty title hides zB9 and the title view together; otherwise both are shown
        // and the title text is set.
        if (TextUtils.isEmpty(title)) {
            helper.setGone(R.id.zB9, false);
            helper.setGone(R.id.zT5, false);
        } else {
            helper.setGone(R.id.zB9, true);
            helper.setGone(R.id.zT5, true);
            helper.setText(R.id.zT5, title);
        }
        helper.setText(R.id.zBn, StringChartEncrypt.chartString110);
        helper.setText(R.id.zXb, kogData.getTitleTeamName());
        helper.setText(R.id.zBh, kogData.getWinCount());
        helper.setText(R.id.zBb, kogData.getLoseCount());
        helper.setText(R.id.zNu, kogData.getWRate());
        ImgLoadUtil.loadWithOdnPlaceholder(context, kogData.getTitleTeamLogo(), helper.getView(R.id.zXf));
        // Only the exact string "0" hides the zBs/zBw pair. Any other value, including null or
        // "0.0", shows it with the text.
        if (!"0".equals(kogData.getAvgCount())) {
            helper.setText(R.id.zBw, kogData.getAvgCount());
            helper.setVisibleGone(R.id.zBs, true);
            helper.setVisibleGone(R.id.zBw, true);
        } else {
            helper.setVisibleGone(R.id.zBs, false);
            helper.setVisibleGone(R.id.zBw, false);
        }
        View colorLine = helper.getView(R.id.zB8);
        if (kogData.isHostFlag()) {
            colorLine.setBackgroundColor(0xff4980f1);
        } else {
            colorLine.setBackgroundColor(0xfff84442);
        }
    }
}
