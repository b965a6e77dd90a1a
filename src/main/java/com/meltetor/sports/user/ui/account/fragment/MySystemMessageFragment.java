/*
 * Shows system messages fetched in a single request, with no paging and with pull-to-refresh
 * turned off. refreshList calls requestMessages, whose callback parses the JSON response into a
 * list and passes it to showMessages. showMessages replaces the adapter's rows and shows the empty
 * placeholder when there are none. Tapping a row opens MatchFilterESActivity with that message.
 */
package com.meltetor.sports.user.ui.account.fragment;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRcvFragment;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.MySystemMessageInfo;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.ui.account.activity.MatchFilterESActivity;
import com.meltetor.sports.user.ui.account.adapter.MySystemMessageAdapter;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.entity.Response;
import rxhttp.wrapper.utils.GsonUtil;

public class MySystemMessageFragment extends BaseRcvFragment {

    private MySystemMessageAdapter adapter;
    private PlaceholderView placeholderView;

    private UserHttpApi httpApi = new UserHttpApi();

    /**
     * Success parses the body with Gson as Response<List<MySystemMessageInfo>>. An empty body or a
     * null envelope leaves info null, which showMessages shows as the empty state. Any exception,
     * whether from parsing or from showMessages, puts the data_parse_error text in the empty
     * placeholder.
     */
    private void requestMessages() {
        httpApi.getSystemMessages(new LifecycleCallback<String>(this) {

            @Override
            public void onFailed(int code, String msg) {
                // On failure the placeholder is hidden before showError, so the error state
                // replaces whatever state was showing.
                hideDialogLoading();
                placeholderView.hide();
                mRefreshLayout.finishRefresh();
                placeholderView.showError(msg);
            }

            @Override
            public void onSuccess(String response) {
                hideDialogLoading();
                List<MySystemMessageInfo> info = null;
                try {
                    if (!TextUtils.isEmpty(response)) {
                        Response<List<MySystemMessageInfo>> res = GsonUtil.fromJson(response, ParameterizedTypeImpl.get(Response.class,
                                List.class, MySystemMessageInfo.class));
                        if (res != null) {
                            info = res.getData();
                        }

                    }
                    showMessages(info);
                } catch (Exception e) {
                    String text = AppUtils.getStringById(R.string.data_parse_error);
                    placeholderView.showEmpty(text);
                }
            }
        });

    }


    @Override
    protected BaseQuickAdapter createAdapter() {
        // A typed reference is kept so showMessages can edit the rows directly; the same instance
        // is returned to the base class.
        this.adapter = new MySystemMessageAdapter(new ArrayList<>());
        return adapter;
    }


    @Override
    protected void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        MySystemMessageInfo info = (MySystemMessageInfo) adapter.getItem(position);
        MatchFilterESActivity.start(getActivity(), info);
    }

    @Override
    protected void refreshList() {
        requestMessages();
    }

    @Override
    protected void onListItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Left empty because the system-message request returns everything at once.
     */
    @Override
    protected void loadMoreData() {
    }

    /**
     * Old rows are cleared first, so a reload never keeps stale entries. Null or empty data leaves
     * the list empty and shows the no_system_message placeholder. It needs placeholderView from
     * initView and the adapter from createAdapter to exist.
     */
    public void showMessages(List<MySystemMessageInfo> data) {

        placeholderView.hide();
        mRefreshLayout.finishRefresh();

        adapter.getData().clear();
        if (data != null && data.size() > 0) {
            adapter.getData().addAll(data);
        } else {
            String msg = AppUtils.getStringById(R.string.no_system_message);
            placeholderView.showEmpty(msg);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {
        super.initView();
        placeholderView = findView(R.id.placeholder_view);
        // Refresh and auto load more are both turned off, so the list loads only through
        // refreshList.
        setRefreshEnabled(false);
        setAutoLoadMoreEnabled(false);
    }

}
