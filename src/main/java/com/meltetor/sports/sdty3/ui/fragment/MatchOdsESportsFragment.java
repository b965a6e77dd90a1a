/*
 * Shows a match's odds as plain text rows. The match from the arguments is loaded through
 * CommonMatchVM by its match type and id, and the single string answer is split into one row per
 * non-blank line.
 */
package com.meltetor.sports.sdty3.ui.fragment;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import androidx.annotation.Nullable;

import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.vm.CommonMatchVM;

import java.util.ArrayList;
import java.util.List;

/** The odds tab of an e-sports match: the odds the server returns, one line each. */
@Route(path = "/E_LIVE/MatchOdsESportsFragment")
public class MatchOdsESportsFragment extends BaseMatchListESportsFragment<String> {
    private CommonMatchVM matchVM;

    public static MatchOdsESportsFragment newInstance(MatchInfo info) {
        MatchOdsESportsFragment fragment = new MatchOdsESportsFragment();
        fragment.setArguments(buildArgs(info));
        return fragment;
    }

    @Override
    protected void initVM() {
        matchVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    protected String[] columns(String item) {
        // With one column, the other three are hidden and the text takes the whole row.
        return new String[]{item};
    }

    @Override
    protected void loadMatch(MatchInfo info) {
        matchVM.loadOdds(info.getMatchType(), info.getMatchId());
    }

    @Override
    protected void observeData() {
        matchVM.oddsData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                List<String> lines = new ArrayList<>();
                if (!TextUtils.isEmpty(data)) {
                    // Lines are trimmed and blank ones dropped. For example, "a\r\n  \n b " gives
                    // the two rows a and b. A null or empty answer gives an empty list, so
                    // showList shows the empty page.
                    for (String line : data.split("\n")) {
                        if (!TextUtils.isEmpty(line.trim())) {
                            lines.add(line.trim());
                        }
                    }
                }
                showList(lines);
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                showError(msg);
            }
        });
    }
}
