/*
 * Binds at most ten rows of the expert ranking. The last counted position shows an "all" entry
 * with a fixed icon and label instead of its own expert. Every other row shows the avatar, a
 * new-items dot and a nickname cut to six characters. That row shows either the response rate or,
 * when the rate text contains a given string resource, a platform or level label. Any exception
 * thrown during binding is caught and printed, so a failing row stays partly bound.
 */
package com.meltetor.sports.sdty2.view.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.SubStringUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.entity.MaterialLabel;
import com.meltetor.sports.sdty2.entity.MaterialLabelCreator;
import com.meltetor.sports.sdty2.model.entity.ProphecyListBean;
import com.meltetor.sports.sdty2.widget.MaterialLabelView;

/**
 * 预言家--->预测专家榜
 */
public class MaterialRankProAdapter extends BaseQuickAdapter<ProphecyListBean.RankingBean, BaseViewHolder> {

    private int lineWidth = (int) AppUtils.getDimension(R.dimen.dp_1);
    /**
     * Used as both width and height for the sized avatar load, so images are requested at the
     * displayed size.
     */
    private int avatarSize = (int) AppUtils.getDimension(R.dimen.dp_32);

    public MaterialRankProAdapter() {
        super(R.layout.oif);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProphecyListBean.RankingBean item, int i) {
        try {
            ImageView icon = helper.itemView.findViewById(R.id.aP);
            ImageView line = helper.itemView.findViewById(R.id.fH2);
            TextView point = helper.itemView.findViewById(R.id.f9g);
            TextView info = helper.itemView.findViewById(R.id.oF2);
            MaterialLabelView label = helper.itemView.findViewById(R.id.fGy);
            // These resets run before either branch so no state from a recycled row carries over.
            point.setVisibility(View.GONE);
            info.setText("");


            TextView name = helper.itemView.findViewById(R.id.q4);


            // Example: with 15 items the count is capped at 10, so position 9 becomes the entry
            // and items 0 to 8 show experts. With 4 items, position 3 is overlaid and items 0 to 2
            // show experts.
            if (i == getItemCount() - 1) {
                //全部list
                line.setVisibility(View.INVISIBLE);
                icon.setImageDrawable(SkinCompatResources.getDrawable(mContext, R.drawable.o6t));
                name.setText(AppUtils.getString(R.string.nv));
                point.setVisibility(View.GONE);
                info.setText("");
                label.setVisibility(View.GONE);
                info.setVisibility(View.INVISIBLE);
            } else {
                //预测专家
                if (item.getNewCount() > 0) {
                    point.setVisibility(View.VISIBLE);
                } else {
                    point.setVisibility(View.GONE);
                }

                line.setVisibility(View.VISIBLE);
                line.setBackground(SkinCompatResources.getDrawable(mContext, R.drawable.ouf));
                ImgLoadUtil.loadImageSized(mContext, item.getHeadImgUrl(), icon,
                        avatarSize, avatarSize);
                name.setText(SubStringUtil.substring(item.getNickname(), 6));
                String infoText = item.getResponseRate();
                // Containment of the string resource text decides between showing a label and
                // showing the rate itself.
                if (infoText.contains(AppUtils.getString(R.string.ng))) {
                    info.setVisibility(View.INVISIBLE);
                    // Concatenating with "" turns any value, including null, into text before the
                    // label lookup. A platform label takes precedence over a level label.
                    MaterialLabel platform = MaterialLabelCreator.platform("" + item.getPlatformLabel());
                    MaterialLabel level = MaterialLabelCreator.level("" + item.getLevelLabel());
                    if (platform != null) {
                        label.setVisibility(View.VISIBLE);
                        label.setLabel(platform);
                    } else if (level != null) {
                        label.setVisibility(View.VISIBLE);
                        label.setLabel(level);
                    }else{
                        label.setVisibility(View.GONE);
                    }
                } else {
                    info.setVisibility(View.VISIBLE);
                    label.setVisibility(View.GONE);
                    info.setText(infoText);
                }


                // The final visibility follows the text actually set, so an empty rate string also
                // leaves the info view invisible.
                if (TextUtils.isEmpty(info.getText())) {
                    info.setVisibility(View.INVISIBLE);
                } else {
                    info.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // This count drives both how many rows are created and which position gets the "all" entry
        // in convert.
        if(getData().isEmpty()){
            return 0;
        }
        if(getData().size() > 10){
            // The base data may hold more than ten items; those beyond the tenth are never bound.
            return 10;
        }
        return getData().size();
    }
}
