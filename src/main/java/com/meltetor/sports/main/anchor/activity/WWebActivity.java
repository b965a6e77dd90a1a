/*
 * Shows the outcome of an application whose result the view model fetches as a JSON string and
 * parses into an AnchorApplyResult. The outcome is one of three states in a result panel. If the
 * response is empty, the activity opens the authentication H5 page instead and closes itself. An
 * intent extra "isAnchor" set to true skips the request and shows success at once. Reloads come
 * from the error page retry, pull-to-refresh and an event-bus state-change key. viewModel is
 * assigned only in initVM and is dereferenced by loadApplyResult and bindEvent, so initVM must run
 * before either of them.
 */
package com.meltetor.sports.main.anchor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.data.live.data.anchor.data.AnchorApplyResult;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.utils.AnchorConstant;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.anchor.vm.AnchorApplyResultVM;

import rxhttp.wrapper.utils.GsonUtil;

@Route(path = "/LIVE/WWebActivity")
public class WWebActivity extends BaseRefreshActivity {
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;
    private CommonTitleBar titleBar;

    private RelativeLayout resultLayout;
    private ImageView statusImage;
    private TextView statusTitle;
    private TextView statusDesc;
    private TextView remarkText;
    private Button actionButton;

    private AnchorApplyResultVM viewModel;


    /**
     * Opens route /LIVE/WActivityNew with a URL built by appending the apply path to the H5 base
     * URL, the title "认证信息" and a JS type of 204, using this activity as the launching context.
     */
    private void openAuthWeb() {
        ARouter.getInstance()
                .build("/LIVE/WActivityNew")
                .withString("KEY_WEB_URL", BaseHttpApi.getH5url() + AnchorConstant.getApplyH5Path())
                .withString("KEY_WEB_TITLE", "认证信息")
                .withInt("KEY_WEB_JS_TYPE", 204)
                .navigation(this);
    }

    /**
     * Shows the loading state again before requesting; the observer in bindEvent hides it when the
     * response arrives.
     */
    private void onPageErrorRetry(View view) {
        showPageLoading();
        loadApplyResult();
    }

    /**
     * Only action 2 is handled, and it closes the activity; all other actions and the extra string
     * are ignored.
     */
    private void onTitleBarAction(View view, int action, String extra) {
        if (action == 2) {
            finish();
        }
    }

    private void onActionClick(View view) {
        openAuthWeb();
    }


    /**
     * The result comes back asynchronously through viewModel.resultData, not as a return value.
     */
    private void loadApplyResult() {
        viewModel.requestResult();
    }

    /**
     * The remark is cleared first so that a "备注:" line left from an earlier failure does not stay
     * visible in states 1 or 3. For any state other than 1, 2 or 3, the panel is shown with
     * whatever image, title and button state it already had.
     */
    private void showApplyState(int state, String reason, String remark) {
        resultLayout.setVisibility(View.VISIBLE);
        remarkText.setText("");
        switch (state) {
            case 1:
                statusImage.setImageResource(R.drawable.lig);
                statusTitle.setText("审核成功");
                // INVISIBLE hides the view but keeps its space, so the panel layout does not shift
                // between states.
                statusDesc.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                statusImage.setImageResource(R.drawable.oec);
                statusTitle.setText("审核失败");
                statusDesc.setText(reason);
                statusDesc.setVisibility(View.VISIBLE);
                // String concatenation turns a null remark into the text "备注:null".
                remarkText.setText("备注:" + remark);
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                statusImage.setImageResource(R.drawable.odz);
                statusTitle.setText("审核中");
                statusDesc.setText("资料已提交，正在审核中，请留意消息通知");
                statusDesc.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.INVISIBLE);
                break;
        }

    }

    /**
     * Refresh goes through the same request and observer as the first load.
     */
    @Override
    protected void onRefresh() {
        loadApplyResult();
    }


    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(this::onPageErrorRetry);
        titleBar.setListener(this::onTitleBarAction);
        actionButton.setOnClickListener(this::onActionClick);

        // Both branches hide the loading state, finish load-more and re-enable auto load-more, so
        // the page never stays stuck in loading after a response.
        viewModel.resultData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int errorcode, String errorMsg) {
                hidePageLoading();
                finishLoadingMore();
                // A null or empty errorMsg falls back to a fixed network-failure message.
                showPageError(TextUtils.isEmpty(errorMsg) ? "网络出了小差，连接失败~" : errorMsg);
                setAutoLoadMoreEnabled(true);
            }

            @Override
            public void onSuccess(String data) {
                hidePageLoading();
                finishLoadingMore();

                AnchorApplyResult result = null;
                // Null or empty data skips parsing and leaves result null, which leads to the H5
                // page branch below.
                if (!TextUtils.isEmpty(data)) {
                    result = GsonUtil.fromJson(data, AnchorApplyResult.class);
                }
                if (result == null) {
                    // 没有数据时直接打开认证h5界面
                    openAuthWeb();
                    finish();
                } else {
                    String reason = result.getReason();
                    // The type string is parsed to an int and used as the state. For example, type
                    // "2" shows the failed layout with the reason and remark.
                    int type = StringParser.parseInt(result.getType());
                    // A reason of "照片不清晰" becomes "失败原因：照片不清晰". An empty reason uses a fixed
                    // default text. The reason is only displayed when the state is 2.
                    showApplyState(type, TextUtils.isEmpty(reason) ? "失败原因：身份证模糊不清，请重新上传" : "失败原因：" + reason, result.getRemark());
                }

                setAutoLoadMoreEnabled(true);
            }

        });
        //监听主播认证状态改变
        LiveEventBus.get("KEY_ANCHOR_APPLY_STATE_CHANGE", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                loadApplyResult();
            }
        });
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }


    @Override
    public int getLayoutId() {
        return R.layout.o9u;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        // With no intent or no extra, isAnchor stays false and the page loads from the network.
        Intent intent = getIntent();
        boolean isAnchor = false;
        if (intent != null) {
            isAnchor = intent.getBooleanExtra("isAnchor", false);
        }
        if (isAnchor) {
            showApplyState(1, "", "");
        } else {
            showPageLoading();
            loadApplyResult();
        }
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AnchorApplyResultVM.class);
    }

    @Override
    protected void initView() {
        // refreshLayout is assigned before setupRefresh and the enable toggles run. Auto load-more
        // starts disabled here and each response re-enables it.
        placeholderView = findViewById(R.id.hM);
        refreshLayout = findViewById(R.id.hS);
        setupRefresh();
        setAutoLoadMoreEnabled(false);
        setRefreshEnabled(false);
        titleBar = findViewById(R.id.hF);

        resultLayout = findView(R.id.oQ7);
        statusImage = findView(R.id.oQv);
        statusTitle = findView(R.id.oQg);
        statusDesc = findView(R.id.tQ);
        remarkText = findView(R.id.oQ4);
        actionButton = findView(R.id.oQp);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
