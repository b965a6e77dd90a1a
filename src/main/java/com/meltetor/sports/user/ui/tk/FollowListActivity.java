/*
 * Shows a two-page record screen in a ViewPager: page 0 is a SpendFragment and page 1 is a
 * RechargeFragment, each with a tab label. The starting page comes from the "index" intent extra.
 * Tab clicks only move the ViewPager, and its onPageSelected calls switchTab, so swipes and clicks
 * share one path. That path recolors the tabs and shows the date filter only on page 0. The filter
 * opens a month picker whose choice relabels the filter and is passed to the current
 * SpendFragment.
 */
package com.meltetor.sports.user.ui.tk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.meltetor.sports.baselib.widget.wheel.DateTimeWheelDialog;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.BaseFragmentAdapter;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.utils.OnMultiClickListener;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.widget.RechargeFragment;
import com.meltetor.sports.user.widget.SpendFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FollowListActivity extends SystemBarActivity {

    private CommonTitleBar titleBar;

    private TextView spendTab;
    private TextView rechargeTab;
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    private TextView dateText;
    private TextView recordTitle;

    /**
     * Index of the shown page: 0 for spend, 1 for recharge. It is set from the intent and by
     * switchTab.
     */
    private int currentIndex = 0;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The month last picked in the dialog, held with a 1-based month. Both fields stay 0 until the
     * first OK, which showDatePicker reads as "use the current month".
     */
    private int selectedYear;
    private int selectedMonth;

    @Override
    public int getLayoutId() {
        return R.layout.lyk;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // A missing "index" extra leaves page 0.
        if(getIntent() != null){
            currentIndex = getIntent().getIntExtra("index",0);
        }
    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.hF);
        spendTab = (TextView) findViewById(R.id.xPj);
        rechargeTab = (TextView) findViewById(R.id.xPn);
        recordTitle = (TextView) findViewById(R.id.xP1);

        tabContainer = (LinearLayout) findViewById(R.id.xPf);

        dateText = (TextView) findViewById(R.id.hBy);
        viewPager = (ViewPager) findViewById(R.id.xPs);


        recordTitle.setText(StringChartEncrypt.labelText + "记录");

        // Page order must match the indexes used by switchTab and the tab click listeners: 0 is
        // spend, 1 is recharge.
        fragments.add(SpendFragment.newInstance(0));
        fragments.add(new RechargeFragment());
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // Styles the tabs for the starting page directly instead of relying on the page change
        // listener.
        viewPager.setCurrentItem(currentIndex);

        switchTab(currentIndex);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    private void onTitleAction(View v, int pos, String name) {
        // Only title bar action 2 is handled; it closes the screen.
        if (pos == 2) {
            finish();
        }
    }

    private void switchTab(int index) {
        currentIndex = index;
        // The selected tab's text uses the accent color and the other tab's text is gray.
        spendTab.setTextColor( currentIndex == 0 ? 0xffBF7B31 : 0xff999999 );
        rechargeTab.setTextColor( currentIndex == 1 ? 0xffBF7B31 : 0xff999999 );

        // Only a SpendFragment accepts the month filter, so the filter is hidden on page 1.
        tabContainer.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        Date today = calendar.getTime();
        Calendar calendar1 = Calendar.getInstance();
        // The earliest pickable date is 1 January ten years before the current year, with hour and
        // minute zeroed; the latest is the current moment.
        calendar1.set(Calendar.YEAR, year - 10);
        calendar1.set(Calendar.MONTH, Calendar.JANUARY);
        calendar1.set(Calendar.DAY_OF_MONTH, 1);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);

        Date min = calendar1.getTime();

        DateTimeWheelDialog dateDialog = new DateTimeWheelDialog(this);
        dateDialog.setItemHeight((int) getResources().getDimension(R.dimen.dp_30));
        dateDialog.show();
        dateDialog.setTitle("选择时间");
        dateDialog.setShowType(1);
        dateDialog.setCancelButton("取消", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date selectedDate) {
                if (dateDialog != null) {
                    dateDialog.dismiss();
                }
                return false;
            }
        });
        dateDialog.setOkButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean onClick(View v, @NonNull Date selectedDate) {
                if (dateDialog != null) {
                    dateDialog.dismiss();
                }

                // A fresh Calendar reads the current year and month before being reused for the
                // picked date. Calendar months are 0-based, hence the +1.
                Calendar calendar1 = Calendar.getInstance();
                int nowYear = calendar1.get(Calendar.YEAR);
                int nowMonth = calendar1.get(Calendar.MONTH) + 1;

                calendar1.setTime(selectedDate);

                selectedYear = calendar1.get(Calendar.YEAR);
                selectedMonth = calendar1.get(Calendar.MONTH) + 1;

                // For example, the current month shows "本月" (this month), and March of this year
                // shows "3月". A month of an earlier year shows the year, "年", the month, then "月".
                if (nowMonth == selectedMonth && nowYear == selectedYear) {
                    dateText.setText("本月");
                } else if (nowYear == selectedYear) {
                    dateText.setText(selectedMonth + "月");
                } else {
                    dateText.setText(selectedYear + "年" + selectedMonth + "月");
                }

                // Only a SpendFragment can filter by month; on any other page the choice only
                // changes the label.
                if (fragments.get(currentIndex) instanceof SpendFragment) {
                    ((SpendFragment) fragments.get(currentIndex)).filterByMonth(selectedYear, selectedMonth);
                }
                return false;
            }
        });
        dateDialog.setDateRange(min, today, true);

        // Preselects the last picked month, or the current month when none has been picked.
        // selectedMonth is 1-based, so 1 is subtracted to get Calendar's month.
        calendar1.set(Calendar.YEAR, selectedYear > 0 ? selectedYear : year);
        calendar1.set(Calendar.MONTH, selectedMonth > 0 ? selectedMonth - 1 : month);
        calendar1.set(Calendar.DAY_OF_MONTH, 1);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);

        dateDialog.setSelectedDate(calendar1.getTime());
        dateDialog.show();
    }

    @Override
    protected void bindEvent() {
        // Tab clicks only move the ViewPager; the page listener below then calls switchTab.
        spendTab.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        rechargeTab.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        // Title bar actions go to onTitleAction, with the action passed as pos.
        titleBar.setListener((v, action, name) -> onTitleAction(v, action, name));

        // Tapping anywhere in the filter container opens the month picker.
        tabContainer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showDatePicker();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switchTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
