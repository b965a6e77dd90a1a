/*
 * Lists the user's completed tasks from MemberVM in a RecyclerView, with loading and empty
 * placeholders. initData and onRefresh both show the loading state and call loadDoneTasks. The
 * doneTasks observer registered in bindEvent then hides the loading state and either fills the
 * adapter or shows the empty page. initView attaches the adapter and turns pull-to-refresh off,
 * and a title bar close action, code 2, finishes the activity.
 */
package com.meltetor.sports.user.ui.member.activity;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.databinding.TitleRefreshListBinding;
import com.meltetor.sports.user.ui.member.adapter.DoneTaskHistoryAdapter;
import com.meltetor.sports.user.ui.member.bean.MemberDoneTaskBean;
import com.meltetor.sports.user.ui.member.vm.MemberVM;

import java.util.List;

@Route(path = "/USER/UMyPubActivity")
public class UMyPubActivity extends BaseRefreshActivity {
    private TitleRefreshListBinding binding;
    private MemberVM memberVM;
    private DoneTaskHistoryAdapter historyAdapter;

    private void handleCloseAction(View view, int action, String extra) {
        if (action == 2) {
            finish();
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();

        showPageLoading();
        memberVM.loadDoneTasks();
    }

    @Override
    protected void bindEvent() {
        // Title bar action code 2 closes the screen; other actions are ignored.
        binding.titleBarView.setListener((view, action, extra) -> UMyPubActivity.this.handleCloseAction(view, action, extra));


        memberVM.doneTasks.observe(this, new Observer<LiveDataResult<List<MemberDoneTaskBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MemberDoneTaskBean>> listLiveDataResult) {
                // Loading is hidden first, so it clears whether the result is a list, empty, or
                // fails.
                hidePageLoading();
                try {
                    List<MemberDoneTaskBean> bean = listLiveDataResult.getData();
                    // A null or empty list shows the empty page without calling setNewData, so the
                    // adapter keeps any items it already held.
                    if (bean != null && bean.size() > 0) {
                        historyAdapter.setNewData(bean);
                    } else {
                        showPageEmpty();
                    }
                } catch (Exception e) {
                    showPageEmpty();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View viewBindRootView() {
        binding = TitleRefreshListBinding.inflate(getLayouInflater());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        showPageLoading();
        memberVM.loadDoneTasks();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return binding.placeholderView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return binding.refreshView;
    }

    @Override
    protected void initImmersionBar() {
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.5f).statusBarColor(com.meltetor.sports.user.R.color.transparent).navigationBarColor(R.color.transparent).init();
        } else {
            ImmersionBar.with(this).statusBarColor(getStatusBarColor()).statusBarColor(com.meltetor.sports.user.R.color.transparent).navigationBarColor(R.color.transparent).init();
        }
    }

    @Override
    protected void initVM() {
        memberVM = getViewModel(MemberVM.class);
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; the observer supplies the first list through setNewData.
        historyAdapter = new DoneTaskHistoryAdapter(null, this);
        binding.recyclerView.setAdapter(historyAdapter);

        // Pull-to-refresh is turned off.
        setRefreshEnabled(false);
    }
}
