/*
 * Shows a member level table: a fixed left column of level labels beside a horizontally scrolling
 * list of rights rules fetched through MemberVM. initData asks the view model for the rules. The
 * observer registered in bindEvent receives them, keeps them in rightsList and fills both
 * adapters, or shows the empty page. The kept list is also what the image click hands to the next
 * screen, so that screen only gets rules once a load has finished. enableLazyData returns false,
 * so this page opts out of lazy data loading.
 */
package com.meltetor.sports.user.ui.member.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshIntervalFragment;
import com.meltetor.sports.manager.RouteManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.databinding.Lu4Binding;
import com.meltetor.sports.user.ui.member.adapter.MemberLevelDetailLeftAdapter;
import com.meltetor.sports.user.ui.member.adapter.MemberLevelDetailRightAdapter;
import com.meltetor.sports.user.ui.member.bean.MemberLevelDetailBean;
import com.meltetor.sports.user.ui.member.bean.MemberQuanRuleAndShuomingBean;
import com.meltetor.sports.user.ui.member.vm.MemberVM;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MemberLevelDetailFragment extends BaseRefreshIntervalFragment {

    private MemberVM viewModel;
    private Lu4Binding binding;
    MemberLevelDetailLeftAdapter leftAdapter;
    MemberLevelDetailRightAdapter rightAdapter;
    /**
     * Rules from the latest result; null before any result arrives, and null again when a result
     * holds no data.
     */
    private ArrayList<MemberQuanRuleAndShuomingBean> rightsList;

    @Override
    protected int getLayoutId() {
        // Returns 0; the root view comes from the binding inflated in viewBindRootView.
        return 0;
    }

    public static MemberLevelDetailFragment newInstance() {
        MemberLevelDetailFragment fragment = new MemberLevelDetailFragment();
        // No arguments are needed because everything shown is loaded in initData.
        fragment.setArguments(null);
        return fragment;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MemberVM.class);
    }

    @Override
    protected void initView() {
        binding.listView.setBackgroundColor(SkinCompatResources.getColor(mContext,R.color.skin_f5fbfbfb_0AFFFFFF));
        leftAdapter = new MemberLevelDetailLeftAdapter(new ArrayList<>());
        binding.listView.setAdapter(leftAdapter);
        rightAdapter = new MemberLevelDetailRightAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Only the right list gets a horizontal manager here, so the rules scroll sideways next to
        // the level column.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.secondListView.setLayoutManager(layoutManager);
        binding.secondListView.setAdapter(rightAdapter);
    }

    @Override
    protected void initData() {
        showDialogLoading();
        viewModel.loadQuanRules();

    }

    @Override
    protected void bindEvent() {
        binding.placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogLoading();
                initData();
            }
        });

        binding.imageView.setOnClickListener(view->{
            Bundle bundle = new Bundle();
            // rightsList is passed as it is, so a tap before the first result puts null under the
            // list_data key.
            bundle.putParcelableArrayList("list_data",rightsList);
            RouteManager.navigateWithBundle(getActivity(),bundle, "/USER/MonthlyRankActivity");
        });

        viewModel.quanRules.observe(this,memberQuanRuleAndShuomingBeans -> {
            // Both loaders are hidden before the data is checked, so every outcome, including a
            // thrown exception or an empty list, leaves no spinner.
            hidePageLoading();
            hideDialogLoading();

            try {
                // The cast needs the data to be an ArrayList; another list type, or a null result
                // object, throws and ends in the catch, which shows the empty page.
                rightsList = (ArrayList<MemberQuanRuleAndShuomingBean>) memberQuanRuleAndShuomingBeans.getData();
                if (rightsList != null && rightsList.size() > 0) {
                    populateAdapters(rightsList);
                }else{
                    showPageEmpty();
                }
            } catch (Exception e) {
                showPageEmpty();
                e.printStackTrace();
            }
        });

    }



    /**
     * Builds eleven left rows no matter how many rules arrive: one type 1 header followed by ten
     * type 2 rows named Lv0 through Lv9. The rules are then handed unchanged to the right adapter.
     */
    void populateAdapters(List<MemberQuanRuleAndShuomingBean> memberQuanRuleAndShuomingBeans){
        List<MemberLevelDetailBean> list = new LinkedList<>();
        MemberLevelDetailBean memberLevelDetailBean = new MemberLevelDetailBean();
        memberLevelDetailBean.setItemType(1);
        memberLevelDetailBean.setName("会员等级");
        list.add(memberLevelDetailBean);
        for (int i =0;i<10;i++){
            MemberLevelDetailBean memberLevelDetailBean1 = new MemberLevelDetailBean();
            memberLevelDetailBean1.setItemType(2);
            memberLevelDetailBean1.setName("Lv"+i);
            list.add(memberLevelDetailBean1);
        }
        leftAdapter.setNewData(list);

        rightAdapter.setNewData(memberQuanRuleAndShuomingBeans);
    }

    @Override
    public View viewBindRootView() {
        binding = Lu4Binding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholderView;
    }

    @Override
    public boolean enableLazyData() {
        return false;
    }

}
