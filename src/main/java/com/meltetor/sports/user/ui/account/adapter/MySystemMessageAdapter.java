/*
 * Binds system messages with their formatted creation time and content, switching views x44 and
 * xNp by whether the row is first or last in the data.
 */
package com.meltetor.sports.user.ui.account.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.MySystemMessageInfo;

import java.util.List;

public class MySystemMessageAdapter extends BaseQuickAdapter<MySystemMessageInfo,BaseViewHolder> {

    public MySystemMessageAdapter(@Nullable List<MySystemMessageInfo> data) {
        super(R.layout.luh,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, MySystemMessageInfo item,final int position) {
        // The creation time string is parsed first, then formatted for display.
        helper.setText(R.id.xJq, com.meltetor.sports.base.utils.TimeUtils.formatTime(TimeUtils.INSTANCE.parseTime(item.getCreatedDate())));
        helper.setText(R.id.xNo, item.getContent());
        // x44 is switched only by whether this is the first row.
        helper.setGone(R.id.x44, position == 0);
        // xNp is switched only by whether this is the last row of the current data.
        helper.setGone(R.id.xNp, position != getData().size() - 1);
    }
}
