/*
 * Binds rows through AnchorSelectAdapter, then sets the button text to "去看看" when the inherited
 * sourceType equals "1" and to "进入" otherwise, including when sourceType is null.
 */
package com.meltetor.sports.main.anchor.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.meltetor.sports.main.R;

import java.util.List;

public class AnchorReservationSelectAdapter extends AnchorSelectAdapter{

    public AnchorReservationSelectAdapter(@Nullable List<AnchorInfo2> data,String type) {
        super(data, type);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfo2 item, int position) {
        super.convert(helper, item, position);
        if("1".equals(sourceType))
            helper.setText(R.id.lXp,"去看看");
        else
            helper.setText(R.id.lXp,"进入");
    }
}
