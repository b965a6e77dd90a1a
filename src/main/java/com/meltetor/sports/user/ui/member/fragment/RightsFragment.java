/*
 * Shows a numbered list of rights, each as a title row followed by a description row, built from a
 * list passed in the arguments; the fragment requests nothing itself.
 */
package com.meltetor.sports.user.ui.member.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.user.databinding.LuxBinding;
import com.meltetor.sports.user.ui.member.adapter.MemberRightsAdapter;
import com.meltetor.sports.user.ui.member.bean.MemberQuanRuleAndShuomingBean;
import com.meltetor.sports.user.ui.member.bean.MemberRightsBean;

import java.util.ArrayList;
import java.util.List;

public class RightsFragment extends BaseRefreshFragment {

    private LuxBinding binding;
    private MemberRightsAdapter rightsAdapter;
    /**
     * Read from the arguments in initView. initData needs this list and rightsAdapter, both set
     * there, so initData must run after initView.
     */
    private ArrayList<MemberQuanRuleAndShuomingBean> rightsList;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        // Two rows per rule: with rules A and B, the rows are 1.A, A's description, 2.B, then B's
        // description.
        List<MemberRightsBean> list = new ArrayList<>();
        if(rightsList!=null && rightsList.size()>0){
            int index = 1;
            for(MemberQuanRuleAndShuomingBean quanRuleAndShuomingBean:rightsList){
                MemberRightsBean rightsBean1 = new MemberRightsBean();
                rightsBean1.setItemType(1);
                rightsBean1.setName(index+"."+quanRuleAndShuomingBean.getPrivilegeName());
                list.add(rightsBean1);

                MemberRightsBean rightsBean2 = new MemberRightsBean();
                rightsBean2.setItemType(2);
                rightsBean2.setName(quanRuleAndShuomingBean.getPrivilegeDesc());
                list.add(rightsBean2);

                // Called on every pass with the same growing list, so the adapter ends up with all
                // rows after the last rule.
                rightsAdapter.setNewData(list);
                index++;
            }
        }else{
            // A null or empty argument list shows the empty page.
            showPageEmpty();
        }
    }

    @Override
    protected void initView() {
        // This key must match the one the caller uses when building the arguments.
        rightsList = getArguments().getParcelableArrayList("quanyi_lsit");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rightsAdapter = new MemberRightsAdapter(new ArrayList<>());
        binding.recyclerView.setAdapter(rightsAdapter);
    }

    @Override
    public View viewBindRootView() {
        binding = LuxBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void processClick(View v) {

    }
}
