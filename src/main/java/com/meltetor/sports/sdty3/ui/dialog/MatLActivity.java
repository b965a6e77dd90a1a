/*
 * Activity shown as a full-width sheet at the bottom of the screen, listing matches of one league.
 * initView reads the matchInfo extra, parses the match list from JSON in TempDataHolder, builds
 * the list adapter in dialog mode and picks the league logo. bindEvent wires row clicks and the
 * follow results from CommonMatchVM. A row click closes the sheet and opens the detail screen for
 * the row's match type. The follow button calls loadVote or loadOdds, and the matching LiveData
 * updates that row in place. onDestroy posts the current list back as JSON on LiveEventBus.
 */
package com.meltetor.sports.sdty3.ui.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.common.base.BaseActivity;
import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.common.vm.CommonMatchVM;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.ui.activity.LiveAnnouncementActivity;
import com.meltetor.sports.sdty3.ui.activity.MentionUserActivity;
import com.meltetor.sports.sdty3.ui.activity.SBaseBSetPsActivity;
import com.meltetor.sports.sdty3.ui.activity.SysMLiActivity;
import com.meltetor.sports.sdty3.ui.adapter.MatchListRcvAdapter;
import com.meltetor.sports.sdty3.vm.MatchListVM;
import com.meltetor.sports.utils.TempDataHolder;
import com.meltetor.sports.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class MatLActivity extends BaseActivity {
    private TextView leagueNameView;
    private ImageView logoView;
    private MatchInfo matchInfo;
    /**
     * Replaced in initView by the list parsed from TempDataHolder, which the code checks for null.
     * It is posted back and set to null in onDestroy.
     */
    private List<MatchItem> matchItems = new ArrayList<>();
    private MatchListRcvAdapter adapter;
    private MatchListVM matchListVM;
    private CommonMatchVM commonMatchVM;
    private String tournamentLogo;

    @Override
    public int getLayoutId() {
        return R.layout.our;
    }

    @Override
    public void initData() {
        // Fills the league name only when matchInfo and leagueNameView are already set; initView
        // assigns both.
        if (matchInfo == null) return;
        if (leagueNameView != null) {
            // String concatenation turns a null league name into the text "null".
            leagueNameView.setText("" + matchInfo.getLeagueName());
        }
    }

    @Override
    protected void initVM(){
        matchListVM = getViewModel(MatchListVM.class);
        commonMatchVM = getViewModel(CommonMatchVM.class);
    }

    @Override
    public void initView() {
        // Bottom gravity and match-parent width place the window as a sheet along the bottom edge.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        // matchInfo is null when the extra is absent. initData and the logo fallback both check
        // for that.
        matchInfo = getIntent().getParcelableExtra("matchInfo");
        String str = TempDataHolder.getData();
        // The match list arrives as a JSON string held in TempDataHolder, not in the intent.
        matchItems = JsonUtil.parseList(str, MatchItem.class);
        RecyclerView rcv = findViewById(R.id.x0);
        findViewById(R.id.sN).setVisibility(View.GONE);
        findViewById(R.id.s1).setVisibility(View.GONE);

        leagueNameView = findViewById(R.id.sJ);
        logoView = findViewById(R.id.sX);
        rcv.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        adapter = new MatchListRcvAdapter(this);
        adapter.setDialogMode(true);
        adapter.addData(matchItems);
        rcv.setAdapter(adapter);
        // The logo comes from the first match. It falls back to matchInfo's logo when the list is
        // null or empty, or the first logo is empty, when matchInfo is present.
        if(matchItems != null && matchItems.size() > 0){
            tournamentLogo = matchItems.get(0).getTournamentLogo();
        }
        if(TextUtils.isEmpty(tournamentLogo) && matchInfo != null){
            tournamentLogo = matchInfo.getTournamentLogo();
        }
        ImgLoadUtil.loadWithOdnPlaceholder(this, tournamentLogo, logoView);
    }

    @Override
    protected void bindEvent() {
        // Uses adapter and commonMatchVM, so initView and initVM must have run first.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> onItemChildClick(quickAdapter, view, position));
        // On success, the returned string is used as the match id and that row is marked as
        // followed.
        commonMatchVM.voteData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onFail(int code, @Nullable String msg) {
                ToastUtils.showShort("收藏失败");
            }

            @Override
            public void onSuccess(String s) {
                ToastUtils.showShort("收藏成功");
                updateFollowState(s, true);
            }
        });
        // On success, the returned string is used as the match id and that row is marked as not
        // followed.
        commonMatchVM.oddsData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onFail(int code, @Nullable String msg) {
                ToastUtils.showShort("取消失败");
            }

            @Override
            public void onSuccess(String s) {
                showToastMsgShort("取消成功");
                updateFollowState(s, false);
            }
        });
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int i) {
        MatchItem matchItem = (MatchItem) (quickAdapter.getData().get(i));
        // Rows whose item type is 2 do nothing when clicked.
        if (matchItem.getItemType() == 2) return;
        // The sheet is finished in openMatchDetail once the fast-click guard lets the click through.
        openMatchDetail(matchItem.getMatchId(), matchItem.getMatchType());
    }

    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int i) {
        MatchItem item = (MatchItem) quickAdapter.getItem(i);
        // Only the zWo child view is handled. A hasFollow of 0 calls loadVote; any other value
        // calls loadOdds. The row changes only when the matching LiveData reports success.
        if (view.getId() == R.id.zWo) {
            if (item.getHasFollow() == 0) {
                commonMatchVM.loadVote(item.getMatchType(), item.getMatchId());
            } else {
                commonMatchVM.loadOdds(item.getMatchType(), item.getMatchId());
            }
        }
    }

    private void openMatchDetail(String matchId, int matchType) {
        // A click rejected by the fast-click guard returns before finish, so the sheet stays open.
        if (ViewUtil.isFastClick()) {
            return;
        }
        // The sheet finishes before the detail screen starts. A match type that maps to none of
        // the four branches just closes the sheet.
        finish();
        if (matchType == MatchEnum.CS.code) {
            SysMLiActivity.start(this, matchId);
        } else if (matchType == MatchEnum.DOTA.code) {
            SBaseBSetPsActivity.start(this, matchId);
        } else if (matchType == MatchEnum.KOG.code) {
            MentionUserActivity.start(this, matchId);
        } else if (matchType == MatchEnum.LOL.code) {
            LiveAnnouncementActivity.launch(this, matchId);
        }
    }

    private void updateFollowState(String matchId, boolean isFollow) {
        if (adapter == null) return;

        // Stays -1 when matchId is empty or no row matches. Otherwise the loop stops at the first
        // row with an equal id, for example setting hasFollow to 1 when following.
        int changeIndex = -1;
        List<MatchItem> data = adapter.getData();
        for (int i = 0, size = data.size(); i < size; i++) {
            MatchItem item = data.get(i);
            if (!TextUtils.isEmpty(matchId) && matchId.equals(item.getMatchId())) {
                item.setHasFollow(isFollow ? 1 : 0);
                changeIndex = i;
                break;
            }
        }
        adapter.notifyItemChanged(changeIndex);
        // The change event is posted with true after every follow or unfollow success, whether or
        // not a row matched.
        LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE", Boolean.class).post(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the possibly updated list as JSON before clearing the list and setting it to null.
        LiveEventBus.get("KEY_KEY_MATCH_DIALOG_DISMISS", String.class).post(JsonUtil.toJson(matchItems));
        matchItems.clear();
        matchItems = null;
    }
}
