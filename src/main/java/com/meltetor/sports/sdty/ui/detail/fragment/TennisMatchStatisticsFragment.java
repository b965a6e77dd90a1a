/*
 * Shows a tennis match's statistics split into tabs, with a header card for up to two players on
 * each side. The match comes from the fragment arguments or from setMatchItem, and initView and
 * initData both dereference it, so it must be set before either runs. initData either shows an
 * empty page or asks the view model to load statistics by match id, and pull-to-refresh repeats
 * that request. Results arrive through the view model's LiveData in renderResult, which shows only
 * as many tabs as there are list entries and wires each tab to fillStatistics. fillStatistics
 * turns one entry into host-versus-guest rows for the adapter.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.api.entity.TennisMatchStatisticsBean;
import com.meltetor.sports.baselib.api.entity.TennisMatchStatisticsUD;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.data.MatchItemBean;
import com.meltetor.sports.sdty.ui.detail.adapter.TennisMatchStatisticsAdapter;
import com.meltetor.sports.sdty.ui.detail.vm.TennisMatchStatisticsVM;

import java.util.LinkedList;
import java.util.List;

public class TennisMatchStatisticsFragment extends BaseRefreshFragment {
    /**
     * Created in initVM and observed in bindEvent, so initVM has to run before bindEvent.
     */
    private TennisMatchStatisticsVM viewModel;
    private PlaceholderView placeholderView;
    private SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;
    MatchItemBean matchItem;
    TennisMatchStatisticsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.o3n;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void getIntentData() {
        // The match is read back from the arguments, which a fragment recreated by the system keeps.
        matchItem = (MatchItemBean) getArguments().getSerializable("match");
    }

    @Override
    protected void initVM() {
        super.initVM();
        // The view model gets the activity's fragment manager, not this fragment's child manager.
        viewModel = new TennisMatchStatisticsVM(getActivity().getApplication(), this, getActivity().getSupportFragmentManager());
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.hM);
        refreshLayout = (SmartRefreshLayout) findView(R.id.lVb);
        recyclerView = (RecyclerView) findView(R.id.tPq);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TennisMatchStatisticsAdapter();
        recyclerView.setAdapter(adapter);

        // An empty first name leaves that slot's logo and name views as the layout defines them,
        // while an empty second name below hides its whole row.
        if (!TextUtils.isEmpty(matchItem.getHostTeamName())) {
            ImgLoadUtil.loadBlurredCard(getContext(), matchItem.getHostTeamLogo(), (ImageView) findView(R.id.t4p));
            ((TextView) findView(R.id.gJm)).setText(matchItem.getHostTeamName());
        }
        // When the second name is empty, the view two levels above the logo is hidden. That
        // ancestor must be a LinearLayout, or the cast throws ClassCastException.
        if (!TextUtils.isEmpty(matchItem.getHostTeamName2())) {
            ImgLoadUtil.loadBlurredCard(getContext(), matchItem.getHostTeamLogo2(), (ImageView) findView(R.id.t4t));
            ((TextView) findView(R.id.iN)).setText(matchItem.getHostTeamName2());
        } else {
            ((LinearLayout) findView(R.id.t4t).getParent().getParent()).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(matchItem.getGuestTeamName())) {
            ImgLoadUtil.loadBlurredCard(getContext(), matchItem.getGuestTeamLogo(), (ImageView) findView(R.id.t4n));
            ((TextView) findView(R.id.iS)).setText(matchItem.getGuestTeamName());
        }
        if (!TextUtils.isEmpty(matchItem.getGuestTeamName2())) {
            ImgLoadUtil.loadBlurredCard(getContext(), matchItem.getGuestTeamLogo2(), (ImageView) findView(R.id.t4f));
            ((TextView) findView(R.id.t4b)).setText(matchItem.getGuestTeamName2());
        } else {
            ((LinearLayout) findView(R.id.t4b).getParent().getParent()).setVisibility(View.GONE);
        }


    }

    @Override
    protected void bindEvent() {
        // This fragment is the lifecycle owner, so results are only delivered while it is at least
        // started.
        viewModel.statisticsData.observe(this, this::renderResult);
    }

    @Override
    protected void initData() {

        // Status code 0 shows the empty page with a fixed string and sends no request. Every other
        // code loads the statistics.
        if (matchItem.getMatchStatusCode() == 0) {
            showPageEmpty(AppUtils.getString(R.string.ad));
        } else {
            requestStatistics();
        }

    }

    private void renderResult(LiveDataResult<List<TennisMatchStatisticsBean>> result) {
        // getData must not return null, because size() is called on it directly.
        List<TennisMatchStatisticsBean> list = result.getData();
        int i = list.size();
        // With an empty list the tabs and the adapter keep what they showed before; only the
        // placeholder changes.
        if (i == 0) {
            showPageEmpty("暂无数据");
            return;
        } else {
            hidePage();
        }
        // Each child of this container is a tab: a LinearLayout whose first child is a TextView
        // and whose tag is an integer index into the list.
        LinearLayout layout = (LinearLayout) findView(R.id.tP8);
        // Each tab's tag holds the index of the set it shows; tabs beyond the available sets are hidden
        for (int j = 0; j < layout.getChildCount(); j++) {
            // For example, with 3 entries, tabs tagged 0 to 2 stay visible and a tab tagged 3 or
            // higher is hidden. A tag that is not an integer makes parseInt throw
            // NumberFormatException.
            if (Integer.parseInt(layout.getChildAt(j).getTag().toString()) > i - 1) {
                layout.getChildAt(j).setVisibility(View.GONE);
            } else {
                layout.getChildAt(j).setVisibility(View.VISIBLE);
            }
            // Each result replaces the listeners, so a click always reads the latest list. The
            // first fill below does not restyle any tab; the selected style only follows a click.
            layout.getChildAt(j).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First every tab is reset to the unselected background and text style. The
                    // clicked tab is then highlighted, so exactly one tab looks selected after a
                    // click.
                    for (int k = 0; k < layout.getChildCount(); k++) {
                        TextView textView = (TextView) ((LinearLayout) layout.getChildAt(k)).getChildAt(0);
                        LinearLayout linearLayout = (LinearLayout) textView.getParent();
                        linearLayout.setBackgroundResource(R.color.skin_f8faff_transparent);
                        SkinCompatResources.setTextStyleAndColor(textView, R.style.skin_text_9BA7BD_66ffffff, R.color.skin_959db0_66ffffff);
                    }
                    TextView textView = (TextView) ((LinearLayout) v).getChildAt(0);
                    LinearLayout linearLayout = (LinearLayout) textView.getParent();
                    linearLayout.setBackgroundResource(R.color.skin_ffffff_1effffff);
                    textView.setTextColor(AppUtils.getColor(R.color.color_theme_text_color));
                    // The clicked tab's own tag picks the list entry to show.
                    fillStatistics(list, Integer.parseInt(v.getTag().toString()));
                }
            });
        }

        // Index 1 is shown first, or index 0 when the list holds only one entry.
        fillStatistics(list, i > 1 ? 1 : 0);
    }

    void fillStatistics(List<TennisMatchStatisticsBean> list, int index) {
        List<TennisMatchStatisticsUD> tempList = new LinkedList<>();
        // An index past the end of the list leaves tempList empty, so the adapter is cleared
        // instead of throwing.
        if (list.size() > index) {
            TennisMatchStatisticsBean bean = list.get(index);
            // Rows are built in this fixed order, each one pairing a label with the host and guest
            // values. The five rate rows carry a percent suffix on both sides.
            tempList.add(new TennisMatchStatisticsUD("ACE- 直接得分", bean.getHostservedirectscore(), bean.getGuestservedirectscore(), "", ""));
            tempList.add(new TennisMatchStatisticsUD("双发失误", bean.getHostdoublehairmistake(), bean.getGuestdoublehairmistake(), "", ""));
            tempList.add(new TennisMatchStatisticsUD("总得分", bean.getHosttotalscore(), bean.getGuesttotalscore(), "", ""));
            tempList.add(new TennisMatchStatisticsUD("一发总球", bean.getHostfirstcountserve(), bean.getGuestfirstcountserve(), "", ""));
            tempList.add(new TennisMatchStatisticsUD("一发成功", bean.getHostfirstcountservesuccess(), bean.getGuestfirstcountservesuccess(), "", ""));
            tempList.add(new TennisMatchStatisticsUD("一发成功率", bean.getHostfirstcountserverate(), bean.getGuestfirstcountserverate(), "%", "%"));
            tempList.add(new TennisMatchStatisticsUD("二发总数", bean.getHosttwocountserve(), bean.getGuesttwocountserve(), "", ""));
            tempList.add(new TennisMatchStatisticsUD("二发成功", bean.getHosttwoservesuccess(), bean.getGuesttwoservesuccess(), "", ""));
            tempList.add(new TennisMatchStatisticsUD("二发成功率", bean.getHosttwocountserverate(), bean.getGuesttwocountserverate(), "%", "%"));
            tempList.add(new TennisMatchStatisticsUD("破发总数", bean.getHostbreakcount(), bean.getGuestbreakcount(), "", ""));
            tempList.add(new TennisMatchStatisticsUD("破发成功", bean.getHostbreakscore(), bean.getGuestbreakscore(), "", ""));
            tempList.add(new TennisMatchStatisticsUD("破发成功率", bean.getHostbreaksuccessrate(), bean.getGuestbreaksuccessrate(), "%", "%"));
            tempList.add(new TennisMatchStatisticsUD("一发得分", bean.getHostfirstserve(), bean.getGuestfirstserve(), "", ""));
            tempList.add(new TennisMatchStatisticsUD("一发得分率", bean.getHostfirstserverate(), bean.getGuestfirstserverate(), "%", "%"));
            tempList.add(new TennisMatchStatisticsUD("二发得分", bean.getHosttwoserve(), bean.getGuesttwoserve(), "", ""));
            tempList.add(new TennisMatchStatisticsUD("二发得分率", bean.getHosttwoserverate(), bean.getGuesttwoserverate(), "%", "%"));
        }

        // Replaces the adapter's data with this list, so no rows from the previous entry remain.
        adapter.setNewData(tempList);

    }

    private void requestStatistics() {
        // Only starts the load. The result comes back through statisticsData to renderResult.
        viewModel.loadStatistics(matchItem.getMatchId());
    }

    /**
     * The match goes into the arguments, so the fragment still has it when the system recreates it.
     */
    public static TennisMatchStatisticsFragment newInstance(MatchItemBean item) {
        TennisMatchStatisticsFragment fragment = new TennisMatchStatisticsFragment();
        Bundle args = new Bundle();
        // The key must match the one read in getIntentData.
        args.putSerializable("match", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        // This is the view found in initView, so it is null until initView has run.
        return refreshLayout;
    }

    @Override
    protected void onRefresh() {
        // Refresh requests again even when the status code is 0, unlike the first load in
        // initData.
        requestStatistics();
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        // Like the refresh layout, this is null until initView has run.
        return placeholderView;
    }

    public void setMatchItem(MatchItemBean matchItem) {
        // Only the field changes. The arguments keep the original match, and header views that are
        // already filled are not updated.
        this.matchItem = matchItem;
    }
}
