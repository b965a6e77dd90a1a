/*
 * Shows a fixed grid of six exchange amounts (100 to 600) and an amount field that mirrors
 * whichever tile is tapped. A second button can fill the field with the host activity's balance
 * instead. A question icon asks ChannelInfoManager for a page and opens it in WebActivity. The
 * WalletVM instance is shared with the host activity. Its wdInfoResult renders the monthly count
 * and quota label, and its sendResult reacts to a finished exchange: it posts KEY_WALLET_COUNT
 * (which WalletTabFragment listens for), clears the field and reloads the quota. getAmount exposes
 * the field's text to callers.
 */
package com.meltetor.sports.user.ui.account.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.web.WebActivity;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.manager.CallbackWithStatus;
import com.meltetor.sports.manager.ChannelInfoManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.adapter.WalletMoneyExchangeTabAdapter;
import com.meltetor.sports.user.data.WalletMoneyList;
import com.meltetor.sports.user.data.WdInfoBean;
import com.meltetor.sports.user.ui.account.activity.CommentListActivity;
import com.meltetor.sports.user.ui.account.activity.vm.WalletVM;

import java.util.ArrayList;
import java.util.List;

public class WalletTabExchangeFragment extends BaseFragment {

    private RecyclerView exchangeList;
    private EditText amountInput;
    private WalletMoneyExchangeTabAdapter moneyAdapter;
    private WalletVM viewModel;
    private TextView quotaText;

    @Override
    protected int getLayoutId() {
        return R.layout.lvs;
    }

    @Override
    protected void initView() {
        exchangeList = findViewById(R.id.sUs);
        amountInput = findViewById(R.id.xJs);
        ImageView questionIcon = findViewById(R.id.sU5);
        quotaText = findViewById(R.id.sUq);
        // This button replaces the preset amount with the whole-number part of the balance shown
        // by the host activity.
        findViewById(R.id.sUi).setOnClickListener(this::fillDefaultAmount);
        // buildMoneyList returns a new list on every call, so the adapter's list and the one read
        // below for the initial text are separate objects. Both start with "100" selected, so the
        // field and the highlighted tile agree.
        moneyAdapter = new WalletMoneyExchangeTabAdapter(buildMoneyList());
        // With three columns, the six preset amounts fill exactly two rows.
        exchangeList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        exchangeList.setAdapter(moneyAdapter);
        moneyAdapter.setOnItemClickListener(this::selectMoney);
        amountInput.setText(buildMoneyList().get(0).getMoney());
        questionIcon.setOnClickListener(this::loadChannelInfo);
    }

    /**
     * Exactly one entry, the first, is marked selected. Callers rely on index 0 being the default
     * amount.
     */
    private List<WalletMoneyList> buildMoneyList() {
        List<WalletMoneyList> moneyList = new ArrayList<>();
        moneyList.add(new WalletMoneyList("100", true));
        moneyList.add(new WalletMoneyList("200", false));
        moneyList.add(new WalletMoneyList("300", false));
        moneyList.add(new WalletMoneyList("400", false));
        moneyList.add(new WalletMoneyList("500", false));
        moneyList.add(new WalletMoneyList("600", false));
        return moneyList;
    }

    /**
     * Does nothing unless the host is a CommentListActivity. The cast to int drops any fraction,
     * so a parsed 12.8 becomes 12. The cursor is then moved to the end of the new text.
     */
    private void fillDefaultAmount(View itemView) {
        if (getActivity() instanceof CommentListActivity) {
            CommentListActivity activity = (CommentListActivity) getActivity();
            amountInput.setText((int) StringParser.parseNumber(activity.getBalanceText()) + "");
            amountInput.setSelection(amountInput.getText().toString().length());
        }
    }

    /**
     * Keeps single selection: only the tapped position is marked, every other entry is cleared,
     * and the tapped amount is copied into the field. The full notify redraws the tile that lost
     * its highlight.
     */
    private void selectMoney(BaseQuickAdapter adapter, View itemView, int position) {
        List<WalletMoneyList> moneyList = adapter.getData();
        for (int i = 0; i < moneyList.size(); i++) {
            if (i == position) {
                moneyList.get(i).setSelect(true);
                amountInput.setText(moneyList.get(i).getMoney());
            } else {
                moneyList.get(i).setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void loadChannelInfo(View itemView) {
        ChannelInfoManager.instance.loadChannelInfo(new CallbackWithStatus() {
            @Override
            public void onError(@Nullable Integer code, @Nullable String msg) {
                // An empty error message falls back to the same generic string used for a rejected
                // success result.
                showToast(TextUtils.isEmpty(msg) ? AppUtils.getStringById(R.string.pw) : msg);
            }

            @Override
            public void onSuccess(@Nullable String url, @Nullable Integer status) {
                // A success callback counts only with a non-empty url and a status of exactly 1.
                // The null check comes first, so comparing the Integer never unboxes null.
                if (StringUtils.isEmpty(url) || status == null || status != 1) {
                    showToast(AppUtils.getStringById(R.string.pw));
                    return;
                }
                WebActivity.startWithOptions(getContext(), url, AppUtils.getStringById(R.string.jk), true, false, 1);
            }
        });
    }

    protected void initVM() {
        super.initVM();
        // The ViewModel is scoped to the activity, so LiveData is shared with anything else that
        // obtains WalletVM there. initData and bindEvent both need this field to be set first.
        viewModel = this.getViewModelWithActivity(WalletVM.class, getActivity());
    }

    protected void initData() {
        // The result arrives through wdInfoResult, which bindEvent observes.
        viewModel.loadWdInfo();
    }

    protected void bindEvent() {
        viewModel.wdInfoResult.observe(this, new Observer<LiveDataResult<WdInfoBean>>() {
            public void onChanged(LiveDataResult<WdInfoBean> result) {
                if (result.isSuccess()) {
                    try {
                        // The label has two "a/b" pieces: the month's draw count over that count
                        // combined with adWNum through StringParser.add, and the two quota amounts
                        // each passed through StringParser.divide by "100" at scale 0.
                        String chouQuText = result.getData().drawTimesMonth + "/" + StringParser.add(result.getData().drawTimesMonth, result.getData().adWNum + "");
                        String quotaText = StringParser.divide(result.getData().drawQuotaMonth, "100", 0) + "/" + StringParser.divide(result.getData().adWAmount, "100", 0);
                        // Both pieces are inserted into the R.string.oyy template and parsed as
                        // HTML. The empty catch means a null data object or a parse failure leaves
                        // the previous label unchanged.
                        WalletTabExchangeFragment.this.quotaText.setText(Html.fromHtml(String.format(WalletTabExchangeFragment.this.getResources().getString(R.string.oyy), chouQuText, quotaText)));
                    } catch (Exception e) {
                    }

                } else {
                    ToastUtils.show(result.getMsg());
                }
            }
        });
        viewModel.sendResult.observe(this, new Observer<LiveDataResult<String>>() {
            public void onChanged(LiveDataResult<String> result) {
                if (result.isSuccess()) {
                    // Any observer of KEY_WALLET_COUNT is notified. WalletTabFragment reloads its
                    // amount when this fires, and the posted value itself is ignored.
                    LiveEventBus.get("KEY_WALLET_COUNT", String.class).post("");
                    ToastUtils.show(result.getData());
                    // After a successful exchange the field is emptied and the quotas are
                    // reloaded, so the label reflects the new counts.
                    amountInput.setText("");
                    viewModel.loadWdInfo();
                } else {
                    // The fallback literal reads "exchange failed".
                    ToastUtils.show(TextUtils.isEmpty(result.getMsg()) ? "兑换失败" : result.getMsg());
                }
            }
        });
    }

    public String getAmount() {
        // Returns "0" if called before initView has bound the field. Otherwise it returns the raw
        // text, which may be empty or not a number.
        return this.amountInput == null ? "0" : this.amountInput.getText().toString();
    }
}
