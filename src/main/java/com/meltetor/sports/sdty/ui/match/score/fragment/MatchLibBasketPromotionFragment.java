/*
 * Shows the basketball promotion charts for one group of a league, with the league's ranking-rule
 * text underneath. newInstance stores the group and league ids as arguments, and initVM reads them
 * back. initData, onRefresh and the error-retry button ask MatchLibIntegralVM to load data, and
 * observeEvent turns the LiveData results into page states or calls renderCharts. renderCharts
 * stacks one PromotionChartBasketballView per chart entry inside chartContainer's layout and sizes
 * each from its deepest round. It hands each chart its data 500 ms later through a
 * LifecycleHandler.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.api.data.BasketBallExendBean;
import com.meltetor.sports.baselib.api.data.BasketballPromotionChart;
import com.meltetor.sports.baselib.api.data.BasketballPromotionEntity;
import com.meltetor.sports.baselib.api.data.Promotion;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.base.LifecycleHandler;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchLibIntegralVM;
import com.meltetor.sports.sdty.ui.match.widget.PromotionChartBasketballView;

import java.util.ArrayList;
import java.util.List;

//晋级
public class MatchLibBasketPromotionFragment extends BaseRefreshFragment{

    private SmartRefreshLayout refreshLayout;

    private PlaceholderView placeholderView;

    private RecyclerView recyclerView;

    private PromotionChartBasketballView chartView;

    private String groupId;
    private String leagueId;

    private MatchLibIntegralVM viewModel;

    /**
     * Created in initVM; while it is still null, renderCharts sizes the charts but posts no data
     * to them.
     */
    private LifecycleHandler handler = null;

    private TextView rankingRuleView;

    private RelativeLayout chartContainer;

    /**
     * Charts created for the second and later entries, kept so the next renderCharts call can
     * detach them from chartView's parent before building new ones.
     */
    private final List<PromotionChartBasketballView> extraCharts = new ArrayList<>();

    //最大轮次
    private int getMaxRoundOrder(List<BasketballPromotionEntity> models) {
        // A null list counts as zero rounds, and countRoundItems then also returns 0 for it.
        if (models == null) {
            return 0;
        }

        // Starting at 0 means a list whose round orders are all zero or below also yields 0.
        int maxRoundOrder = 0;

        List<Integer> perRoundItems = new ArrayList<>();

        // For items with round orders 1, 1, 2 and 3 the result is 3.
        for (BasketballPromotionEntity model : models) {
            int currentRoundOrder = model.getRoundOrder();
            if (currentRoundOrder > maxRoundOrder) {
                maxRoundOrder = currentRoundOrder;
            }
        }

        return maxRoundOrder;
    }

    //计算某一轮中的项目个数
    private int countRoundItems(List<BasketballPromotionEntity> models, int targetRoundOrder) {
        int count = 0;

        if (models == null) {
            return 0;
        }

        // For round orders 1, 1, 2 and target 1 the count is 2; a target no item has gives 0.
        for (BasketballPromotionEntity model : models) {
            if (model.getRoundOrder() == targetRoundOrder) {
                count++;
            }
        }

        return count;
    }

    private void renderCharts(List<BasketballPromotionChart> models) {
        // The list must not be null; onSuccess only passes non-empty lists. An empty list returns
        // before the old charts are removed, so they stay on screen.
        if (models.size() == 0) {
            return;
        }

        // Without this removal, every refresh would pile more charts onto the shared parent.
        for (PromotionChartBasketballView extraChart : extraCharts) {
            ((RelativeLayout) chartView.getParent()).removeView(extraChart);
        }
        extraCharts.clear();

        //之前图表的累计高度（px）
        int lastChartHeight = 0;
        //扩展图表
        for (int i = 0; i < models.size(); i++) {
            //当前model
            BasketballPromotionChart model = models.get(i);

            //最大轮次
            int maxRoundOrder = getMaxRoundOrder(model.getPromotionList());
            //最大轮次的项目数
            int itemCount = countRoundItems(model.getPromotionList(), maxRoundOrder);

            //布局计算
            //每轮宽度（dp）
            int itemMinWidth = 149;
            //图表最小宽度
            int minChartWidth = 26;
            //图表宽度，间距乘于轮次
            int chartWidth = minChartWidth + (itemMinWidth * maxRoundOrder);

            //每两项的高度（dp）
            int itemMinHeight = 156;
            //图表最小高度
            int minChartHeight = 26;
            //图表高度，dp
            int chartHeight = minChartHeight + (itemMinHeight * (itemCount / 2));

            //图表宽度，px
            chartWidth = DisplayUtil.dp2px(chartWidth);
            //图表高度，px
            chartHeight = DisplayUtil.dp2px(chartHeight);

            // A chart whose deepest round is 3, with 4 items in it, becomes 26+149*3=473 dp wide
            // and 26+156*(4/2)=338 dp tall before px conversion. An odd count such as 3 is halved
            // by integer division to 1.
            ViewGroup.LayoutParams lp = chartContainer.getLayoutParams();
            // The width is overwritten on each pass, so the container ends with the last chart's
            // width. Its height grows to the sum of all chart heights so far.
            lp.width = chartWidth;
            lp.height = lastChartHeight + chartHeight;

            PromotionChartBasketballView matchLibScoreCompensateChart;
            // The first entry draws into the chart view from the layout; later entries get new
            // views added beside it in the same RelativeLayout.
            if (i == 0) {
                matchLibScoreCompensateChart = chartView;
            } else {
                // A fresh id lets the RelativeLayout tell the added views apart. The top padding
                // equal to the accumulated height pushes this chart's content below the earlier
                // ones.
                matchLibScoreCompensateChart = new PromotionChartBasketballView(mContext);
                //设置id
                matchLibScoreCompensateChart.setId(View.generateViewId());
                //设置间距
                matchLibScoreCompensateChart.setPadding(0, lastChartHeight, 0, 0);
                //添加视图
                ((RelativeLayout) chartView.getParent()).addView(matchLibScoreCompensateChart);
                extraCharts.add(matchLibScoreCompensateChart);
            }

            // An effectively final copy, so the anonymous Runnable below can capture this
            // iteration's view.
            final PromotionChartBasketballView fmatchLibScoreCompensateChart = matchLibScoreCompensateChart;

            //布局宽高
            ViewGroup.LayoutParams layoutParams = matchLibScoreCompensateChart.getLayoutParams();

            chartContainer.requestLayout();

            // Each chart's own params take only this chart's size, while its vertical offset comes
            // from the padding set above.
            layoutParams.width = chartWidth;
            layoutParams.height = chartHeight;

            //图表高度累加，px
            lastChartHeight += chartHeight;

            //设置图表尺寸
            matchLibScoreCompensateChart.setChartSize(chartWidth, chartHeight);
            // Captured separately so the delayed task draws with this chart's round count.
            int finalMaxRoundOrder = maxRoundOrder;
            if (handler != null) {
                // Data is set only after 500 ms, together with another requestLayout call. Each
                // task captures its own model, so each chart receives its own promotion list.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fmatchLibScoreCompensateChart.requestLayout();
                        fmatchLibScoreCompensateChart.setData(model.getPromotionList(), finalMaxRoundOrder);
                    }
                }, 500);
            }
        }
    }

    @Override
    protected void onRefresh() {
        // A refresh reloads the charts and the ranking rule, but not the group data that initData
        // also requests.
        showPageLoading();
        viewModel.loadPromotionCharts(groupId, leagueId);
        viewModel.loadBasketballExtend(leagueId);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ocd;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initData() {
        showPageLoading();
        viewModel.loadPromotionCharts(groupId, leagueId);
        viewModel.loadBasketballExtend(leagueId);
        // The first load also asks for group data with the argument 1, which refresh and retry do
        // not repeat.
        viewModel.loadGroupData(groupId, leagueId, 1);
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(MatchLibIntegralVM.class);
        // The keys must match those written in newInstance; no default is given here, so a missing
        // key leaves the id null.
        groupId = getArguments().getString("MATCH_LIB_GROUP_ID");
        leagueId = getArguments().getString("MATCH_LIB_LEAGUE_ID");
        // The handler is tied to this fragment, and renderCharts uses it for its delayed chart
        // updates.
        handler = new LifecycleHandler(this);
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.hS);
        chartContainer = findViewById(R.id.z20);
        chartView = findViewById(R.id.q75);
        rankingRuleView = findViewById(R.id.t5q);
        recyclerView = findViewById(R.id.qVy);
        placeholderView = findViewById(R.id.hM);
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry reloads only the charts, not the ranking rule.
                showPageLoading();
                viewModel.loadPromotionCharts(groupId, leagueId);
            }
        });
        setAutoLoadMoreEnabled(true);
        setLoadMoreEnabled(false);
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        viewModel.promotionChartData.observe(this, new LiveDataObserver<List<BasketballPromotionChart>>() {
            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                hidePageLoading();
                refreshLayout.finishRefresh();
                // On error the pull-to-refresh spinner is stopped as well, so the page does not
                // stay in a refreshing state.
                showPageError(errorMsg);
            }

            @Override
            public void onSuccess(List<BasketballPromotionChart> data) {
                hidePageLoading();
                refreshLayout.finishRefresh();
                // A null or empty result shows the empty page and leaves any earlier charts as
                // they were.
                if (data == null || data.size() == 0) {
                    showPageEmpty();
                } else {
                    renderCharts(data);
                }
            }
        });

        viewModel.basketballExtendData.observe(this, new Observer<BasketBallExendBean>() {
            @Override
            public void onChanged(BasketBallExendBean basketBallExendBean) {
                // The Chinese rule is preferred, and the English one is used when it is null or
                // empty. Html.fromHtml renders any markup in the text.
                String rankingRule = basketBallExendBean.getCnRankingRule();
                if (TextUtils.isEmpty(rankingRule)) {
                    rankingRule = basketBallExendBean.getEnRankingRule();
                }
                rankingRuleView.setText(Html.fromHtml(rankingRule));
            }
        });
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    public static MatchLibBasketPromotionFragment newInstance(String groupId, String leagueId) {
        Bundle args = new Bundle();
        args.putString("MATCH_LIB_GROUP_ID", groupId);
        args.putString("MATCH_LIB_LEAGUE_ID", leagueId);
        MatchLibBasketPromotionFragment fragment = new MatchLibBasketPromotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds one promotion entry as a coloured icon and its Chinese name. A layout id of 0 is
     * passed to the base adapter.
     */
    public class BottomDataAdapter extends BaseQuickAdapter<Promotion, BaseViewHolder>{

        protected BottomDataAdapter() {
            super(0);
        }

        @Override
        protected void convert(BaseViewHolder holder, Promotion item, int position) {
            ImageView circleView = holder.getView(R.id.t5m);

            // Color.parseColor throws on a malformed or null colour string. Catching it leaves the
            // icon untinted while the title is still set.
            try {
                circleView.setColorFilter(Color.parseColor(item.getPromotionColour()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView titleView = holder.getView(R.id.t5h);
            titleView.setText(item.getPromotionCnName());
        }
    }
}
