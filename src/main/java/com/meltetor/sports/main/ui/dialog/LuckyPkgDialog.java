/*
 * Shows a live room's lucky packets and lets the user open or send one. initView reads the room
 * params and wires the list, the fields and the send button, and bindEvent subscribes to the view
 * model's list and send results. initData fills the balance and requests the list. openPkg and
 * sendPkg both build a fresh LuckyPkgParams from the same room params, so the room id of every
 * request comes from them.
 */
package com.meltetor.sports.main.ui.dialog;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.data.live.data.entity.LuckyPkg;
import com.meltetor.sports.baselib.data.live.data.entity.LuckyPkgParams;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.base.BaseDialogFragment;
import com.meltetor.sports.launcher.ParamsUtil;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.ui.adapter.LuckyPkgListAdapter;
import com.meltetor.sports.main.vm.LuckyPkgVM;

import java.util.ArrayList;

/**
 * The lucky packets of a live room, as a bottom sheet: the anchor's packets (a tap opens one), the
 * user's balance and a send form (amount, count) that sends a packet to the room and shows the
 * answer. The room params travel under "params".
 */
public class LuckyPkgDialog extends BaseDialogFragment {
    private LiveRoomParams roomParams;
    private LuckyPkgVM viewModel;
    private LuckyPkgListAdapter adapter;
    private TextView balanceView;
    private EditText amountView;
    private EditText countView;
    private TextView resultView;

    public static LuckyPkgDialog newInstance(LiveRoomParams roomParams) {
        LuckyPkgDialog dialog = new LuckyPkgDialog();
        Bundle args = new Bundle();
        args.putSerializable("params", roomParams);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_dialog_lucky_pkg;
    }

    @Override
    protected void initView() {
        setDialogOption(true);
        roomParams = ParamsUtil.getParams(getArguments(), LiveRoomParams.class);
        // Without params the dialog still opens, and every request then carries whatever the empty
        // params' getters return.
        if (roomParams == null) {
            roomParams = new LiveRoomParams();
        }
        // The view model is scoped to this dialog, not the activity, so the list and send results
        // belong to this sheet alone.
        viewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(LuckyPkgVM.class);
        RecyclerView listView = findView(R.id.main_lucky_pkg_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LuckyPkgListAdapter(new ArrayList<>());
        // The packet is looked up by position in the adapter's current data, so a tap matches the
        // rows last set by pkgResult.
        adapter.setOnItemClickListener((a, v, position) -> openPkg(adapter.getItem(position)));
        listView.setAdapter(adapter);
        balanceView = findView(R.id.main_lucky_pkg_balance);
        amountView = findView(R.id.main_lucky_pkg_amount);
        countView = findView(R.id.main_lucky_pkg_count);
        resultView = findView(R.id.main_lucky_pkg_result);
        findView(R.id.main_lucky_pkg_send).setOnClickListener(v -> sendPkg());
    }

    @Override
    protected void bindEvent() {
        // A failed list load is ignored and the rows already shown stay.
        viewModel.pkgResult.observe(this, result -> {
            if (result.isSuccess()) {
                adapter.setNewData(result.getData());
            }
        });
        // Each send answer overwrites the result text, with the fixed success text or the server's
        // message on failure.
        viewModel.sendResult.observe(this, result ->
                resultView.setText(result.isSuccess() ? "发送成功" : result.getMessage()));
    }

    @Override
    protected void initData() {
        // The balance is read once here and not observed, so the text keeps this value while the
        // sheet stays open.
        balanceView.setText("余额 " + viewModel.getBalance());
        reload();
    }

    /** Asks again for the anchor's packets. */
    public void reload() {
        viewModel.loadPkgList(roomParams.getAnchorId());
    }

    private void openPkg(LuckyPkg pkg) {
        LuckyPkgParams params = new LuckyPkgParams();
        params.setRoomId(roomParams.getRoomId());
        params.setLuckyPkgId(pkg.getLuckyPkgId());
        viewModel.openPkg(params);
    }

    private void sendPkg() {
        LuckyPkgParams params = new LuckyPkgParams();
        params.setRoomId(roomParams.getRoomId());
        params.setChatId(roomParams.getChatId());
        params.setAnchorId(roomParams.getAnchorId());
        // The amount is parsed to an int by StringParser, while the count goes through as raw
        // text, so an empty or non-numeric amount becomes whatever StringParser returns for it.
        params.setMount(StringParser.parseInt(amountView.getText().toString()));
        params.setNum(countView.getText().toString());
        viewModel.sendPkg(params);
    }
}
