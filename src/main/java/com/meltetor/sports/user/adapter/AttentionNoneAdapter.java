/*
 * Binds AttentionItemData rows into a list with nickname, fan count, follow state and a 38dp
 * avatar. A third line shows either an article count or a post count. Which one it shows depends
 * on contentType, which callers set with setContentType. formatCount shortens large counts with
 * the 万 and 亿 units.
 */
package com.meltetor.sports.user.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.FollowLayout1;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.AttentionItemData;

import java.text.DecimalFormat;
import java.util.List;

public class AttentionNoneAdapter extends BaseQuickAdapter<AttentionItemData, BaseViewHolder> {

    /**
     * Defaults to 0, which selects post counts. The value 4 switches every row to article counts.
     * Rows already bound keep their old text until they are bound again.
     */
    private int contentType;

    public AttentionNoneAdapter(@Nullable List<AttentionItemData> data) {
        super(R.layout.l7q, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionItemData item, int position) {
        helper.addOnClickListener(R.id.x1);

        helper.setText(R.id.q4, item.getNickname());
        helper.setText(R.id.e7b, AppUtils.getStringById(R.string.po) + com.meltetor.sports.common.utils.NumberFormat.formatLongCount(StringParser.toLong(item.getFansCount())));

        FollowLayout1 followLayout = helper.getView(R.id.x1);
        followLayout.setTextTheme(1);
        followLayout.setSelected(item.isIsAttention());

        ImgLoadUtil.loadResizedWithDefaultPlaceholder(mContext, item.getHeadImgUrl(), (ImageView) helper.getView(R.id.oTv), (int) AppUtils.getDimension2(R.dimen.dp_38), (int) AppUtils.getDimension2(R.dimen.dp_38));

        if (contentType == 4) {
            helper.setText(R.id.xS, AppUtils.getStringById(R.string.pp) + formatCount(item.getArticleCount()));
        } else {
            helper.setText(R.id.xS, AppUtils.getStringById(R.string.p9) + formatCount(item.getPostCount()));
        }

    }

    /**
     * Returns "0" for null or empty input. A count of 10000 or more is divided and given one
     * decimal, so "123456" gives 12.3456, then "12.3万", and "250000000" gives "2.5亿". Smaller
     * numbers are returned as they came in. A string that is not numeric makes Long.parseLong
     * throw, so it is also returned unchanged.
     */
    private String formatCount(String viewCount) {
        if (TextUtils.isEmpty(viewCount)) {
            return "0";
        }

        try {
            long viewCountLong = Long.parseLong(viewCount);
            DecimalFormat df = new DecimalFormat("0.0");
            if (viewCountLong >= 100000000) {
                viewCount = df.format(viewCountLong / 100000000d) + "亿";
            } else if (viewCountLong >= 10000) {
                viewCount = df.format(viewCountLong / 10000d) + "万";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return viewCount;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
