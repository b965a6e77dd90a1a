/*
 * Binds each colour option row to two CircleTextViews, both filled with the item's colour value.
 * The label circle shows either the item's nobility text or a label chosen by group key, depending
 * on the showNobility flag. A small dot circle is visible only when the item reports isClick.
 */
package com.meltetor.sports.baselib.base.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.data.match.ChatTxtColor;
import com.meltetor.sports.baselib.widget.CircleTextView;

import java.util.List;

/**
 * 亮色列表适配器
 * 直播间聊天 相关弹窗 - 聊天权限管理 - 亮色选择
 */
public class LiveChatColorAdapter extends BaseQuickAdapter<ChatTxtColor.ColorList, BaseViewHolder> {
    /**
     * Read on every bind, so a change affects only rows bound after it.
     */
    private boolean showNobility = false;
    public LiveChatColorAdapter(@Nullable List<ChatTxtColor.ColorList> data) {
        super(R.layout.ouj, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatTxtColor.ColorList item, int position) {
        // The fallback label, used when the nobility text is empty or the group key is not 1, 2 or
        // 3.
        String value = mContext.getString(R.string.h_);
        if (showNobility){
            String nobility = item.getNobility();
            if (!TextUtils.isEmpty(nobility)){
                value = nobility;
            }
            helper.setText(R.id.gF, value);
        }else {
            // Group keys outside 1 to 3 match no case and keep the fallback label.
            switch (item.getGroupKey()) {
                case 1:
                    value = mContext.getString(R.string.h_);
                    break;
                case 2:
                    value = mContext.getString(R.string.h0);
                    break;
                case 3:
                    value = mContext.getString(R.string.hq);
                    break;
            }
            helper.setText(R.id.gF,value);
        }

        CircleTextView  circleTextView = helper.getView(R.id.gF);
        circleTextView.setCircleBackGroundColor(item.getValue());
        circleTextView.setWidthRadius(true);

        CircleTextView  circleTextView1 = helper.getView(R.id.gB);
        circleTextView1.setCircleBackGroundColor(item.getValue());
        // Converts 2.5 dp to pixels using the system display density, plus 0.5 for rounding. For
        // example, density 3 gives 8.0 px and density 2 gives 5.5 px.
        circleTextView1.setRadius(2.5f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        // INVISIBLE rather than GONE keeps the dot's space, so selected and unselected rows keep
        // the same layout.
        if (item.isClick()) {
            circleTextView1.setVisibility(View.VISIBLE);
        } else {
            circleTextView1.setVisibility(View.INVISIBLE);
        }
    }

    public void setShowNobility(boolean showNobility) {
        this.showNobility = showNobility;
    }
}
