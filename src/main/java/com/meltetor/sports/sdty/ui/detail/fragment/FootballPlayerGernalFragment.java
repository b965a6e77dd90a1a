/*
 * Shows the general tab of a football player: a header with team, country, bio, a five-axis
 * ability radar with labelled scores and descriptive text, and a nested career-stats list,
 * followed by the player's transfer records. The header is inflated separately and handed to the
 * transfer adapter with addHeaderView, so it is shown through transferRecyclerView together with
 * the transfer rows. Arguments supply playerId and teamId; initData then starts three loads on
 * BasketBallPlayerDetailVM, and the observers registered in bindEvent fill each section. Bio
 * fields are set only through showPlayerInfo, which a caller invokes after the header has been
 * built.
 */
package com.meltetor.sports.sdty.ui.detail.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltetor.sports.baselib.api.data.BasketBallPlayerCareerStat;
import com.meltetor.sports.baselib.api.data.BasketBallPlayerInfo;
import com.meltetor.sports.baselib.api.data.FootballPlayerAbility;
import com.meltetor.sports.baselib.api.data.FootballPlayerTransferRecord;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.RadarView;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.ui.detail.adapter.BasketBallPlayerCareerStatAadapter;
import com.meltetor.sports.sdty.ui.detail.adapter.FootballPlayerTransferRecordAdapter;
import com.meltetor.sports.sdty.ui.match.score.presenter.BasketBallPlayerDetailVM;

import java.util.List;

public class FootballPlayerGernalFragment extends BaseRefreshFragment {

    private ImageView teamLogoView;
    private ImageView countryLogoView;
    private TextView birthdateView;
    private TextView heightWeightView;
    private TextView salaryView;

    private TextView transferFeeView;
    private TextView advantagesView;
    private TextView weaknessesView;
    private TextView positionsView;
    private TextView expandButton;
    private TextView attView;
    private TextView tecView;
    private TextView tacView;
    private TextView defView;
    private TextView creView;

    /**
     * Outer list: its adapter carries the inflated header plus the transfer rows.
     */
    private RecyclerView transferRecyclerView;
    /**
     * Lives inside the header and shows career stats with a header row prepended.
     */
    private RecyclerView careerStatRecyclerView;
    private BasketBallPlayerDetailVM presenter;
    private BasketBallPlayerCareerStatAadapter careerStatAdapter;
    private FootballPlayerTransferRecordAdapter transferRecordAdapter;
    private RadarView radarView;
    private String playerId;
    private String teamId;
    /**
     * Full career-stat list including the inserted header row; the adapter may hold only a
     * six-item subList view of it.
     */
    private List<BasketBallPlayerCareerStat> careerStats;
    /**
     * Set true once loaded stats exceed six items; onExpandClick does nothing while it is false.
     */
    private boolean expanded;
    /**
     * Page passed to loadCareerStats; no shown code changes it from 1.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_gernal_football;
    }

    @Override
    protected void initVM() {
        super.initVM();
        presenter = getViewModel(BasketBallPlayerDetailVM.class);
    }

    @Override
    protected void initView() {
        transferRecyclerView = findViewById(R.id.transferRecyclerView);
        initHeader();


    }

    private void initHeader() {
        // Inflated with a null root, so the header root's layout params from the XML are not
        // applied here; it is attached later through addHeaderView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_player_gernal_football, null);
        teamLogoView = view.findViewById(R.id.iv_player_detail_gernal_team_logo);
        countryLogoView = view.findViewById(R.id.iv_player_detail_gernal_country_logo);

        birthdateView = view.findViewById(R.id.tv_player_detail_gernal_birthdate);
        heightWeightView = view.findViewById(R.id.tv_player_detail_gernal_height_weight);
        salaryView = view.findViewById(R.id.tv_player_detail_gernal_salary);
        careerStatRecyclerView = view.findViewById(R.id.career_stats_recyclerView);

        radarView = view.findViewById(R.id.radar_view);
        attView = view.findViewById(R.id.attTview);
        tecView = view.findViewById(R.id.tecTview);
        tacView = view.findViewById(R.id.tacTview);
        defView = view.findViewById(R.id.defTview);
        creView = view.findViewById(R.id.creTview);

        advantagesView = view.findViewById(R.id.advantages);
        weaknessesView = view.findViewById(R.id.weaknesses);
        positionsView = view.findViewById(R.id.positions);
        expandButton = view.findViewById(R.id.expand_tview);

        transferFeeView = view.findViewById(R.id.tv_transfer_fee);

        // transferRecyclerView must already be bound, which initView does before calling this
        // method.
        transferRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        careerStatRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        transferRecordAdapter = new FootballPlayerTransferRecordAdapter();
        transferRecordAdapter.addHeaderView(view);

        transferRecyclerView.setAdapter(transferRecordAdapter);

        careerStatAdapter = new BasketBallPlayerCareerStatAadapter(false);
        careerStatRecyclerView.setAdapter(careerStatAdapter);

        expandButton.setOnClickListener(this::onExpandClick);

        // Both the team block and the team name open the team page with sportId 1; teamId must
        // hold a decimal integer string at click time, because Integer.parseInt throws on null or
        // non-numeric text.
        view.findViewById(R.id.rl_team_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withInt("sportId", 1)
                        .withInt("teamId", Integer.parseInt(teamId))
                        .navigation(mContext);
            }
        });

        view.findViewById(R.id.tv_team_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/SCORE/MatchLibDetailTeamActivity").withInt("sportId", 1)
                        .withInt("teamId", Integer.parseInt(teamId))
                        .navigation(mContext);
            }
        });
    }

    /**
     * Toggles the career list between its first six items and the whole list, judged by what the
     * adapter holds now. Example: 9 items loaded, adapter shows 6, so the else branch shows all 9
     * with the selected style; a second click sees 9 > 6 and cuts back to 6 with the normal style.
     */
    private void onExpandClick(View v) {
        if (expanded) {

            if (careerStatAdapter.getData().size() > 6) {
                expandButton.setTextColor(getResources().getColor(R.color.skin_959db0_66ffffff));
                expandButton.setBackgroundResource(R.drawable.bg_expand_normal);
                careerStatAdapter.setNewData(careerStats.subList(0, 6));

            } else {
                expandButton.setTextColor(getResources().getColor(R.color.color_67B6FF));
                expandButton.setBackgroundResource(R.drawable.bg_expand_selected);
                careerStatAdapter.setNewData(careerStats);
            }
        }
    }

    @Override
    protected void processClick(View view) {
    }

    @Override
    protected void initData() {
        // playerId comes from getIntentData; the three loads are independent and each result goes
        // to its own observer in bindEvent.
        presenter.loadCareerStats(playerId, false, pageIndex);
        presenter.loadPlayerAbility(playerId);
        presenter.loadTransferRecord(playerId);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        // Without arguments playerId and teamId stay null; the loads then receive null and the
        // team clicks fail to parse teamId.
        if (getArguments() != null) {
            playerId = getArguments().getString("playerId");
            teamId = getArguments().getString("teamId");
        }
    }

    @Override
    protected void bindEvent() {
        presenter.careerStats.observe(this, new LiveDataObserver<List<BasketBallPlayerCareerStat>>() {
            @Override
            public void onError(int code, String message) {
                // A failed career load empties the career list.
                super.onError(code, message);
                hideDialogLoading();
                careerStatAdapter.setNewData(null);
            }

            @Override
            public void onSuccess(List<BasketBallPlayerCareerStat> data) {
                hideDialogLoading();
                if (data == null || data.size() <= 0) {
                    careerStatAdapter.setNewData(null);
                    return;
                }

                // A blank item with itemType 1 is inserted at index 0 of the received list itself
                // as the table's header row, so the size checks count it. Example: 8 stats become
                // 9 items; 9 > 6, so the adapter gets items 0 to 5, the header plus five stats,
                // and expanded becomes true.
                BasketBallPlayerCareerStat header = new BasketBallPlayerCareerStat();
                header.itemType = 1;
                data.add(0, header);
                careerStats=data;

                if(data.size()>6) {
                    expanded=true;
                    // subList returns a view backed by careerStats, not a separate list.
                    careerStatAdapter.setNewData(careerStats.subList(0, 6));
                }else{
                    careerStatAdapter.setNewData(data);
                }
            }
        });

        presenter.playerAbility.observe(this, new LiveDataObserver<FootballPlayerAbility>() {

            @Override
            public void onSuccess(FootballPlayerAbility data) {
                // A null ability result leaves the radar and all labels unchanged.
                if (data == null) {
                    return;
                }
                // Order att, tec, tac, def, cre matches the five axis labels set below;
                // getDoubleData converts each raw field into the radar value.
                Double[] datas = new Double[]{
                        data.getDoubleData(data.att),
                        data.getDoubleData(data.tec),
                        data.getDoubleData(data.tac),
                        data.getDoubleData(data.def),
                        data.getDoubleData(data.cre) };
                radarView.setRegionData(datas);

                Log.i("LDF", " ablility = "+data.toString());

                // Each line is a coloured label followed by the server text, or "-" when that text
                // is null or empty; Html.fromHtml renders the font tag.
                String advantages = "<font color=#ff3939> 优点: </font>" + (TextUtils.isEmpty(data.advantages) ? "-" : data.advantages);
                advantagesView.setText(Html.fromHtml(advantages));

                String weaknesses = "<font color=#4fce4f> 弱点: </font>" + (TextUtils.isEmpty(data.weaknesses) ? "-" : data.weaknesses);
                weaknessesView.setText(Html.fromHtml(weaknesses));

                String positions = "<font color=#52a2ff> 位置: </font>" + (TextUtils.isEmpty(data.positions) ? "-" : data.positions);
                positionsView.setText(Html.fromHtml(positions));


                // Axis labels show each value through getDefaultData inside brackets, all in the
                // same colour.
                String attTs = "进攻<font color=#67B6FF>[" + data.getDefaultData(data.att) + "]</font>";
                attView.setText(Html.fromHtml(attTs));

                String tecTs = "技术<font color=#67B6FF>[" + data.getDefaultData(data.tec) + "]</font>";
                tecView.setText(Html.fromHtml(tecTs));

                String tacTs = "战术<font color=#67B6FF>[" + data.getDefaultData(data.tac) + "]</font>";
                tacView.setText(Html.fromHtml(tacTs));

                String defTs = "防守<font color=#67B6FF>[" + data.getDefaultData(data.def) + "]</font>";
                defView.setText(Html.fromHtml(defTs));

                String creTs = "创造力<font color=#67B6FF>[" + data.getDefaultData(data.cre) + "]</font>";
                creView.setText(Html.fromHtml(creTs));

            }
        });

        presenter.transferRecord.observe(this, new LiveDataObserver<FootballPlayerTransferRecord>() {

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                hideDialogLoading();
            }

            @Override
            public void onSuccess(FootballPlayerTransferRecord data) {
                hideDialogLoading();
                // With no records the transfer list is cleared and the fee text keeps whatever it
                // showed before.
                if (data == null || data.list == null || data.list.size() <= 0) {
                    transferRecordAdapter.setNewData(null);
                    return;
                }
                transferRecordAdapter.setNewData(data.list);

                // The amount is coloured and the unit is appended after the closing font tag, both
                // concatenated as received.
                String fee = "累计<font color=#f26161>" + data.transferFee + "</font>" + data.transferFeeUnit;
                transferFeeView.setText(Html.fromHtml(fee));

            }
        });
    }

    /**
     * Stores the two IDs under the exact keys getIntentData reads back.
     */
    public static FootballPlayerGernalFragment newInstance(String playerId, String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("playerId", playerId);
        bundle.putString("teamId", teamId);
        FootballPlayerGernalFragment fragment = new FootballPlayerGernalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }


    /**
     * The views used here are bound in initHeader, so this must run after initView; a null info is
     * ignored and an empty birthdate shows "-".
     */
    public void showPlayerInfo(BasketBallPlayerInfo info) {
        if (info != null) {
            ImgLoadUtil.loadWithMipmapPlaceholder(getContext(), info.teamLogo, teamLogoView);
            ImgLoadUtil.load(getContext(), info.countryLogo, countryLogoView);

            birthdateView.setText(TextUtils.isEmpty(info.birthdate) ? "-" : info.birthdate);
            heightWeightView.setText(info.getBodyHeightOrBodyWeight());
            salaryView.setText(info.getSalary());
        }
    }

}
