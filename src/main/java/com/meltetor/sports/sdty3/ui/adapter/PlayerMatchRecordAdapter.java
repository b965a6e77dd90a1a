/*
 * Builds an expandable match-history list from three node providers: a title row (type 0) with
 * date and tournament, a match row (type 1) with time, teams, logos and a tinted score, and a game
 * row (type 2). getItemType takes the type from a PlayerDetailMatchRecord's own itemType field,
 * gives 2 to any PlayerDetailMatchBattleInfo and -1 to anything else. Tapping a match row toggles
 * its expansion through the node adapter, and its arrow image follows isExpanded. Game rows fill
 * one of two panels: CS games get a kill/death stats panel, and other types get a hero panel that
 * varies between DOTA and the rest.
 */
package com.meltetor.sports.sdty3.ui.adapter;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseNodeAdapter;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.chad.library.adapternew.base.provider.BaseNodeProvider;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.common.utils.DefaultV;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.sdty3.R;
import com.meltetor.sports.sdty3.model.PlayerDetailMatchBattleInfo;
import com.meltetor.sports.sdty3.model.PlayerDetailMatchRecord;
import com.meltetor.sports.sdty3.ui.activity.SysMLiActivity;
import com.meltetor.sports.sdty3.ui.adapter.dota.DotaEquipmentRcvAdapter;
import com.meltetor.sports.sdty3.widget.HistoryPercentLayout;
import com.meltetor.sports.sdty3.widget.PercentThreeColorLayout;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 选手详情-历史赛事
 */
public class PlayerMatchRecordAdapter extends BaseNodeAdapter {

    /**
     * Renders type 0 records as the match date reduced to month and day, next to the tournament
     * name.
     */
    static class TittleProvider extends BaseNodeProvider {

        @Override
        public int getLayoutId() {
            return R.layout.on6;
        }

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
            PlayerDetailMatchRecord info = (PlayerDetailMatchRecord) item;

            // matchTime is parsed to a timestamp and then reformatted; ContentProvider does the
            // same with "HH:mm" to show only the clock time.
            String matchTimeStr = TimeUtil.formatTime(TimeUtil.parseTime(info.matchTime), "MM-dd");
            helper.setText(R.id.hJ1, matchTimeStr);
            helper.setText(R.id.hJ5, info.tournamentName);
        }
    }

    /**
     * Renders type 1 records as a match row and toggles that row's children when it is clicked.
     */
    static class ContentProvider extends BaseNodeProvider {

        @Override
        public int getLayoutId() {
            return R.layout.on5;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        /**
         * Compares the two scores as integers, joins them with " - " and tints the higher side red
         * and the other grey. The separator always lands on the grey part. For example, "1" and
         * "2" give grey "1 - " and then red "2". A tie counts as a home win, so "2" and "2" give
         * red "2" and then grey " - 2".
         */
        private SpannableStringBuilder buildScoreText(String homeScore, String awayScore) {
            boolean isLose = false;
            if (StringParser.toInt(homeScore) < StringParser.toInt(awayScore)) {
                isLose = true;
                // When home is lower, the separator is appended to home. Otherwise it is prepended
                // to away, which keeps it inside the grey text.
                homeScore = homeScore + " - ";
            } else {
                awayScore = " - " + awayScore;
            }
            SpannableStringBuilder spannable = new SpannableStringBuilder();
            CharSequence lBuilder = TextTinter.tint(homeScore, isLose ? 0xff999999 : 0xffF24947);
            spannable.append(lBuilder);
            CharSequence rBuilder = TextTinter.tint(awayScore, isLose ?  0xffF24947 : 0xff999999);
            spannable.append(rBuilder);

            return spannable;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
            PlayerDetailMatchRecord info = (PlayerDetailMatchRecord) item;
            String matchTimeStr = TimeUtil.formatTime(TimeUtil.parseTime(info.matchTime), "HH:mm");
            helper.setText(R.id.hJ1, matchTimeStr);
            helper.setText(R.id.hJf, info.homeTeamName);
            ImgLoadUtil.loadWithOdnPlaceholder(getContext(), info.hostLogo, helper.getView(R.id.hJb));
            ImgLoadUtil.loadWithOdnPlaceholder(getContext(), info.awayLogo, helper.getView(R.id.hJw));
            helper.setText(R.id.hJm, info.awayTeamName);
            // Both scores go through DefaultV.formatNumber first, and buildScoreText then parses
            // those formatted strings back with StringParser.toInt to compare them.
            helper.setText(R.id.lJu, buildScoreText(DefaultV.formatNumber(info.hostScore),
                    DefaultV.formatNumber(info.awayScore)));
            // The arrow is shown and re-chosen on every bind, so a recycled view always shows the
            // expansion state of its current node.
            helper.setVisible(R.id.hJh, true);
            helper.setImageResource(R.id.hJh, info.isExpanded() ? R.drawable.lpn
                    : R.drawable.ln1);
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View v,
                                   BaseNode data, int position) {
            // expandOrCollapse toggles the node at this adapter position, and the node adapter
            // inserts or removes that node's child rows.
            getAdapter().expandOrCollapse(position);
        }
    }

    /**
     * Renders one game as a result badge, a game number and stats. Both panels (hSt and hSi) are
     * hidden first, and exactly one of them is then shown and given its own click target.
     */
    static class ChildProvider extends BaseNodeProvider {

        /**
         * Index 0 holds the numeral for one, so game number n is looked up at n - 1.
         */
        private final char[] chineseDigits = {'一', '二', '三', '四', '五', '六', '七', '八', '九'};

        /**
         * Opens the battle screen for this game using its match id and battle id.
         */
        private void openBattleActivity(PlayerDetailMatchBattleInfo battleInfo, View v) {
            SysMLiActivity.startWithBattle(getContext(), battleInfo.matchId, battleInfo.battleId);
        }

        /**
         * Routes to the shared match detail screen with the game's matchType, matchId and
         * battleId, passing false as the last argument.
         */
        private void openMatchRoute(PlayerDetailMatchBattleInfo m, View v) {
            RouterIntent.startMatchDetailActivity(getContext(), m.matchType,
                    m.matchId, m.battleId, false);
        }

        /**
         * Only the last character of battleId is used, and 1 to 9 index chineseDigits; any other
         * value is shown as the parsed number. For example, an id ending in "3" gives "第三局".
         */
        private String formatGameIndex(String battleId) {
            // Precondition: battleId must be non-null and non-empty, because its last character is
            // taken with substring.
            int index = StringParser.toInt(battleId.substring(battleId.length() - 1));
            if (index < 1 || index > chineseDigits.length) {
                return "第" + index + "局";
            }
            return "第" + chineseDigits[index - 1] + "局";
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View v, BaseNode data, int position) {
            super.onClick(helper, v, data, position);
        }

        @Override
        public int getLayoutId() {
            return R.layout.o12;
        }

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
            PlayerDetailMatchBattleInfo info = (PlayerDetailMatchBattleInfo) item;

            // Hiding both panels first means a recycled view never keeps the panel left over from
            // a game of another type.
            helper.setGone(R.id.hSt, true);
            helper.setGone(R.id.hSi, true);
            // CS games fill only the hSi panel and return early, so the hero views, the
            // three-color bar and the equipment grid are never bound for them.
            if (info.matchType == MatchEnum.CS.code) {
                helper.getView(R.id.hSi).setOnClickListener(v -> openBattleActivity(info, v));
                helper.setGone(R.id.hSi, false);
                // The win flag picks both the badge background and its label.
                helper.setBackgroundResource(R.id.hS5, info.win ? R.drawable.o2p :
                        R.drawable.o2o);
                helper.setText(R.id.hS5, info.win ? "胜利" : "失败");
                helper.setText(R.id.hWy, formatGameIndex(info.battleId));
                helper.setText(R.id.hW4, "K/D " + DefaultV.formatDecimal(info.kd));
                helper.setText(R.id.hWp, "AVG-" + DefaultV.formatDecimal(info.avg));
                helper.setText(R.id.hW9, DefaultV.formatDecimal(info.kpr) + "/"
                        + DefaultV.formatDecimal(info.dpr));
                helper.setText(R.id.hWg, DefaultV.formatDecimal(info.rating));
                helper.setText(R.id.hW7, DefaultV.formatDecimal(info.adr));

                // The bar is given kills per round on the left and deaths per round on the right,
                // with setShowAll(true) and fixed colors.
                HistoryPercentLayout historyPercentLayout = helper.getView(R.id.hWo);
                historyPercentLayout.setShowAll(true);
                historyPercentLayout.setLeftValue(DefaultV.formatDecimal(info.kpr));
                historyPercentLayout.setRightValue(DefaultV.formatDecimal(info.dpr));
                historyPercentLayout.setColors(-609491,-609491, -12091688, -12091688);
                return;
            }
            // Every non-CS game uses the hSt panel, and tapping it opens the shared match detail
            // route.
            helper.getView(R.id.hSt).setOnClickListener(v -> openMatchRoute(info, v));
            helper.setGone(R.id.hSt, false);
            helper.setBackgroundResource(R.id.hJ2, info.win ? R.drawable.o2p :
                    R.drawable.o2o);
            helper.setText(R.id.hJ2, info.win ? "胜利" : "失败");
            helper.setText(R.id.aH, formatGameIndex(info.battleId));
            helper.setText(R.id.hBi, info.heroName);
            helper.setText(R.id.hSu, "KDA " + DefaultV.formatDecimal(info.kda));
            helper.setText(R.id.hS7, DefaultV.formatDecimal(info.statKill) + "/"
                    + DefaultV.formatDecimal(info.statDeath) + "/" +  DefaultV.formatDecimal(info.statAssists));
            // DOTA rows hide hB0, hSb, hS1 and hSf and show hSs and hSw. Other types do the
            // opposite, so the hero image and the level land in different views depending on the
            // type.
            helper.setGone(R.id.hB0, info.matchType == MatchEnum.DOTA.code);
            helper.setGone(R.id.hSb, info.matchType == MatchEnum.DOTA.code);
            helper.setGone(R.id.hS1, info.matchType == MatchEnum.DOTA.code);
            helper.setGone(R.id.hSf, info.matchType == MatchEnum.DOTA.code);
            helper.setGone(R.id.hSs, info.matchType != MatchEnum.DOTA.code);
            helper.setGone(R.id.hSw, info.matchType != MatchEnum.DOTA.code);
            if (info.matchType == MatchEnum.DOTA.code) {
                ImgLoadUtil.loadWithOd9Placeholder(getContext(), info.heroImg, helper.getView(R.id.hSs));
                helper.setText(R.id.hSw, DefaultV.formatDecimal(info.statLevel));
            } else {
                // Only non-DOTA rows load the two summoner spell images.
                ImgLoadUtil.loadWithOd9Placeholder(getContext(), info.heroImg, helper.getView(R.id.hB0));
                ImgLoadUtil.loadWithOdjPlaceholder(getContext(), info.summonerSpellsOneImg, helper.getView(R.id.hS1));
                ImgLoadUtil.loadWithOdjPlaceholder(getContext(), info.summonerSpellsTwoImg, helper.getView(R.id.hSf));
                helper.setText(R.id.hSb, DefaultV.formatDecimal(info.statLevel));
            }
            PercentThreeColorLayout threeColorLayout = helper.getView(R.id.hSm);
            // Kills, deaths and assists go to the three-color bar as raw values, not as formatted
            // strings.
            threeColorLayout.setValues(info.statKill, info.statDeath, info.statAssists);

            // Without equipment images the grid is cleared and nothing more is bound for this row.
            List<String> equipList = info.equipmentImgList;
            if (equipList == null || equipList.isEmpty()) {
                // Clearing the adapter stops a recycled row from still showing an earlier game's
                // equipment.
                RecyclerView emptyRv = helper.getView(R.id.hSq);
                emptyRv.setAdapter(null);
                return;
            }

            RecyclerView rv = helper.getView(R.id.hSq);
            // A new three-column grid manager and a new equipment adapter are created on every
            // bind.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            rv.setLayoutManager(layoutManager);
            // The list size is passed as the item count. The last argument uses the dp_20
            // dimension for DOTA and dp_16 for every other type, while the one before it is always
            // dp_16.
            DotaEquipmentRcvAdapter adapter = new DotaEquipmentRcvAdapter(getContext(), equipList, equipList.size(),
                    getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16),
                    info.matchType == MatchEnum.DOTA.code ?
                            getContext().getResources().getDimensionPixelOffset(R.dimen.dp_20) :
                            getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16));
            rv.setAdapter(adapter);
        }
    }


    /**
     * Each provider is registered under the value returned by its getItemViewType (0, 1 or 2), and
     * getItemType must return one of those values.
     */
    public PlayerMatchRecordAdapter() {
        addNodeProvider(new TittleProvider());
        addNodeProvider(new ContentProvider());
        addNodeProvider(new ChildProvider());
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof PlayerDetailMatchRecord) {
            PlayerDetailMatchRecord matchRecord = (PlayerDetailMatchRecord) node;
            // The record's own itemType chooses between the title provider (0) and the match
            // provider (1). A value outside those two matches no registered provider.
            return matchRecord.itemType;
        }
        if (node instanceof PlayerDetailMatchBattleInfo) {
            return 2;
        }
        // -1 does not match any of the three registered providers.
        return -1;
    }
}
