/*
 * Lists a season's knock-out pairings as four-cell rows under the titles from head(); the base
 * fragment makes the request with path(), params() and itemClass(). The request values live in the
 * fragment's arguments, set first by newInstance and later by setTabParams. initData clears the
 * rows and reloads, but only once the adapter exists.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.os.Bundle;

import com.meltetor.sports.sdty.ui.detail.fragment.RemoteListFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The knock-out stage of a league season: its pairings round by round, with their results. */
public class MatchLibIntegralFragmentNewTaoTai extends RemoteListFragment<MatchLibIntegralFragmentNewTaoTai.Pairing> {

    public static final String PATH = "";

    /** One knock-out pairing as the server gives it. */
    public static class Pairing implements Serializable {
        private String roundName;
        private String hostTeamName;
        private String guestTeamName;
        private String hostTeamScore;
        private String guestTeamScore;
    }

    public static MatchLibIntegralFragmentNewTaoTai newInstance(String groupId, String seasonId, int type, String tabName, int sportType) {
        MatchLibIntegralFragmentNewTaoTai fragment = new MatchLibIntegralFragmentNewTaoTai();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("seasonId", seasonId);
        args.putInt("type", type);
        args.putString("tabName", tabName);
        args.putInt("sportType", sportType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String path() {
        return PATH;
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        // Without arguments an empty bundle is used, so groupId and seasonId are sent as null,
        // type as 0 and sportType as 1.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        params.put("groupId", args.getString("groupId"));
        params.put("seasonId", args.getString("seasonId"));
        params.put("type", args.getInt("type"));
        params.put("sportType", args.getInt("sportType", 1));
        return params;
    }

    @Override
    protected Class<Pairing> itemClass() {
        return Pairing.class;
    }

    @Override
    protected String[] head() {
        return new String[]{"轮次", "主队", "比分", "客队"};
    }

    @Override
    protected String[] cells(Pairing item) {
        // A pairing with no host score shows "VS"; a host score of 2 and a guest score of 1 show
        // "2-1".
        String score = item.hostTeamScore == null ? "VS" : item.hostTeamScore + "-" + text(item.guestTeamScore);
        return new String[]{item.roundName, item.hostTeamName, score, item.guestTeamName};
    }

    /** Shows another group (or type) of the same page. */
    public void setTabParams(String groupId, String seasonId, int type, int sportType) {
        // When arguments already exist, the same bundle is changed in place, so the next params()
        // reads the new values; nothing reloads until initData runs.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putString("groupId", groupId);
        args.putString("seasonId", seasonId);
        args.putInt("type", type);
        args.putInt("sportType", sportType);
        if (getArguments() == null) {
            setArguments(args);
        }
    }

    @Override
    public void initData() {
        // Before the view is built the adapter is null, and both clearing and loading are skipped.
        if (adapter != null) {
            adapter.setNewData(null); // another group's (or season's) pairings are not listed under this one's answer
            load();
        }
    }
}
