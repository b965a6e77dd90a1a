/*
 * Builds a player's overview page in a recycler list. A profile header, inflated once in initView,
 * sits above the career rows that BasketBallPlayerDetailVM delivers through careerStats, and
 * initData asks for those rows with the playerId read from the arguments. The profile comes from
 * outside through showPlayerInfo, which can be called before or after the views exist. It always
 * stores the info, and initView replays the stored value once the header's views are bound, so
 * either order ends with the header filled.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltetor.sports.baselib.api.data.BasketBallPlayerCareerStat;
import com.meltetor.sports.baselib.api.data.BasketBallPlayerInfo;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.adapter.BasketBallPlayerCareerStatAadapter;
import com.meltetor.sports.sdty.ui.match.score.presenter.BasketBallPlayerDetailVM;

import java.util.List;

/**
 * A basketball player's overview tab: his profile (team and country, birth date, height and
 * weight, salary) above his career table by season, as the football overview shows them.
 */
public class BasketballPlayerGernalFragment extends BaseRefreshFragment {

    private BasketBallPlayerDetailVM presenter;
    private BasketBallPlayerCareerStatAadapter careerStatAdapter;
    private String playerId;
    private BasketBallPlayerInfo info;
    private TextView statusText;
    private ImageView teamLogoView;
    private ImageView countryLogoView;
    private TextView birthdateView;
    private TextView heightWeightView;
    private TextView salaryView;

    public static BasketballPlayerGernalFragment newInstance(String playerId, String teamId) {
        BasketballPlayerGernalFragment fragment = new BasketballPlayerGernalFragment();
        Bundle args = new Bundle();
        args.putString("playerId", playerId);
        args.putString("teamId", teamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sdty_fragment_recycler;
    }

    @Override
    protected void getIntentData() {
        // With no arguments playerId stays null and is passed to loadCareerStats as null.
        playerId = getArguments() == null ? null : getArguments().getString("playerId");
    }

    @Override
    protected void initVM() {
        presenter = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    protected void initView() {
        findView(R.id.sdty_title).setVisibility(View.GONE);
        statusText = findView(R.id.sdty_status);
        // Inflated with a null parent, so its views are looked up on the header itself rather than
        // through findView.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.sdty_header_player_basketball, null);
        teamLogoView = header.findViewById(R.id.sdty_player_team_logo);
        countryLogoView = header.findViewById(R.id.sdty_player_country_logo);
        birthdateView = header.findViewById(R.id.sdty_player_birthdate);
        heightWeightView = header.findViewById(R.id.sdty_player_height_weight);
        salaryView = header.findViewById(R.id.sdty_player_salary);
        RecyclerView recyclerView = findView(R.id.sdty_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        careerStatAdapter = new BasketBallPlayerCareerStatAadapter(true);
        // The header is added before setAdapter, so the profile stays above the rows even while
        // the stats are empty or have failed.
        careerStatAdapter.addHeaderView(header);
        recyclerView.setAdapter(careerStatAdapter);
        // Replays a profile that arrived before the views existed; if none has arrived yet, info
        // is null and the call returns at once.
        showPlayerInfo(info);
    }

    @Override
    protected void bindEvent() {
        presenter.careerStats.observe(this, new LiveDataObserver<List<BasketBallPlayerCareerStat>>() {
            @Override
            public void onSuccess(List<BasketBallPlayerCareerStat> data) {
                // Success hides the status line whether or not rows came, so an earlier error
                // message disappears.
                statusText.setVisibility(View.GONE);
                if (data == null || data.isEmpty()) {
                    // An empty or null answer clears the table without the heading row, leaving
                    // only the profile header.
                    careerStatAdapter.setNewData(null);
                    return;
                }
                // A blank item of itemType 1 heads the table.
                BasketBallPlayerCareerStat header = new BasketBallPlayerCareerStat();
                header.itemType = 1;
                // Inserted at index 0 of the delivered list itself, so that list must accept
                // additions; for example, three seasons become four items with the heading first.
                data.add(0, header);
                careerStatAdapter.setNewData(data);
            }

            @Override
            public void onError(int code, String message) {
                // An error keeps whatever rows were shown before and only reveals the message.
                statusText.setText(message);
                statusText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        presenter.loadCareerStats(playerId, false, 1);
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    /** The screen loaded the player's profile; kept until the page's views exist. */
    public void showPlayerInfo(BasketBallPlayerInfo info) {
        this.info = info;
        // birthdateView stands for the whole header: it is set in initView together with the other
        // header views, so null means the page has no views yet and the info waits in the field.
        if (info == null || birthdateView == null) {
            return;
        }
        // The team logo loads with a mipmap placeholder, the country flag without one.
        ImgLoadUtil.loadWithMipmapPlaceholder(getContext(), info.teamLogo, teamLogoView);
        ImgLoadUtil.load(getContext(), info.countryLogo, countryLogoView);
        // A missing birth date shows as "-"; height/weight and salary come already formatted from
        // the info's getters.
        birthdateView.setText(TextUtils.isEmpty(info.birthdate) ? "-" : info.birthdate);
        heightWeightView.setText(info.getBodyHeightOrBodyWeight());
        salaryView.setText(info.getSalary());
    }

    @Override
    protected void processClick(View v) {
    }
}
