/*
 * Binds KogLeague rows as a single-layout ranking list. A row whose isShowTitle is true starts a
 * section: it shows the title header, plus a divider above it on every row except position 0. The
 * remaining fields fill the rank, team, logo and score views on every row.
 */
package com.meltetor.sports.sdty3.ui.adapter.kog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.model.kog.KogLeague;

import org.jetbrains.annotations.NotNull;

public class KogLeagueRcvAdapter extends BaseQuickAdapter<KogLeague, BaseViewHolder> {
    private Context context;

    public KogLeagueRcvAdapter(Context context) {
        super(R.layout.osy);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, KogLeague kogLeague, int position) {
        if (kogLeague == null) return;
        FrameLayout headView = helper.getView(R.id.zJp);
        View divider = helper.getView(R.id.n);
        // Titled rows at positions 0 and 5 give a header without a divider at row 0 and a header
        // with a divider at row 5. Untitled rows hide both views.
        if (kogLeague.isShowTitle()) {
            if (position != 0) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
            headView.setVisibility(View.VISIBLE);
            helper.setText(R.id.zT5, kogLeague.getTitle());
        } else {
            headView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // Numbers go through String.valueOf so setText does not treat them as resource ids;
        // getScore is passed as it is.
        helper.setText(R.id.zBi, String.valueOf(kogLeague.getRank()));
        helper.setText(R.id.zXb, kogLeague.getTeamName());
        ImgLoadUtil.loadWithOdnPlaceholder(context, kogLeague.getTeamLogo(), helper.getView(R.id.zXf));

        helper.setText(R.id.zBh, String.valueOf(kogLeague.getWinCount()));
        helper.setText(R.id.zBw, String.valueOf(kogLeague.getAvgCount()));
        helper.setText(R.id.zBb, String.valueOf(kogLeague.getLoseCount()));
        helper.setText(R.id.zSg, kogLeague.getScore());
        helper.setText(R.id.zSo, String.valueOf(kogLeague.getTotalScore()));
        kogLeague.isShowSelect();
    }

}
