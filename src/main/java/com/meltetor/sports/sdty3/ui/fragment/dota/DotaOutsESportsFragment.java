package com.meltetor.sports.sdty3.ui.fragment.dota;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty3.R;
import android.text.TextUtils;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ErrorUtil;
import com.meltetor.sports.sdty3.model.cs.CsOutsPlayer;
import com.meltetor.sports.sdty3.model.cs.CsOutsPlayerRes;
import com.meltetor.sports.sdty3.model.dota.DotaOutsPlayer;
import com.meltetor.sports.sdty3.model.lol.DotaBattle;
import com.meltetor.sports.sdty3.ui.fragment.BaseMatchESportsFragment;
import com.meltetor.sports.sdty3.vm.cs.CsMatchDetailVM;
import com.meltetor.sports.sdty3.vm.dota.DotaDetailVM;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome tab of a battle of an e-sports match. The mode picks what it shows: "CS_OUTS" the CS
 * players' output per team, "*_BATTLE" the MOBA lineups, any other "*_OUTS" the MOBA players'
 * output with a total row per team.
 */
public class DotaOutsESportsFragment extends BaseMatchESportsFragment {
    private static final String KEY_MODE = "mode";
    private static final String KEY_BATTLE_ID = "battleId";
    private DotaDetailVM dotaVM;
    private CsMatchDetailVM csVM;
    private String mode;
    private String battleId;
    private BaseQuickAdapter<Object, BaseViewHolder> adapter;

    public static DotaOutsESportsFragment newInstance(MatchInfo info, String mode, String battleId) {
        Bundle args = buildArgs(info);
        args.putString(KEY_MODE, mode);
        args.putString(KEY_BATTLE_ID, battleId);
        DotaOutsESportsFragment fragment = new DotaOutsESportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mode = getArguments() == null ? "" : getArguments().getString(KEY_MODE, "");
        battleId = getArguments() == null ? "" : getArguments().getString(KEY_BATTLE_ID, "");
    }

    private boolean isCs() {
        return "CS_OUTS".equals(mode);
    }

    private boolean isBattle() {
        return mode != null && mode.endsWith("_BATTLE");
    }

    @Override
    protected void initVM() {
        dotaVM = getViewModel(DotaDetailVM.class);
        csVM = getViewModel(CsMatchDetailVM.class);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.esports_item_row) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                String[] texts = columns(item);
                int[] ids = {R.id.esports_row_col1, R.id.esports_row_col2, R.id.esports_row_col3, R.id.esports_row_col4};
                for (int i = 0; i < ids.length; i++) {
                    helper.setText(ids[i], texts != null && i < texts.length && texts[i] != null ? texts[i] : "");
                }
                String url = logo(item);
                if (!TextUtils.isEmpty(url)) {
                    ImgLoadUtil.load(mContext, url, helper.getView(R.id.esports_row_logo));
                }
            }

            private String[] columns(Object item) {
                if (item instanceof CsOutsPlayer) {
                    CsOutsPlayer p = (CsOutsPlayer) item;
                    if (p.getItemType() != 0) {
                        return new String[]{p.getTitle()};
                    }
                    return new String[]{p.getPlayerName(), p.getKill() + "/" + p.getDeath(), p.getAdr(), p.getRating()};
                }
                if (item instanceof DotaBattle) {
                    DotaBattle b = (DotaBattle) item;
                    if (b.getItemType() != 0) {
                        return new String[]{b.isHostFlag() ? "主队阵容" : "客队阵容"};
                    }
                    return new String[]{b.getPlayerName(), b.getHeroName(), b.getKda()};
                }
                DotaOutsPlayer p = (DotaOutsPlayer) item;
                String kda = p.getStatKill() + "/" + p.getStatDeath() + "/" + p.getStatAssists();
                if (p.getItemType() != 0) {
                    return new String[]{(p.isHostFlag() ? "主队" : "客队") + (p.isWin() ? " 胜" : " 负"), kda, p.getStatGold()};
                }
                return new String[]{p.getPlayerName(), kda, p.getStatGold()};
            }

            private String logo(Object item) {
                if (item instanceof DotaBattle) {
                    return ((DotaBattle) item).getHeroLogo();
                }
                if (item instanceof DotaOutsPlayer) {
                    return ((DotaOutsPlayer) item).getHeroLogo();
                }
                return null;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void requestData() {
        MatchInfo info = getMatchInfo();
        if (info == null) {
            showPageEmpty();
            return;
        }
        if (isCs()) {
            csVM.loadMatchDetail(battleId, info);
        } else if (isBattle()) {
            dotaVM.loadBattles(battleId, info.getMatchId(), info.getHostId());
        } else {
            dotaVM.loadOutsPlayers(battleId, info.getMatchId(), info.getHostId());
        }
    }

    private void show(List<?> data) {
        dismissLoading();
        adapter.setNewData(data == null ? new ArrayList<>() : new ArrayList<Object>(data));
        if (data == null || data.isEmpty()) {
            showPageEmpty();
        }
    }

    private void showError(String msg) {
        dismissLoading();
        showPageError(ErrorUtil.getMessage(msg));
    }

    @Override
    protected void observeData() {
        csVM.outsPlayers.observe(this, new LiveDataObserver<List<CsOutsPlayerRes>>() {
            @Override
            public void onSuccess(List<CsOutsPlayerRes> data) {
                List<CsOutsPlayer> list = new ArrayList<>();
                if (data != null) {
                    for (CsOutsPlayerRes res : data) {
                        if (res.getTotalList() != null) {
                            list.addAll(res.getTotalList());
                        }
                    }
                }
                show(list);
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                showError(msg);
            }
        });
        dotaVM.battles.observe(this, new LiveDataObserver<List<DotaBattle>>() {
            @Override
            public void onSuccess(List<DotaBattle> data) {
                show(data);
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                showError(msg);
            }
        });
        dotaVM.outsPlayers.observe(this, new LiveDataObserver<List<DotaOutsPlayer>>() {
            @Override
            public void onSuccess(List<DotaOutsPlayer> data) {
                show(data);
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                showError(msg);
            }
        });
    }

    @Override
    protected void setRetryListener() {
        getPlaceholderView().setPageErrorRetryListener(v -> initData());
    }
}
