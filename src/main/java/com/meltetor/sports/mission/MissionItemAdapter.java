/*
 * Feeds a table of mission rows. Each row shows a reward amount with its unit name, a state button
 * driven by progress, and the task name with optional progress. setItems copies the given items
 * into the adapter's own list, which is never null, and refreshes. A row click passes that row's
 * bean to the single OnGoToListener, if one is set.
 */
package com.meltetor.sports.mission;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.widget.BaseTableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MissionItemAdapter
 * @Describe: 任务
 */
public class MissionItemAdapter extends BaseTableAdapter {

    /**
     * Receives the bean of the clicked row.
     */
    public interface OnGoToListener {
        void onGoTo(MissionAdapterUseDataBean missionItemBean);
    }

    /**
     * Owned list, created in the constructor; setItems replaces its contents instead of the
     * reference.
     */
    private List<MissionAdapterUseDataBean> items;
    private OnGoToListener goToListener;

    public MissionItemAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Replaces any earlier listener, so only one listener is kept.
     */
    public void addGoToListener(OnGoToListener l) {
        this.goToListener = l;
    }

    @Override
    public MissionAdapterUseDataBean getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<MissionAdapterUseDataBean> items) {
        // Null or empty input leaves the list empty, because adding an empty list changes nothing.
        this.items.clear();
        if (items != null && !items.isEmpty())
            this.items.addAll(items);
        else
            this.items.addAll(new ArrayList());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oob, parent, false);
        }

        final MissionAdapterUseDataBean item = items.get(position);

        TextView rewardValueText = (TextView)convertView.findViewById(R.id.oPw);

        String value;
        // Reward types "1" and "3" store amounts in hundredths. Example: "1250" becomes 1250 /
        // 100f = 12.5, so the row shows "+12.5" followed by the unit name. Any other type shows
        // the raw string.
        if (item.getRewardTypeId().equals("1") || item.getRewardTypeId().equals("3"))
            //1: 球钻  3:现金
            value = "" + StringParser.parseNumber(item.getRewardAmount()) / 100f;
        else
            //其他: 球票
            value = item.getRewardAmount();

        // The value string is then passed through DefaultV.trimTrailingZeros before display.
        value = DefaultV.trimTrailingZeros(value);

        // getRewardName maps 1 and 3 to their own names; any other parsed value gets the default
        // name.
        String rewardName = this.getRewardName(StringParser.parseInt(item.getRewardTypeId()));
        rewardValueText.setText("+" + value + rewardName);


        // The divider is hidden on the last row, where position equals size minus 1.
        convertView.findViewById(R.id.oPh).setVisibility(position >= items.size() - 1 ? View.GONE : View.VISIBLE);

        TextView rewardStateButton = (TextView)convertView.findViewById(R.id.oPm);

        // A task counts as done only when progress equals target exactly; that one test picks the
        // background, the text colour and the label.
        rewardStateButton.setBackground(
                item.getProgress() == item.getTarget() ?
                        ContextCompat.getDrawable(parent.getContext(), R.drawable.o70)
                        : ContextCompat.getDrawable(parent.getContext(), R.drawable.o73));

        rewardStateButton.setTextColor(item.getProgress() == item.getTarget() ? 0xffca713e : 0xffcf312d);

        rewardStateButton.setText(item.getProgress() == item.getTarget() ? "已完成" : "去完成");

        TextView taskNameText = (TextView)convertView.findViewById(R.id.oPs);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(item.getTaskName());
        // With progress 2 and target 5, the name becomes "Name(2/5)" with the 2 tinted; a target
        // of 0 shows the name alone.
        if (item.getTarget() != 0) {
            //目标为0，则不显示目标完成进度
            sb.append("(")
                    .append(TextTinter.tint(String.valueOf(item.getProgress()), 0xffffe450))
                    .append("/").append(String.valueOf(item.getTarget())).append(")");
        }
        taskNameText.setText(sb);

        // Each bind sets a new listener that captures this row's item; goToListener is read at
        // click time, so a listener added later still gets the clicks.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goToListener != null)
                    goToListener.onGoTo(item);
            }
        });

        return convertView;
    }

    private String getRewardName(int rewardTypeId) {
        switch (rewardTypeId) {
            case 1:
                return "球钻";
            case 3:
                return "现金";
            default:
                return "球票";
        }
    }

}
