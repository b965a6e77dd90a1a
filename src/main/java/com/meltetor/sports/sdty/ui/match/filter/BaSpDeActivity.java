/*
 * Screen that filters a day's matches by odds, with two pages in a ViewPager: a handicap filter
 * and an over/under filter, both created for the current date. The start helper packs source,
 * status, data code and league id into the intent, and getIntentData reads them back into fields.
 * The All, Clear and OK buttons act on the page currently shown, and OK also closes the screen. A
 * count line is updated only from filter events that come from the shown page.
 */
package com.meltetor.sports.sdty.ui.match.filter;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.base.BaseActivity;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.event.MatchFilterEvent;
import com.meltetor.sports.sdty.ui.detail.adapter.IndexPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The match filter screen of the score home: filter the day's matches by handicap or by
 * over/under line. "All" and "Clear" act on the page shown, "OK" posts its filter and closes.
 * The bottom line shows how many matches the selection keeps.
 */
public class BaSpDeActivity extends BaseActivity {

    private int matchSource;
    private int matchStatus;
    private String dataCode;
    private String leagueId;
    private ViewPager viewPager;
    private TextView countText;
    /**
     * Pages in ViewPager order, index 0 handicap and 1 over/under; current() looks them up by the
     * pager's position.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public static void start(Activity activity, int matchSource, int matchStatus, String dataCode, String leagueId) {
        // A null activity makes the call a no-op rather than a crash.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BaSpDeActivity.class);
        intent.putExtra("matchSource", matchSource);
        intent.putExtra("matchStatus", matchStatus);
        intent.putExtra("dataCode", dataCode);
        intent.putExtra("leagueId", leagueId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdty_activity_match_filter;
    }

    @Override
    protected void getIntentData() {
        // When the extras are missing, the source defaults to 1 and the status to 0; the two
        // strings stay null.
        matchSource = getIntent().getIntExtra("matchSource", 1);
        matchStatus = getIntent().getIntExtra("matchStatus", 0);
        dataCode = getIntent().getStringExtra("dataCode");
        leagueId = getIntent().getStringExtra("leagueId");
    }

    @Override
    protected void initView() {
        viewPager = findView(R.id.sdty_pager);
        countText = findView(R.id.sdty_filter_count);
        // The date is taken once here, so both pages filter the same day.
        String date = TimeUtils.getCurrentDate();
        fragments.add(MatchOdsRqFilterFragment.newInstance(matchSource, matchStatus, date, false));
        fragments.add(MatchOdsDxFilterFragment.newInstance(matchSource, matchStatus, date, false));
        viewPager.setAdapter(new IndexPagerAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList("Handicap", "Over/under")));
        findView(R.id.sdty_filter_all).setOnClickListener(v -> current().selectAll());
        findView(R.id.sdty_filter_clear).setOnClickListener(v -> current().clearSelection());
        findView(R.id.sdty_filter_ok).setOnClickListener(v -> {
            // The page posts its filter before finish is called, so the selection is sent even
            // though the screen closes right after.
            current().confirmSelection();
            finish();
        });
        findView(R.id.sdty_filter_back).setOnClickListener(v -> finish());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching pages asks the newly shown page to post its count again, so the count
                // line reflects that page instead of the previous one.
                current().onRefreshFilter();
            }
        });
    }

    @Override
    protected void observeEvent() {
        LiveEventBus.get("KEY_MATCH_FILTER", MatchFilterEvent.class).observe(this, event -> {
            // Events are matched to the shown page by hash code, so counts posted by the hidden
            // page are ignored; e.g. selectedCount 12 and totalCount 40 show as "12 / 40".
            if (event != null && event.senderHash == current().hashCode()) {
                countText.setText(event.selectedCount + " / " + event.totalCount);
            }
        });
    }

    private BaseMatchFilterFragment current() {
        // The cast relies on every entry of fragments being a BaseMatchFilterFragment, which holds
        // for the two pages added in initView.
        return (BaseMatchFilterFragment) fragments.get(viewPager.getCurrentItem());
    }

    /**
     * These getters expose the values read from the launch intent.
     */
    public int getMatchSource() { return matchSource; }

    public String getDataCode() { return dataCode; }

    public String getLeagueId() { return leagueId; }
}
