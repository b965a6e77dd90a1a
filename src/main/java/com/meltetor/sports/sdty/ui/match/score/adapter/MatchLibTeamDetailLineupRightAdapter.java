/*
 * Binds the rows of a player statistics table, where item type 1 is a header row and item type 2
 * is one player's row of numbers. The header builds thirteen sortable TextOrderView columns at run
 * time and passes funClick to each one, so clicks go back to the caller. The header labels are in
 * the same order as the player row's values: rating, goals, assists, appearances, starts, minutes,
 * yellow cards, red cards, shots, pass percentage, 1v1 duels, MVP and market value. Each player
 * row colours its rating by bands and shows "-" for any missing value.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.api.data.LineupPlayer;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.widget.TextOrderView;

import java.util.List;

import kotlin.jvm.functions.Function2;

public class MatchLibTeamDetailLineupRightAdapter extends BaseMultiItemQuickAdapter<LineupPlayer, BaseViewHolder> {
    /**
     * Callback given to every header column as its click listener; the adapter only passes it on
     * and never calls it.
     */
    Function2<Integer, Integer, Integer> funClick;
    public MatchLibTeamDetailLineupRightAdapter( @Nullable List<LineupPlayer> data , Function2<Integer, Integer, Integer> funClick) {
        super(data);
        // Item type 1 uses the header layout and item type 2 the player row layout; getItemType on
        // each LineupPlayer picks which one is used.
        addItemType(1, R.layout.ocp);
        addItemType(2, R.layout.oc9);
        this.funClick = funClick;
    }

    /**
     * A null value shows "-", and any other value shows String.valueOf, so 0 shows "0" and not
     * "-".
     */
    void setViewText(BaseViewHolder helper, int id, Object value) {
        String text = value == null ? "-" : String.valueOf(value);
        TextView textView = helper.getView(id);
        textView.setText(text);
    }
    @Override
    protected void convert(BaseViewHolder helper, LineupPlayer item, int position) {
        if (item.getItemType() == 2) {
            Float rating = item.getRating();
            if (rating == null) {
                TextView textView = helper.getView(R.id.gGi);
                textView.setText("-");
            } else {
                String ratingStr;
                // Each check is strictly greater-than, so a band's lower bound belongs to the band
                // below it: 9.5 is orange, 7.5 is green (#36c899), and 6.5 or less is grey. The
                // rating shows two decimals, so 8.123 becomes "8.12".
                if (rating > 9.5f) {
                    ratingStr = "<font color=#fd5b5b>" + String.format("%.2f" , rating) + "</font>";
                }else if(rating > 8.5f) {
                    ratingStr = "<font color=#f5a623>" + String.format("%.2f" , rating) + "</font>";
                }else if(rating > 7.5f) {
                    ratingStr = "<font color=#639ef0>" + String.format("%.2f" , rating) + "</font>";
                } else if(rating > 6.5f) {
                    ratingStr = "<font color=#36c899>" + String.format("%.2f" , rating) + "</font>";
                }else {
                    ratingStr = "<font color=#666666>" + String.format("%.2f" , rating) + "</font>";
                }
                TextView textView = helper.getView(R.id.gGi);
                // Html.fromHtml turns the font tag into a coloured span; setText with the raw
                // string would show the tag text itself.
                textView.setText(Html.fromHtml(ratingStr));
            }
            setViewText(helper, R.id.gG5, item.getGoals());
            setViewText(helper, R.id.gOy, item.getAssist());
            setViewText(helper, R.id.gOu, item.getMatches());
            setViewText(helper, R.id.gO7, item.getStarted());
            setViewText(helper, R.id.gOv, item.getMinutesPlayed() );
            setViewText(helper, R.id.gOg, item.getYellow());
            setViewText(helper, R.id.gO9, item.getRed());
            setViewText(helper, R.id.gOx, item.getTotalShots());
            setViewText(helper, R.id.gO1, item.getPassesPercent());
            setViewText(helper, R.id.mMn, item.getTotalDuels() );
            setViewText(helper, R.id.mM1, item.getMvp() );

            // The value shows one decimal, and the unit has its euro sign removed before it is
            // appended, because the header already ends in "/€". For example, 12.34 with unit "M€"
            // gives "12.3M". The unit is also appended when the value is null, so the same unit
            // gives "-M".
            String marketValueStr = "-";
            if (item.getMarketvalue() != null) {
                marketValueStr = ""+ String.format("%.1f" , item.getMarketvalue());
            }
            if(!TextUtils.isEmpty(item.getMarketvalueUnit())){
                String unit = item.getMarketvalueUnit().replace("€" , "");
                marketValueStr += unit;
            }
            TextView textView = helper.getView(R.id.mMf);
            textView.setText(marketValueStr);
        }
        if(item.getItemType() == 1){
            String[] texts = new String[]{"评分","进球","助攻","出场","首发","时间","黄牌","红牌","射门","传球%" , "1V1成功" , "最佳" , "身价/€"};
            LinearLayout layout = helper.getView(R.id.h1);
            // Header rows are recycled, so the old columns must be cleared first; if they were
            // not, each rebind would append another thirteen columns.
            layout.removeAllViews();
            // Every column gets the same 50dp width, converted to pixels so it stays in line with
            // the fixed-width stat cells below.
            int itemWidth = DisplayUtil.toPx(50.0F);
            if(item.getItemType() == 1){
                for(int index = 0; index < texts.length ; ++index){
                    TextOrderView textOrderView = new TextOrderView(mContext);
                    textOrderView.setItemWidth(itemWidth);
                    textOrderView.setIndex(index);
                    // Only the column whose index equals the item's orderIndex gets the item's own
                    // sort state. Every other column is reset to state 1, so one column at a time
                    // shows a sort direction.
                    if(index == item.getOrderIndex()){
                        textOrderView.setStatue(item.getOrderStatue());
                    }else {
                        textOrderView.setStatue(1);
                    }
                    textOrderView.setText(texts[index]);
                    textOrderView.setOnItemClickListener(funClick);
                    // init runs only after width, index, state, text and listener have all been
                    // set on the view.
                    textOrderView.init();
                    layout.addView(textOrderView);
                }
            }
        }
    }
}
