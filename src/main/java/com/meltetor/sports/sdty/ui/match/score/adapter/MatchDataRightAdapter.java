/*
 * Binds the scrollable right part of the same table, building cells in code on each bind. A type 1
 * row turns each entry of getList into a TextOrderView that carries its state, its index and the
 * shared funClick callback. A type 2 row turns each string of getTotal into a centred TextView and
 * opens the team detail screen for sport 1 on tap. Both kinds pad with blank cells of the same
 * width so the columns line up.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.api.data.MatchLibData;
import com.meltetor.sports.baselib.api.data.MatchLibDataTab2;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.widget.TextOrderView;

import java.util.LinkedList;

import kotlin.jvm.functions.Function2;

public class MatchDataRightAdapter extends BaseMultiItemQuickAdapter<MatchLibData, BaseViewHolder> {

    /**
     * Given to every filled header cell together with that cell's index.
     */
    Function2<Integer, Integer, Integer> funClick;

    public MatchDataRightAdapter(Function2<Integer, Integer, Integer> funClick) {
        super(new LinkedList<>());
        addItemType(1, R.layout.oz0);
        addItemType(2, R.layout.ozq);

        this.funClick = funClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchLibData item, int position) {
        if (item == null) return;
        LinearLayout relativeLayout = helper.getView(R.id.h1);
        // Recycled rows still hold the cells of their last bind; without clearing, each bind would
        // append another set.
        relativeLayout.removeAllViews();
        // Five columns share the width left after 100dp: on a 1080px screen where 100dp is 300px,
        // each cell is 156px.
        int width = (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dp2px(100)) / 5;
        if (item.getItemType() == 1) {
            // A header with no list stays empty, since its old cells were already removed.
            if (item.getList() == null) return;
            for (int i = 0; i < item.getList().size(); i++) {
                TextOrderView textOrderView = new TextOrderView(mContext);
                textOrderView.setItemWidth(width);
                // Every header list entry must be a MatchLibDataTab2.
                textOrderView.setStatue(item.getList().get(i).getState());
                textOrderView.setIndex(i);
                textOrderView.setText(item.getList().get(i).getStatName());
                textOrderView.setOnItemClick(funClick);
                textOrderView.init();
                relativeLayout.addView(textOrderView);
            }
            // Pads while ie is at most 5: with 4 entries it adds cells 4 and 5, ending with six.
            // Blank cells get state 0 and no click callback.
            for (int ie = item.getList().size(); ie <= 5; ie++) {
                TextOrderView textOrderView = new TextOrderView(mContext);
                textOrderView.setItemWidth(width);
                textOrderView.setStatue(0);
                textOrderView.setText("");
                textOrderView.init();
                relativeLayout.addView(textOrderView);
            }
        } else {
            relativeLayout.setOnClickListener((v) -> {
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity")
                        .withInt("sportId", 1)
                        .withInt("teamId", item.getTeamId())
                        .navigation(mContext);
            });
            for (int i = 0; i < item.getTotal().size(); i++) {
                TextView tx = new TextView(mContext);
                tx.setWidth(width);
                tx.setTextSize(11);
                tx.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
                tx.setGravity(Gravity.CENTER);
                tx.setText(item.getTotal().get(i));
                relativeLayout.addView(tx);
            }
            // Same padding as the header, so a row with 4 values also ends with six cells.
            for (int ie = item.getTotal().size(); ie <= 5; ie++) {
                TextView tx = new TextView(mContext);
                tx.setWidth(width);
                tx.setTextSize(11);
                tx.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_new_text_2c2a29_e6ffffff));
                tx.setGravity(Gravity.CENTER);
                tx.setText("");
                relativeLayout.addView(tx);
            }
        }
    }
}
