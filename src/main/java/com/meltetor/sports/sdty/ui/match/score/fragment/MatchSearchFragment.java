/*
 * Shows search results for a keyword that arrives on LiveEventBus under "KEY_MATCH_SEARCH_EVENT".
 * Because the subscription is sticky, a keyword posted before this fragment started observing
 * still starts a search. The view model's searchResult then fills the adapter and the count label,
 * or shows an empty or error placeholder with its own image. Tapping a result opens the match
 * library detail screen with the sport, tournament and season ids.
 */
package com.meltetor.sports.sdty.ui.match.score.fragment;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.utils.TextTinter;
import com.meltetor.sports.base.utils.launcher.ActivityLauncher;
import com.meltetor.sports.base.utils.launcher.entity.MatchLibDetailParams;
import com.meltetor.sports.baselib.api.data.HotSearch;
import com.meltetor.sports.baselib.api.data.MatchSearch;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.ViewUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.match.score.adapter.MatchSearchResultAdapter;
import com.meltetor.sports.sdty.ui.match.score.presenter.MatchSearchVM;

import java.util.List;

public class MatchSearchFragment
        extends BaseRefreshFragment {

    private PlaceholderView placeholderView;
    private TextView countText;
    private RecyclerView recyclerView;

    private MatchSearchVM viewModel;
    private MatchSearchResultAdapter resultAdapter;


    /**
     * Returns the count tinted with color_67B6FF, followed by "条"; for example, 5 gives "5条" with
     * only the "5" colored.
     */
    private SpannableStringBuilder buildCountText(int count) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(TextTinter.tint("" + count,
                AppUtils.getColorById(R.color.color_67B6FF))).append("条");
        return text;
    }

    public static MatchSearchFragment newInstance() {
        return new MatchSearchFragment();
    }

    @Override
    protected void bindEvent() {
        // Retry only switches to the loading page; no search is issued from this listener.
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPageLoading();
            }
        });
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class)
                .observeSticky(this, new Observer<HotSearch>() {
                    @Override
                    public void onChanged(HotSearch hotSearch) {
                        if (hotSearch != null && !TextUtils.isEmpty(hotSearch.getName())) {
                            showPageLoading();
                            viewModel.search(hotSearch.getName());
                        }
                    }
                });
        viewModel.searchResult.observe(this, new Observer<LiveDataResult<List<MatchSearch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchSearch>> result) {
                // The loading page is hidden first, whatever the outcome.
                hidePageLoading();
                if (result.isSuccess()) {
                    // For a null or empty success, it sets the empty image, shows the hint and
                    // sets the count to 0; setNewData is not called in this case.
                    if (result.getData() == null || result.getData().isEmpty()) {
                        placeholderView.setEmptyImage(R.drawable.okw);
                        showPageEmpty("换个关键词试试");
                        countText.setText(buildCountText(0));
                        return;
                    }
                    resultAdapter.setNewData(result.getData());
                    // The count is read from the adapter after setNewData, so it reflects the data
                    // just set.
                    countText.setText(buildCountText(resultAdapter.getItemCount()));
                } else {
                    // Failure uses a different image from the empty case and shows the server's
                    // error message as the empty hint.
                    placeholderView.setEmptyImage(R.drawable.l5l);
                    showPageEmpty(result.getErrorMsg());
                    countText.setText(buildCountText(0));
                }
            }
        });
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MatchSearch data = (MatchSearch) adapter.getItem(position);
                // Results without a sport id are ignored; parseIntOrDefault is given 1 as its
                // fallback.
                if (data == null || TextUtils.isEmpty(data.getSportId())) {
                    return;
                }
                ActivityLauncher.startMatchLibDetail(getActivity(), new MatchLibDetailParams(StringParser.parseIntOrDefault(data.getSportId(), 1),
                        data.getTournamentId(), data.getSeasonId()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o3x;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initVM() {
        viewModel = getViewModel(MatchSearchVM.class);
    }

    @Override
    protected void initView() {
        placeholderView = (PlaceholderView) findView(R.id.hM);
        // The bottom padding is dp_72, scaled by ViewUtils.adjustSize.
        placeholderView.setPadding(0, 0, 0,
                ViewUtils.adjustSize((int) getResources().getDimension(R.dimen.dp_72)));
        countText = (TextView) findView(R.id.oQb);
        recyclerView = (RecyclerView) findView(R.id.x0);
        resultAdapter = new MatchSearchResultAdapter();
        recyclerView.setAdapter(resultAdapter);
    }
}
