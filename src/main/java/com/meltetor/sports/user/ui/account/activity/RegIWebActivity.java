/*
 * Invite screen built on ItemTemplateActivity, with InviteVM as its template view model and a
 * header showing invite count, commission and money figures. initView reads the rule text and
 * minimum amount from the intent and binds the header and title bar. initData wires the join and
 * share buttons, the money observer and the share-success bus event. onResume and each
 * share-success event reload both the money figure and the invite data. onLoadSuccess stores the
 * figures in fields that the join button and title bar pass to LivePreviewActivity and
 * PriMesActivity, and saves the invite URL that the share button reads.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.template.ItemTemplateActivity;
import com.meltetor.sports.common.base.template.ItemTemplateVM;
import com.meltetor.sports.common.livedata.DataResultExt;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.sharesdk.ShareSdkParamBean;
import com.meltetor.sports.common.sharesdk.ShareSdkUtils;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.InviteBean;
import com.meltetor.sports.user.ui.account.activity.vm.InviteVM;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@Route(path = "/USER/RegIWebActivity")
public class RegIWebActivity extends ItemTemplateActivity<InviteBean> {

    private Button joinButton, shareButton;

    private InviteVM inviteViewModel;
    private TextView inviteCountText, commissionText, moneyText;
    /**
     * totalCount and totalCommissionText stay null until the first successful load, and the title
     * bar passes them on as they are.
     */
    private String totalCount, totalCommissionText,leastMoney,ruleExplain;
    /**
     * These integer amounts are divided by 100 with integer division for display, so 12345 shows
     * as 123.
     */
    private int alreadyMoney,totalMoney,totalCommission;

    /**
     * Read from the launching intent on each call, and null if the extra is absent.
     */
    public String getUid() {
        return getIntent().getStringExtra("uid");
    }

    @Override
    protected void initData() {
        super.initData();
        // Pull-to-refresh is disabled. Reloads come from onResume, the share-success event and OK
        // activity results instead.
        getRefreshLayout().setEnableRefresh(false);
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Any exception from the launch is swallowed, so the tap simply does nothing.
                    LivePreviewActivity.launch(RegIWebActivity.this,getUid(),alreadyMoney,totalMoney,totalCommission,leastMoney);
                }catch (Exception e){
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inviteUrl = LoginManager.getInviteUrl();
                // Sharing only proceeds once a successful load has stored an invite URL in
                // LoginManager.
                if (!TextUtils.isEmpty(inviteUrl)) {
                    Observable.create(new ObservableOnSubscribe<String>() {
                                 @Override
                                 public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                     // emits nothing, so onNext is never reached
                                 }
                             }).subscribeOn(SchedulersUtils.io())
                             .observeOn(AndroidSchedulers.mainThread())
                             .subscribe(new Observer<String>() {
                                 @Override
                                 public void onSubscribe(Disposable d) {
                                 }
                                 @Override
                                 public void onNext(String s1) {
                                     // When the rule text is missing, an empty string is used in
                                     // its place. The invite URL is passed in two positions, along
                                     // with the uid and "0".
                                     ShareSdkParamBean shareSdkParamBean = new ShareSdkParamBean(StringChartEncrypt.chartString071, inviteUrl,
                                             TextUtils.isEmpty(ruleExplain) ? "" : ruleExplain, s1, inviteUrl, getUid(), "0");
                                     ShareSdkUtils.share( RegIWebActivity.this, shareSdkParamBean);
                                 }

                                 @Override
                                 public void onError(Throwable e) {
                                     // Failures show a fixed resource message instead of the
                                     // exception text.
                                     ToastUtils.show(AppUtils.getString(R.string.p3));
                                 }

                                 @Override
                                 public void onComplete() {
                                 }
                             });
                }
            }
        });

        // This path shows the view model's value as delivered, without the division by 100 that
        // onLoadSuccess applies. Whichever of the two writes moneyText last decides what is shown.
        inviteViewModel.moneyResult.observe(this, new androidx.lifecycle.Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                if (result.isSuccess()) {
                    moneyText.setText("已"+ StringChartEncrypt.chartString058+result.getData()+"元");
                }

            }
        });

        // The observer is bound to this activity's lifecycle. Any post of this key triggers both
        // reloads.
        LiveEventBus.get(
                "KEY_INVITE_SHARE_SUCCESS", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String s) {
                inviteViewModel.loadAlreadyMoney();
                inviteViewModel.loadData();
            }
        });

    }

    @Override
    protected void initVM() {
        inviteViewModel = getViewModel(InviteVM.class);
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.ora;
    }

    @Override
    public ItemTemplateVM getTemplateVM() {
        return inviteViewModel;
    }

    @Override
    protected void initView() {
        super.initView();

        // The intent extras are read before the header views are bound. When the rule text is
        // empty, the intro view keeps its layout text.
        ruleExplain =getIntent().getStringExtra("ruleExplain");
        leastMoney =getIntent().getStringExtra("leastMoney");
        if(!TextUtils.isEmpty(ruleExplain)){
            TextView  textIntro=findViewById(R.id.q5f);
            textIntro.setText(ruleExplain);
        }
        ((TextView)findViewById(R.id.q5f)).setMovementMethod(ScrollingMovementMethod.getInstance());

        // The title bar here comes from the template base. Its center text, colors and right icon
        // are customized in place.
        TextView textView = titleBar.getCenterTextView();
        textView.setText(AppUtils.getString(R.string.pk));
        textView.setTextColor(Color.parseColor("#1e1e1e"));
        titleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));
        titleBar.getRightImageButton().setImageResource(R.drawable.lku);

        joinButton = (Button) findViewById(R.id.q5n);
        shareButton = (Button) findViewById(R.id.q5b);
        inviteCountText = (TextView) findViewById(R.id.q58);
        commissionText = (TextView) findViewById(R.id.q5x);
        moneyText = (TextView) findViewById(R.id.q51);

        joinButton.setText("立即"+ StringChartEncrypt.chartString058);

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Codes 1 and 2 close the screen. Codes 3 and 4 open PriMesActivity with the
                // figures from the latest load, which are null before any load.
                if (action == 2 || action == 1) {
                    closeActivity();
                } else if (action == 4 ||
                        action == 3) {
                    PriMesActivity.start(RegIWebActivity.this, getUid(), totalCount, totalCommissionText);
                }
            }
        });

    }

    @Override
    public void onLoadSuccess(DataResultExt result) {
        placeholderView.hide();
        if (result.getData() != null) {
            InviteBean inviteBean = (InviteBean) result.getData();
            // totalCommissionText holds the int as a String, so the parseInt below round-trips it.
            // For example, 250 displays as 2.
            totalCount = String.valueOf(inviteBean.getTotalCount());
            totalCommissionText = String.valueOf(inviteBean.getTotalCommiss());
            alreadyMoney = inviteBean.getAlreadyMoney();
            totalMoney =inviteBean.getTotalMoney();
            totalCommission =inviteBean.getTotalCommiss();
            inviteCountText.setText(totalCount);
            commissionText.setText(""+Integer.parseInt(totalCommissionText)/100);
            // Integer division drops cents, so alreadyMoney 199 shows as 1.
            moneyText.setText("已"+ StringChartEncrypt.chartString058+" "+alreadyMoney/100 +"元");
            // Stored so the share button can read it later.
            LoginManager.setInviteUrl(inviteBean.getInviteUrl());
        }
    }

    @Override
    public void onLoadFailed(int errorCode, String errorMsg) {
        // Shows a fixed error message, and the error code and message are not used.
        getPlaceholderView().showError(AppUtils.getString(R.string.p5));
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, and requestCode is not checked, so any child activity
        // returning OK counts.
        if (resultCode == RESULT_OK) {
            inviteViewModel.loadData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the figures refresh after LivePreviewActivity or
        // PriMesActivity closes.
        inviteViewModel.loadAlreadyMoney();
        inviteViewModel.loadData();
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return null;
    }

}
