/*
 * Shows a basketball technical-statistics screen from layout o6b. initView looks up a placeholder
 * and fifteen ComparedView widgets, and initData reads the "season" argument, showing the
 * empty-data page when it is greater than zero.
 */
package com.meltetor.sports.sdty.ui.detail.fragment.basketball;

import android.os.BaseBundle;
import android.view.View;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.component.widget.ComparedView;

public class BasketballTechnicalStatisticsFragment extends BaseFragment {
    /**
     * Found in initView and handed to the base class through getPlaceholderView for its page
     * states.
     */
    private PlaceholderView placeholderView;

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    private ComparedView comparedStat1;

    private ComparedView comparedStat2;

    private ComparedView comparedStat3;

    private ComparedView comparedStat4;

    private ComparedView comparedStat5;

    private ComparedView comparedStat6;

    private ComparedView comparedStat7;

    private ComparedView comparedStat8;

    private ComparedView comparedStat9;

    private ComparedView comparedStat10;

    private ComparedView comparedStat11;

    private ComparedView comparedStat12;

    private ComparedView comparedStat13;

    private ComparedView comparedStat14;

    private ComparedView comparedStat15;

    /**
     * 显示赛季数据为空的页面
     */
    private void showSeasonUnavailable() {
        // Shows the shared empty-data text from the string resource.
        showPageEmpty(AppUtils.getStringById(R.string.ye));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.o6b;
    }

    @Override
    protected void initData() {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 for a missing key, so an absent "season" leaves the page as it is,
            // while any positive value, e.g. 1, shows the empty page.
            boolean isSeasonUnavailable = arguments.getInt("season") > 0;
            if (isSeasonUnavailable) {
                showSeasonUnavailable();
            }
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initView() {
        placeholderView = findView(R.id.hM);
        // Each of the fifteen fields is bound to its own ComparedView id in the layout, in field
        // order.
        comparedStat1 = findView(R.id.gS4);
        comparedStat2 = findView(R.id.gSp);
        comparedStat3 = findView(R.id.gS9);
        comparedStat4 = findView(R.id.gSt);
        comparedStat5 = findView(R.id.gS8);
        comparedStat6 = findView(R.id.gSx);
        comparedStat7 = findView(R.id.gSj);
        comparedStat8 = findView(R.id.gSn);
        comparedStat9 = findView(R.id.gS1);
        comparedStat10 = findView(R.id.gSf);
        comparedStat11 = findView(R.id.gSb);
        comparedStat12 = findView(R.id.gSs);
        comparedStat13 = findView(R.id.gSw);
        comparedStat14 = findView(R.id.gSm);
        comparedStat15 = findView(R.id.gSh);
    }
}
