/*
 * Shows the bet form for one picked option. The BtingRequest from the arguments fills the option,
 * item and odds texts and preselects both type selectors, and LiveBtVM supplies the balance. The
 * view model is scoped to this fragment, and the balance is requested once each time the view is
 * created; its answer updates the balance text or shows a toast.
 */
package com.meltetor.sports.main.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.live.data.entity.BtBalance;
import com.meltetor.sports.baselib.data.live.data.entity.BtingRequest;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.main.databinding.BetFormBinding;
import com.meltetor.sports.main.liveroom.vm.LiveBtVM;

/**
 * The guessing (bet) form over a live room, opened from an odds cell: the picked option and odds,
 * the amount field and the balance. The close icon posts KEY_GS_BT_CLOSE, on which the room
 * removes the form.
 */
public class GsBtFragment extends Fragment {
    private BetFormBinding binding;
    /**
     * Set in onViewCreated and not null afterwards, because a missing or mistyped argument becomes
     * an empty BtingRequest; getRequest returns null before that point.
     */
    private BtingRequest request;
    private LiveBtVM viewModel;

    public static GsBtFragment newInstance(BtingRequest request) {
        GsBtFragment fragment = new GsBtFragment();
        Bundle args = new Bundle();
        args.putSerializable("request", request);
        fragment.setArguments(args);
        return fragment;
    }

    public BtingRequest getRequest() {
        return request;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BetFormBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Object arg = getArguments() == null ? null : getArguments().getSerializable("request");
        request = arg instanceof BtingRequest ? (BtingRequest) arg : new BtingRequest();
        viewModel = new androidx.lifecycle.ViewModelProvider(this,
                androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication()))
                .get(LiveBtVM.class);
        binding.textView14.setText(request.getPlayType());
        binding.textView15.setText(request.getBttingItem());
        // Null odds show as empty text rather than the string "null" that String.valueOf would
        // give.
        binding.textView16.setText(request.getOd() == null ? "" : String.valueOf(request.getOd()));
        binding.typeSelector.select(request.getPlayType());
        binding.typeSelector1.select(request.getPlayType());
        binding.imageView2.setOnClickListener(v -> LiveEventBus.get("KEY_GS_BT_CLOSE", Boolean.class).post(true));
        // Observed with the view's lifecycle, so no result is delivered after onDestroyView, when
        // binding is null.
        viewModel.balance.observe(getViewLifecycleOwner(), new LiveDataObserver<BtBalance>() {
            @Override
            public void onSuccess(BtBalance data) {
                // A null balance object shows as empty text.
                binding.textView21.setText(data == null ? "" : String.valueOf(data.getBalance()));
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.show(message);
            }
        });
        viewModel.requestBalance();
    }

    @Override
    public void onDestroyView() {
        // Drops the binding so the fragment instance does not hold the destroyed view hierarchy
        // while it outlives its view.
        binding = null;
        super.onDestroyView();
    }
}
