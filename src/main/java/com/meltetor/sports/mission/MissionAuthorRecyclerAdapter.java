/*
 * Binds each MissionAuthorBean to a row holding a TableList and builds a new MissionAuthorAdapter
 * for it on every bind. The header reads "name (value/total)" with the value tinted. The activity
 * from setActivity is passed to each child adapter so its header can open screens, so it must be
 * set before rows bind.
 */
package com.meltetor.sports.mission;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.data.bean.MissionAuthorBean;
import com.meltetor.sports.common.widget.TableList;

import java.util.List;

/**
 * @ClassName: MissionAuthorRecyclerAdapter
 */
public class MissionAuthorRecyclerAdapter extends BaseQuickAdapter<MissionAuthorBean, BaseViewHolder> {

    private Activity activity;

    public MissionAuthorRecyclerAdapter(@Nullable List<MissionAuthorBean> data) {
        super(R.layout.oon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MissionAuthorBean item, int position) {
        TableList tableList = (TableList)helper.itemView.findViewById(R.id.o4q);
        // A new child adapter is made on every bind; setData runs last, so its refresh already
        // sees the author flag and the header text.
        MissionAuthorAdapter adapter = new MissionAuthorAdapter(activity);
        adapter.setAuthor(item.getAuthor());
        tableList.setAdapter(adapter);

        int value = item.getValue();
        int totalNumberOfGoals = item.getTotalNumberOfGoals();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(item.getName());
        sb.append(" (");
        sb.append(TextTinter.tint(String.valueOf(value), 0xffffe450));
        // Example: value 3 with total 5 gives "Name (3/5)", while value 6 with total 5 gives "Name
        // (6)", because the total is dropped once the value exceeds it.
        if (value <= totalNumberOfGoals)
            sb.append("/").append(String.valueOf(totalNumberOfGoals));
        sb.append(")");
        adapter.setHeadText(sb);
        adapter.setData(item);
    }

    @Override
    public int getItemCount() {
        // Reports 0 items when mData is null.
        return mData != null ? mData.size() : 0;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
