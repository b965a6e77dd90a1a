/*
 * Shows a pull-to-refresh list of messages for one message type and user id, both read from the
 * extras that start puts in. initView chooses the row adapter from the type, initData shows the
 * loading placeholder and calls loadData, and both pull-to-refresh and the error retry load the
 * list again. loadData refills the shared messageList in place and notifies the adapter, so the
 * adapter always shows that same list object.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.JsonUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.MesTypeListBeen;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.ui.account.adapter.DianZaiAdapter;
import com.meltetor.sports.user.ui.account.adapter.SystemMesListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MDetActivity extends BaseRefreshActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private PlaceholderView placeholderView;
    /**
     * The adapter is built around this exact list, so it is only cleared and refilled, never
     * replaced.
     */
    private List<MesTypeListBeen> messageList = new ArrayList();
    /**
     * Stays null when the type matches no case in initView's switch; loadData and bindEvent check
     * for null before using it.
     */
    BaseQuickAdapter adapter;
    private int type;
    private long userId;

    private UserHttpApi userApi = new UserHttpApi();
    public static void start(Context context, String title,int type,long userId) {
        Intent intent = new Intent(context, MDetActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("uid", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    boolean isFirstLoad =true;

    /**
     * The server returns a JSON array string. Each call replaces the whole list rather than adding
     * to it, because no paging parameter is sent.
     */
    protected void  loadData(){
        userApi.getMessageList(type,userId, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // Returns without touching views if the activity is closing by the time the
                // response arrives.
                if (isFinishing()) {
                    return;
                }
                placeholderView.hide();
                refreshLayout.finishRefresh();
                placeholderView.showError(errorMessage);
            }

            @Override
            public void onSuccess(String data) {
                if (isFinishing()) {
                    return;
                }
                placeholderView.hide();
                refreshLayout.finishRefresh();
                messageList.clear();
                // A body of two characters or fewer, such as "[]", counts as empty and shows the
                // no-data placeholder. If parsing throws, the stack trace is printed, the list
                // stays empty and no empty placeholder is shown.
                if (!TextUtils.isEmpty(data)&&data.length()>2){
                    try {
                        messageList.addAll(JsonUtils.INSTANCE.getGson().fromJson(data, new TypeToken<List<MesTypeListBeen>>() {
                        }.getType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }else {
                    placeholderView.showEmpty(AppUtils.getString(R.string.no_data));
                }


                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    protected void bindEvent() {
        // The later setEnableLoadMore(false) call wins, so load-more stays off and only
        // pull-to-refresh reloads the list.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        refreshLayout.setEnableLoadMore(false);
        if (adapter != null) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                }
            });
        }

        placeholderView.setEmptyImage(R.drawable.ic_empty_message);

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through initData rather than loadData so the loading placeholder is shown
                // again before the retry.
                initData();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_m_det;
    }

    @Override
    protected void initData() {
            placeholderView.showLoading();
            loadData();

    }

    CommonTitleBar titleBar;

    @Override
    protected void initView() {
        placeholderView =  findViewById(R.id.place_holder_view);
        refreshLayout =  findViewById(R.id.match_refresh);
        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());
        titleBar =  findViewById(R.id.common_titlebar);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        titleBar.getCenterTextView().setText(title);
        // A missing type defaults to 1, which uses SystemMesListAdapter. A missing uid defaults to
        // -1 and is passed to getMessageList as is.
        type = intent.getIntExtra("type", 1);
        userId = intent.getLongExtra("uid", -1);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });
        recyclerView = findViewById(R.id.list_message);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Types 1, 3, 5, 9, 10, 11 and 12 use SystemMesListAdapter, and types 2 and 6 use
            // DianZaiAdapter. Any other type leaves the adapter null, and the list is then set
            // with no adapter.
            switch (type){
                case 1:
                case 3:
                case 5:
                case 9:
                case 10:
                case 11:
                case 12:
                    adapter = new SystemMesListAdapter(messageList);

                    break;
                case 2:
                case 6:
                    adapter = new DianZaiAdapter(this,messageList);
                    break;

            }
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected void processClick(View v) {

    }
}
