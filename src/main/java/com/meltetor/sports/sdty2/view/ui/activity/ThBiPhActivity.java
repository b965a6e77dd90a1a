/*
 * The screen's work is split across the base activity's hooks. getIntentData takes the params,
 * initVM creates MaterialPublishPresenterVM, initView wires the price list and the submit button,
 * bindEvent observes three results, and initData requests the publish rule and the match info.
 * bindEvent uses viewModel and priceAdapter, so initVM and initView must run before it. prices is
 * the single list shared by the adapter, the click handler, the rule observer and publish, and
 * each price's selected flag holds the choice. publish validates the form and sends a
 * MaterialPublishReqBody; the publish result closes the loading dialog and either moves on or
 * toasts the message.
 */
package com.meltetor.sports.sdty2.view.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishMatch;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishMatchViewModel;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishParams;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishPrice;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishReqBody;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishSuccessEvent;
import com.meltetor.sports.sdty2.model.vm.MaterialPublishPresenterVM;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialPublishPriceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Writing a material for the chosen matches: title, reason and price (from the publish rule), then
 * publishing. Success opens the success screen and tells the lists.
 */
public class ThBiPhActivity extends SystemBarActivity {
    private MaterialPublishPresenterVM viewModel;
    /**
     * Starts empty and is replaced only when the intent extra really is a MaterialPublishParams.
     */
    private MaterialPublishParams params = new MaterialPublishParams();
    private final List<MaterialPublishPrice> prices = new ArrayList<>();
    private MaterialPublishPriceAdapter priceAdapter;
    private TextView matchText;
    private EditText titleEdit;
    private EditText reasonEdit;

    /**
     * A fragment with no activity starts nothing. The params travel as a Serializable extra under
     * "params".
     */
    public static void start(Fragment fragment, MaterialPublishParams params) {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), ThBiPhActivity.class);
        intent.putExtra("params", params);
        fragment.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdty2_activity_publish;
    }

    @Override
    protected void getIntentData() {
        // Read under the same "params" key that start writes; any other extra type leaves the
        // default.
        Object extra = getIntent().getSerializableExtra("params");
        if (extra instanceof MaterialPublishParams) {
            params = (MaterialPublishParams) extra;
        }
    }

    @Override
    protected void initVM() {
        viewModel = new ViewModelProvider(this).get(MaterialPublishPresenterVM.class);
    }

    @Override
    protected void initView() {
        matchText = findViewById(R.id.sdty2_publish_match);
        titleEdit = findViewById(R.id.sdty2_publish_title);
        reasonEdit = findViewById(R.id.sdty2_publish_reason);
        RecyclerView priceList = findViewById(R.id.sdty2_publish_prices);
        priceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        priceAdapter = new MaterialPublishPriceAdapter(prices);
        // Keeps at most one price selected. A tap on a disabled price clears every selection. For
        // example, with A selected and B disabled, tapping B leaves neither selected.
        priceAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < prices.size(); i++) {
                prices.get(i).setSelected(i == position && prices.get(i).isEnable());
            }
            priceAdapter.notifyDataSetChanged();
        });
        priceList.setAdapter(priceAdapter);
        Button submit = findViewById(R.id.sdty2_publish_submit);
        submit.setOnClickListener(v -> publish());
    }

    @Override
    protected void bindEvent() {
        viewModel.publishRuleResponse.observe(this, result -> {
            prices.clear();
            // A failed, null or price-less rule leaves the list empty, so nothing can be selected
            // and publish stops at the fill-all toast.
            if (result != null && result.isSuccess() && result.getData() != null && result.getData().getPrices() != null) {
                prices.addAll(result.getData().getPrices());
            }
            priceAdapter.notifyDataSetChanged();
        });
        viewModel.matchInfoData.observe(this, result -> {
            // A null, failed or empty result shows the no-match text in place of the ids.
            if (result == null || !result.isSuccess() || result.getData() == null || result.getData().isEmpty()) {
                matchText.setText(R.string.sdty2_no_match_info);
                return;
            }
            // Joins the match ids with " / ", e.g. "101 / 102". The separator depends on the
            // builder's length, so a leading null match or empty id adds no separator before the
            // next id.
            StringBuilder ids = new StringBuilder();
            for (MaterialPublishMatchViewModel info : result.getData()) {
                ids.append(ids.length() == 0 ? "" : " / ").append(info.getMatch() == null ? "" : info.getMatch().getMatchId());
            }
            matchText.setText(ids);
        });
        viewModel.publishResponse.observe(this, result -> {
            // Closes the dialog opened in publish for every result, including null.
            hideDialogLoading();
            if (result != null && result.isSuccess()) {
                // The success event is posted on KEY_MATERIAL_PUBLISH_SUCCESS before
                // SecurityCenterActivity starts with the returned data and this screen finishes.
                LiveEventBus.get("KEY_MATERIAL_PUBLISH_SUCCESS", MaterialPublishSuccessEvent.class).post(new MaterialPublishSuccessEvent());
                SecurityCenterActivity.start(this, result.getData(), true);
                finish();
            } else if (result != null) {
                // A null result only closes the dialog; a failure toasts the server's message.
                ToastUtils.showToast(result.getMessage());
            }
        });
    }

    @Override
    protected void initData() {
        viewModel.getPublishRule();
        // Only non-null matches with non-empty ids are requested. If none qualify, getMatchInfo is
        // not called and matchText keeps its layout text.
        List<String> matchIds = new ArrayList<>();
        for (MaterialPublishMatch match : params.getMatches()) {
            if (match != null && !TextUtils.isEmpty(match.getMatchId())) {
                matchIds.add(match.getMatchId());
            }
        }
        if (!matchIds.isEmpty()) {
            viewModel.getMatchInfo(matchIds);
        }
    }

    private void publish() {
        String title = titleEdit.getText().toString().trim();
        String reason = reasonEdit.getText().toString().trim();
        MaterialPublishPrice price = null;
        // If several prices were flagged, the last one wins; the click handler normally keeps only
        // one flagged.
        for (MaterialPublishPrice p : prices) {
            if (p.isSelected()) price = p;
        }
        // Title and reason are trimmed first, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(reason) || price == null) {
            ToastUtils.showToast(getString(R.string.sdty1_fill_all));
            return;
        }
        MaterialPublishReqBody body = new MaterialPublishReqBody();
        body.setTitle(title);
        body.setReason(reason);
        body.setPrice(price.getPrice());
        body.setPayType(price.getType());
        // Sends a copy of every match in params, including those skipped by the match-info
        // request.
        body.setMatchList(new ArrayList<>(params.getMatches()));
        showDialogLoading();
        viewModel.postPublish(body);
    }
}
