/*
 * Shows the user's saved withdrawal accounts for one bind type and lets them add or delete
 * accounts. initView reads bindType from the intent, creates the adapter and picks the title and
 * button text. initData shows the page loader and asks the view model to load accounts. bindEvent
 * sets listeners on the views and adapter that initView assigns, so initView has to run first.
 * Loaded lists reach the accounts observer, delete results reach the bindResult observer, and two
 * bus events trigger a reload after an account is bound elsewhere.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.adapter.WdAccountListAdapter;
import com.meltetor.sports.user.data.WdAccount;
import com.meltetor.sports.user.data.WdAccountReqBody;
import com.meltetor.sports.user.ui.account.activity.vm.AliPayAccountListVM;

import java.util.List;

public class DWPromptActivity extends SystemBarActivity {

    /**
     * Starts at 1 and is replaced by the "bindType" extra in initView. A value of 1 takes the
     * first branch in the title, the button text and openAccountPage, and any other value takes
     * the other branch.
     */
    private int bindType = 1;

    /**
     * Row index recorded when a delete is requested and read later by the bindResult observer to
     * remove that row. It stays -1 until the first delete.
     */
    private int selectedPosition = -1;

    private CommonTitleBar titleBar;
    private PlaceholderView placeholderView;
    private Button actionButton;

    private WdAccountListAdapter accountListAdapter;

    private AliPayAccountListVM accountListVM;

    @Override
    protected void bindEvent() {

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error page goes through initData again, so the page loader is
                // shown and the list is reloaded with the current bindType.
                initData();
            }
        });

        titleBar.setListener(this::onTitleBarAction);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAccountPage();
            }
        });

        accountListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception thrown while handling a child click is printed and swallowed, so a
                // bad position cannot crash the click handler.
                try {
                    int viewId = view.getId();

                    WdAccount accountInfo = accountListAdapter.getItem(position);
                    if (null == accountInfo) return;

                    // Only this child view starts a delete. The position is stored before the
                    // dialog opens because the delete result arrives later, with no index
                    // attached.
                    if (viewId == R.id.xF8){
                        selectedPosition = position;

                        confirmDelete(accountInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        accountListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A row tap passes bindType and the tapped row's account string. The item comes
                // from getData().get, so unlike the child-click path there is no null check.
                LanguageSelectActivity.launch(DWPromptActivity.this, bindType, accountListAdapter.getData().get(position).getAccount());
            }
        });

        accountListVM.accounts.observe(this, new Observer<LiveDataResult<List<WdAccount>>>() {
            @Override
            public void onChanged(LiveDataResult<List<WdAccount>> listLiveDataResult) {

                // The loader is hidden before the null check, so every delivery clears it,
                // including a null result.
                hidePageLoading();

                if (null == listLiveDataResult) return;

                if (listLiveDataResult.isSuccess()){
                    List<WdAccount> data = listLiveDataResult.getData();
                    // A successful result with a null or empty list shows the empty page. The
                    // adapter is left holding whatever data it had before.
                    if (null != data && !data.isEmpty()){

                        accountListAdapter.setNewData(data);

                    } else {
                        showPageEmpty("");
                    }

                } else {

                    // Any failed result shows the error page, whose retry listener calls initData.
                    showPageError("");
                }

            }
        });

        accountListVM.bindResult.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> stringLiveDataResult) {

                // Closes the dialog loader opened in deleteAccount before the result is examined.
                hideDialogLoading();

                if (null == stringLiveDataResult) return;

                if (stringLiveDataResult.isSuccess()){

                    ToastUtils.show(AppUtils.getStringById(R.string.c_));

                    // The row removed is the one recorded in selectedPosition when the delete was
                    // confirmed, not a position taken from the result.
                    accountListAdapter.remove(selectedPosition);

                } else {

                    ToastUtils.show(stringLiveDataResult.getMessage());
                }

            }
        });

        // Each bind-success event reloads the list with the current bindType. It does not call
        // showPageLoading, so no page loader is shown during this reload.
        LiveEventBus.get("KEY_WD_ACCOUNT_ALI_PAY_BIND_SUCCESS", Intent.class)
                .observe(this, new Observer<Intent>() {
                    @Override
                    public void onChanged(Intent s) {
                        accountListVM.loadAccounts(bindType);
                    }
                });

        LiveEventBus.get("KEY_WD_ACCOUNT_BANK_BIND_SUCCESS", Intent.class)
                .observe(this, new Observer<Intent>() {
                    @Override
                    public void onChanged(Intent s) {
                        accountListVM.loadAccounts(bindType);
                    }
                });
    }

    /**
     * Any action value other than 2 is ignored.
     */
    private void onTitleBarAction(View titleBar, int action, String extra) {

        // action 2 is the title bar's left (back) button
        if (action == 2){
            finish();
        }

    }

    private void confirmDelete(WdAccount account){

        // The dialog has an empty title and takes its message from a string resource. Cancel only
        // dismisses it, while sure dismisses it and then sends the delete.
        final CommonDialog confirmDialog = new CommonDialog(this, "", AppUtils.getStringById(R.string.cq));
        confirmDialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {

                if (confirmDialog != null){
                    confirmDialog.dismiss();
                }
            }

            @Override
            public void sure() {
                // 删除账户

                if (confirmDialog != null){
                    confirmDialog.dismiss();
                }

                deleteAccount(account);
            }
        });
        confirmDialog.show();
        confirmDialog.setSureText(AppUtils.getStringById(R.string.wj));
    }

    private void deleteAccount(WdAccount account){

        // The request copies the row's account, bank, id, ID-card and name fields, sets code to an
        // empty string and is sent through bindAccount. Its outcome comes back on bindResult.
        WdAccountReqBody body = new WdAccountReqBody();
        body.setAccount(account.getAccount());
        body.setBankName(account.getBankName());
        body.setBankType(account.getBankType());
        body.setCode("");
        body.setId(account.getId());
        body.setIdCard(account.getIdCard());
        body.setName(account.getName());

        showDialogLoading();

        accountListVM.bindAccount(body);
    }

    private void openAccountPage(){

        // A bindType of 1 opens BeautyFilterActivity, and any other value opens WAccLiActivity
        // with false.
        if (1 == bindType){
            // 绑定新的支付宝账号

            BeautyFilterActivity.startActivity2(getContext());

        } else {
            // 银行卡

            WAccLiActivity.start(this, false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.luy;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initData() {

        showPageLoading();

        // The result lands in the accounts observer, which hides the loader this call shows.
        accountListVM.loadAccounts(bindType);
    }

    @Override
    public void initVM() {

        accountListVM = getViewModel(AliPayAccountListVM.class);
    }

    @Override
    protected void initView() {

        titleBar = findView(R.id.x7y);
        placeholderView = findView(R.id.hM);
        actionButton = findView(R.id.x7t);

        RecyclerView recyclerView = findView(R.id.x0);
        // The adapter is created and assigned inline here. bindEvent and both observers use this
        // field.
        recyclerView.setAdapter(accountListAdapter = new WdAccountListAdapter());

        Intent intent = getIntent();
        if (null != intent) {
            // An intent without the extra keeps bindType at 1.
            bindType = intent.getIntExtra("bindType", 1);
        }

        titleBar.setCenterTitle(AppUtils.getStringById(1 == bindType ? R.string.pu : R.string.cs));

        actionButton.setText(AppUtils.getStringById(1 == bindType ? R.string.ch : R.string.c2));
    }

    public static void launchForBindType(Context context, int bindType){

        // Stores bindType under the same "bindType" key that initView reads.
        Intent intent = new Intent(context, DWPromptActivity.class);
        intent.putExtra("bindType", bindType);

        context.startActivity(intent);
    }
}
