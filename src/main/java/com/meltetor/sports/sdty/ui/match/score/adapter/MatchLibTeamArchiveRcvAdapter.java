/*
 * Binds a list of team archive tabs. Each row shows a stat name and is styled as selected or not
 * from the item's isSelectEnable flag. Taps on q9b are forwarded with the bound position to the
 * registered listener. The adapter never changes selection itself, so the listener's owner has to
 * update the items and refresh to move the highlight.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.api.data.TeamArchive;
import com.meltetor.sports.sdty.R;

import java.util.List;

public class MatchLibTeamArchiveRcvAdapter extends BaseQuickAdapter<TeamArchive, BaseViewHolder> {
    /**
     * May be null, in which case taps are ignored.
     */
    private OnTeamItemClickListener clickListener;
    public interface  OnTeamItemClickListener{
        void onTeamItemClick(int position);
    }
    public void setOnTeamItemClickListener(OnTeamItemClickListener listener){
        clickListener = listener;
    }
    public MatchLibTeamArchiveRcvAdapter(@Nullable List<TeamArchive> data) {
        super(R.layout.oab, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, TeamArchive item,int position) {
        TextView textView = helper.getView(R.id.q9s);
        textView.setText(item.getStatName());

        View bottomLine = helper.getView(R.id.q9w);
        // A selected tab gets blue text, a light background and a blue bottom line. An unselected
        // tab gets gray text and a different background. Its line color is left as is, because the
        // line is hidden below.
        if(item.isSelectEnable()){
            textView.setTextColor(SkinCompatResources.getColor(mContext, R.color.color_67B6FF));
            textView.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_ffffff_0affffff));
            bottomLine.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.color_67B6FF));
        } else {
            textView.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF));
            textView.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_f8faff_1effffff));
        }
        textView.setSelected(item.isSelectEnable());
        // Shows the bottom line only for the selected tab.
        helper.setVisible(R.id.q9w, item.isSelectEnable() ? true : false);


        // Reports the position this row had when it was bound.
        helper.getView(R.id.q9b).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onTeamItemClick(position);
            }
        });
    }
}
