/*
 * Shows one battle of a match in one of three modes read from the arguments: CS player output,
 * MOBA lineups, or MOBA player output. loadMatch sends the battle id to the CS or Dota view model
 * according to the mode. Observers are set on all four sources, and whichever answers copies its
 * items into a fresh Object list for showList. columns and logo tell rows apart by runtime class
 * and item type, because the list's element type is Object.
 */
package com.meltetor.sports.sdty3.ui.fragment.dota;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.sdty3.model.cs.CsOutsMatch;
import com.meltetor.sports.sdty3.model.cs.CsOutsPlayer;
import com.meltetor.sports.sdty3.model.cs.CsOutsPlayerRes;
import com.meltetor.sports.sdty3.model.dota.DotaOutsPlayer;
import com.meltetor.sports.sdty3.model.lol.DotaBattle;
import com.meltetor.sports.sdty3.ui.fragment.BaseMatchListESportsFragment;
import com.meltetor.sports.sdty3.vm.cs.CsMatchDetailVM;
import com.meltetor.sports.sdty3.vm.dota.DotaDetailVM;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome tab of a battle of an e-sports match. The mode picks what it shows: "CS_OUTS" the CS
 * players' output per team, "*_BATTLE" the MOBA lineups, any other "*_OUTS" the MOBA players'
 * output with a total row per team.
 */
public class DotaOutsESportsFragment extends BaseMatchListESportsFragment<Object> {
    /**
     * These argument keys are written by newInstance and read back in getIntentData, so the two
     * must stay the same.
     */
    private static final String KEY_MODE = "mode";
    private static final String KEY_BATTLE_ID = "battleId";
    private DotaDetailVM dotaVM;
    private CsMatchDetailVM csVM;
    private String mode;
    private String battleId;

    public static DotaOutsESportsFragment newInstance(MatchInfo info, String mode, String battleId) {
        Bundle args = buildArgs(info);
        // The mode and battle id travel in the same bundle as the match info, so they come back
        // with the arguments when the fragment is re-created.
        args.putString(KEY_MODE, mode);
        args.putString(KEY_BATTLE_ID, battleId);
        DotaOutsESportsFragment fragment = new DotaOutsESportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Missing arguments give empty strings. An empty mode is neither CS nor a battle mode, so
        // loadMatch falls through to MOBA output.
        mode = getArguments() == null ? "" : getArguments().getString(KEY_MODE, "");
        battleId = getArguments() == null ? "" : getArguments().getString(KEY_BATTLE_ID, "");
    }

    private boolean isCs() {
        return "CS_OUTS".equals(mode);
    }

    private boolean isBattle() {
        // Any mode ending in "_BATTLE" counts, so "LOL_BATTLE" and "DOTA_BATTLE" both pick the
        // lineup request. CS needs the exact string "CS_OUTS".
        return mode != null && mode.endsWith("_BATTLE");
    }

    @Override
    protected void initVM() {
        dotaVM = getViewModel(DotaDetailVM.class);
        csVM = getViewModel(CsMatchDetailVM.class);
    }

    @Override
    protected String[] columns(Object item) {
        // For CS players, a non-zero item type is a one-column title row. Other rows show name,
        // kills/deaths, ADR and rating.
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
                // A non-zero item type marks a team heading, whose host or away label follows
                // isHostFlag.
                return new String[]{b.isHostFlag() ? "主队阵容" : "客队阵容"};
            }
            return new String[]{b.getPlayerName(), b.getHeroName(), b.getKda()};
        }
        // Every other item must be a DotaOutsPlayer, or this cast throws.
        DotaOutsPlayer p = (DotaOutsPlayer) item;
        // KDA joins kills, deaths and assists, so 5, 2 and 9 give "5/2/9".
        String kda = p.getStatKill() + "/" + p.getStatDeath() + "/" + p.getStatAssists();
        if (p.getItemType() != 0) {
            // A non-zero item type is the team total row: host or away label plus win or loss,
            // then the team KDA and gold.
            return new String[]{(p.isHostFlag() ? "主队" : "客队") + (p.isWin() ? " 胜" : " 负"), kda, p.getStatGold()};
        }
        return new String[]{p.getPlayerName(), kda, p.getStatGold()};
    }

    @Override
    protected String logo(Object item) {
        // CS rows get no logo (null). Lineup rows and output rows use the hero logo.
        if (item instanceof DotaBattle) {
            return ((DotaBattle) item).getHeroLogo();
        }
        if (item instanceof DotaOutsPlayer) {
            return ((DotaOutsPlayer) item).getHeroLogo();
        }
        return null;
    }

    @Override
    protected void loadMatch(MatchInfo info) {
        // CS passes the whole match info to the CS view model. Both MOBA modes pass the battle,
        // match and host ids to the Dota view model.
        if (isCs()) {
            csVM.loadMatchDetail(battleId, info);
        } else if (isBattle()) {
            dotaVM.loadBattles(battleId, info.getMatchId(), info.getHostId());
        } else {
            dotaVM.loadOutsPlayers(battleId, info.getMatchId(), info.getHostId());
        }
    }

    private void show(List<?> data) {
        // The data is copied into a new list of Object so the typed lists fit the adapter's
        // element type. A null answer shows an empty list.
        showList(data == null ? new ArrayList<>() : new ArrayList<Object>(data));
    }

    @Override
    protected void observeData() {
        // A failed summary asks no players; its error ends the tab.
        csVM.outsMatch.observe(this, new LiveDataObserver<CsOutsMatch>() {
            @Override
            public void onError(int code, @Nullable String msg) {
                showError(msg);
            }
        });
        // Only each team result's totalList is used, in the order the results arrive. A null
        // totalList adds nothing.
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
}
