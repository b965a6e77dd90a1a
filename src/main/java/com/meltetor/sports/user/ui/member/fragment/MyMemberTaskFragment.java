/*
 * Lists the member's pending tasks grouped by kind under a row of tabs, and beneath them the most
 * recent finished tasks. initData requests both lists from MemberVM. The pending-task observer
 * rebuilds taskGroups and the tabs from it, and the tab click listener later swaps the pending
 * list to the group whose title was clicked. taskGroups is the state shared by the observer,
 * buildTabs and the click listener, so all three must use the same title strings. The changeTask
 * argument from newInstance makes the selector jump to the second tab once the tabs are built.
 */
package com.meltetor.sports.user.ui.member.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.api.BasketRankingTabAdapter;
import com.meltetor.sports.common.base.BaseRefreshIntervalFragment;
import com.meltetor.sports.manager.RouteManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.databinding.Lu9Binding;
import com.meltetor.sports.user.ui.member.adapter.DoneTaskAdapter;
import com.meltetor.sports.user.ui.member.adapter.UnDoTaskAdapter;
import com.meltetor.sports.user.ui.member.bean.MemberDoneTaskBean;
import com.meltetor.sports.user.ui.member.bean.MemberUnDoneTaskBean;
import com.meltetor.sports.user.ui.member.vm.MemberVM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyMemberTaskFragment extends BaseRefreshIntervalFragment {

    private MemberVM viewModel;
    private Lu9Binding binding;
    private UnDoTaskAdapter unDoneAdapter;
    private DoneTaskAdapter doneAdapter;
    /**
     * Built in initView but only attached to tabSelector when pending tasks arrive, so the
     * selector has no adapter until then.
     */
    private BasketRankingTabAdapter tabAdapter;

    /**
     * 已选中的标签页索引
     */
    private int selectedTab = 0;
    private boolean changeTask;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * 第一个分组的数据是否显示 true:显示
     */
    private boolean firstGroupShown = false;

    /**
     * 待完成的任务
     */
    LinkedHashMap<String, List<MemberUnDoneTaskBean.DailyTaskDetailListBean>> taskGroups = new LinkedHashMap<>();


    public static MyMemberTaskFragment newInstance(boolean changeTask) {
        Bundle args = new Bundle();
        // This key must match the one read back in initView.
        args.putBoolean("chage_task",changeTask);
        MyMemberTaskFragment fragment = new MyMemberTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MemberVM.class);
    }

    @Override
    protected void initView() {
        // Needs a non-null arguments bundle, so the fragment must be created through newInstance.
        changeTask = getArguments().getBoolean("chage_task");
        binding.gridListView.setLayoutManager(new LinearLayoutManager(mContext));
        unDoneAdapter = new UnDoTaskAdapter(new ArrayList<>(),getContext());
        binding.gridListView.setAdapter(unDoneAdapter);

        binding.listView.setLayoutManager(new LinearLayoutManager(mContext));
        doneAdapter = new DoneTaskAdapter(new ArrayList<>(),getContext());
        binding.listView.setAdapter(doneAdapter);

        binding.horizontalScrollView.setBackground(SkinCompatResources.getDrawable(getActivity(),R.drawable.bg_member_task_tab));
        tabAdapter = new BasketRankingTabAdapter();
        // Neither list pages, so load-more and its automatic trigger are switched off.
        setLoadMoreEnabled(false);
        setAutoLoadMoreEnabled(false);
    }

    @Override
    protected void initData() {
        // Only the finished-task observer hides this loader, so the page stays loading until that
        // result arrives, even if pending tasks come first.
        showPageLoading();
        viewModel.loadUnDoneTask();
        viewModel.loadDoneTasks();
    }

    @Override
    protected void bindEvent() {

        viewModel.unDoneTask.observe(this,memberUnDoneTaskBean -> {
            try {
                MemberUnDoneTaskBean unDoneTaskBean = memberUnDoneTaskBean.getData();
                if(unDoneTaskBean!=null){
                    // Cleared first so groups from an earlier result never linger; a result with
                    // null data skips this block and keeps the old groups.
                    taskGroups.clear();
                    List<MemberUnDoneTaskBean.DailyTaskDetailListBean> dailyTaskDetailList =
                            unDoneTaskBean.getDailyTaskDetailList();//每日任务

                    List<MemberUnDoneTaskBean.DailyTaskDetailListBean> firstTaskDetailList =
                            unDoneTaskBean.getFirstTaskDetailList();//新手任务

                    List<MemberUnDoneTaskBean.DailyTaskDetailListBean> weeklyTaskDetailList =
                            unDoneTaskBean.getWeeklyTaskDetailList();//每周任务

                    List<MemberUnDoneTaskBean.DailyTaskDetailListBean> timesTaskDetailList =
                            unDoneTaskBean.getTimesTaskDetailList();//日常任务

                    List<MemberUnDoneTaskBean.DailyTaskDetailListBean> onthlyTaskDetailList =    unDoneTaskBean.getOnthlyTaskDetailList();//每月任务

                    // Insertion order in the LinkedHashMap becomes tab order in buildTabs, so the
                    // first key put here is the first tab and the fifth is the last when all
                    // groups are present.
                    taskGroups.put("新手任务", firstTaskDetailList);
                    taskGroups.put("每日任务", dailyTaskDetailList);
                    taskGroups.put("每周任务", weeklyTaskDetailList);
                    taskGroups.put("每月任务", onthlyTaskDetailList);
                    taskGroups.put("日常任务", timesTaskDetailList);

                    // The adapter is set again on each result, so the selector redraws with tabs
                    // rebuilt from the new groups.
                    tabAdapter.setData(buildTabs());
                    binding.tabSelector.setAdapter(tabAdapter);

                    // Position 1 is the second built tab, and null groups get no tab, so which
                    // group it shows depends on which lists were null. For example, with the first
                    // group null, index 1 lands on the third key's group.
                    if(changeTask)
                        binding.tabSelector.setSelectItem(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        viewModel.doneTasks.observe(this,memberDoneTaskBeans -> {
            hidePageLoading();
            try {
                List<MemberDoneTaskBean> taskBeanList = memberDoneTaskBeans.getData();
                List<MemberDoneTaskBean> filterTaskBeanList = new ArrayList<>();
                // Null or empty data shows the empty page even when pending tasks exist.
                if(taskBeanList!=null && taskBeanList.size()>0){
                    List<MemberDoneTaskBean> copy = null;
                    // At most three finished tasks are shown. With five, subList(0,3) keeps items
                    // 0, 1 and 2 as a view over the original list; with three or fewer, the list
                    // is used whole.
                    if(taskBeanList.size()>3){
                        filterTaskBeanList.clear();
                        copy = taskBeanList.subList(0,3);
                    }else{
                        filterTaskBeanList.clear();
                        copy = taskBeanList;
                    }
                    doneAdapter.setNewData(copy);
                }else{
                    showPageEmpty();
                }
            } catch (Exception e) {
                showPageEmpty();
                e.printStackTrace();
            }
        });

        binding.tabSelector.setOnItemClickListener((item, position) -> {
            // Highlights the clicked tab and records its index before the list is swapped.
            tabAdapter.selectPosition(position);
            selectedTab = position;
            BasketRankingTabAdapter.TabBean tabBean = (BasketRankingTabAdapter.TabBean) item;

            // Starts as an empty list, so a title matching no case clears the pending list instead
            // of keeping old rows.
            List<MemberUnDoneTaskBean.DailyTaskDetailListBean> select = new ArrayList<>();
            // Titles come from the taskGroups keys through buildTabs, so each case string must
            // match a key exactly.
            switch (tabBean.title){
                case "每日任务":
                    select = taskGroups.get("每日任务");
                    break;
                case "新手任务":
                    select = taskGroups.get("新手任务");
                    break;
                case "每周任务":
                    select = taskGroups.get("每周任务");
                    break;
                case "每月任务":
                    select = taskGroups.get("每月任务");
                    break;
                case "日常任务":
                    select = taskGroups.get("日常任务");
                    break;
            }
            unDoneAdapter.setNewData(select);

        });

        binding.titleView.setOnClickListener(view->{
            RouteManager.navigateTo(getActivity(),"/USER/UMyPubActivity");
        });
    }

    /**
     * Walks taskGroups in insertion order and makes one unselected tab for each group whose list
     * is non-null; an empty list still gets a tab. The first non-null group also fills the pending
     * list, but only once per fragment because firstGroupShown is never set back to false. Later
     * results therefore leave the shown rows alone until a tab is clicked. The first tab is then
     * marked selected; if every group is null, the result is empty and nothing is marked.
     */
    private List<BasketRankingTabAdapter.TabBean> buildTabs() {
        ArrayList<BasketRankingTabAdapter.TabBean> tabs = new ArrayList<>();
        Iterator<Map.Entry<String, List<MemberUnDoneTaskBean.DailyTaskDetailListBean>>> iterator = taskGroups.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, List<MemberUnDoneTaskBean.DailyTaskDetailListBean>> next = iterator.next();
            if(next.getValue()!=null){
                tabs.add(new BasketRankingTabAdapter.TabBean(next.getKey(), false));
                if(!firstGroupShown){
                    unDoneAdapter.setNewData(next.getValue());
                    firstGroupShown = true;
                }
            }
        }
        if (tabs.size() > 0)
            tabs.get(0).selected = true;

        return tabs;
    }


    @Override
    public View viewBindRootView() {
        binding = Lu9Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
