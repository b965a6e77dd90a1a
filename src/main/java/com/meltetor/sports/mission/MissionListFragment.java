/*
 * Shows two mission tables, cash and consume, each driven by its own MissionItemAdapter, and
 * toggles between a content layout and an empty view. initView creates the views and adapters, and
 * bindEvent forwards taps from both adapters to one delegate. The public setters and
 * hasConsumeItems use these adapters, so they must run after the views exist. Callers set each
 * section's items together with a visibility flag and choose between showContent and showEmpty
 * themselves.
 */
package com.meltetor.sports.mission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltetor.sports.baselib.R;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.widget.TableList;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MissionListFragment
 * @Describe: 现金任务和消耗球豆任务列表Fragment
 */
public class MissionListFragment extends BaseFragment {

    private LinearLayout contentLayout;

    private LinearLayout cashSection;
    private LinearLayout consumeSection;

    private TableList cashTable;
    private MissionItemAdapter cashAdapter;

    private TableList consumeTable;
    private MissionItemAdapter consumeAdapter;

    private RelativeLayout emptyView;

    /**
     * Receives every row tap from both tables; taps are dropped while it is null.
     */
    private MissionListDelegate delegate;

    private void notifyDelegate(MissionAdapterUseDataBean item) {
        if (delegate != null)
            delegate.onMissionClick(item);
    }

    public boolean hasConsumeItems() {
        // Reflects the last setConsumeItems call; a hidden section's adapter holds an empty list,
        // so this returns false for it.
        return !consumeAdapter.isEmpty();
    }

    public void setDelegate(MissionListDelegate delegate) {
        this.delegate = delegate;
    }

    //region Show Status >>
    public void showContent() {
        emptyView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        contentLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    //endregion << Show Status

    //region Set Mission Items >>

    public void setCashItems(boolean show, List<MissionAdapterUseDataBean> cashItems) {
        // With show false, the adapter is cleared and the section hidden; with show true and a
        // null list, the section is visible but empty, because setItems treats null as empty.
        cashAdapter.setItems(!show ? new ArrayList<MissionAdapterUseDataBean>() : cashItems);
        cashSection.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setConsumeItems(boolean show, List<MissionAdapterUseDataBean> consumeItems) {
        consumeAdapter.setItems(!show ? new ArrayList<MissionAdapterUseDataBean>() : consumeItems);
        consumeSection.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //endregion <<Set Mission Items

    //region Init Methods >>


    @Override
    protected int getLayoutId() {
        return R.layout.o73;
    }

    @Override
    protected void initView() {
        contentLayout = findView(R.id.kO);

        cashSection = findView(R.id.k4);
        consumeSection = findView(R.id.k9);

        cashTable = findView(R.id.kP);
        cashAdapter = new MissionItemAdapter();
        cashTable.setAdapter(cashAdapter);

        consumeTable = findView(R.id.kT);
        consumeAdapter = new MissionItemAdapter();
        consumeTable.setAdapter(consumeAdapter);

        emptyView = findView(R.id.k7);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        // Both adapters forward to the same delegate, so the delegate cannot tell which table the
        // tap came from except through the bean.
        cashAdapter.addGoToListener(new MissionItemAdapter.OnGoToListener() {
            @Override
            public void onGoTo(MissionAdapterUseDataBean missionItemBean) {
                notifyDelegate(missionItemBean);
            }
        });

        consumeAdapter.addGoToListener(new MissionItemAdapter.OnGoToListener() {
            @Override
            public void onGoTo(MissionAdapterUseDataBean missionItemBean) {
                notifyDelegate(missionItemBean);
            }
        });
    }
    //endregion << Init Methods

}
