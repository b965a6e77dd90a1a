/*
 * Anchor profile page with pull-to-refresh: a header filled from a detail request, a follow
 * toggle, and a pager with two child tabs created through ARouter. The page talks to its children
 * through LiveEventBus keys suffixed with this fragment's hashCode, the same value placed into
 * each child's params. Refreshes go out as a start event, end events come back, and load-more
 * start/end events per index update the three loading flags. Follow state is kept in the button's
 * selected flag. Follow and unfollow requests only post a FollowState event, and the registered
 * FollowState observer is what flips the button.
 */
package com.meltetor.sports.main.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntity;
import com.meltetor.sports.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseFragmentAdapter;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.livedata.LiveDataObserver;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ButtonUtils;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.config.zone.ZoneConfig;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.vm.AnchorInfoNewVM;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.data.AnchorZoneParams;

import java.util.Arrays;
import java.util.List;

public class AnchorInfoNewFragment extends BaseRefreshFragment {
    private ImageView headImage;
    private ImageView levelImage;
    private TextView nicknameView;
    private TextView titleView;
    private ViewGroup followButton;
    private TextView noticeView;
    private TextView profileView;
    private ViewGroup badgeContainer;
    private SlidingTabLayout tabLayout;
    private String userId;
    private String anchorId;
    private BaseFragmentAdapter pagerAdapter;
    private String headImageUrl;
    private AnchorInfoNewVM viewModel;

    private ViewPager viewPager;
    private SmartRefreshLayout refreshLayout;

    /**
     * True while the child with that index has reported a load-more start but no end; while any is
     * true, onRefresh ends the pull at once without reloading.
     */
    private boolean loadingPage0;
    private boolean loadingPage1;
    private boolean loadingPage2;

    /**
     * Returns a fixed-size list backed by the varargs array, so callers cannot add or remove
     * items.
     */
    private <T> List<T> toList(T... items) {
        return Arrays.asList(items);
    }

    /**
     * Every params object carries the same anchor id, user id and parent hash code and differs
     * only by index. The returned order, reservation fragment then record fragment, must match the
     * two tab titles given in initView. The casts assume each route resolves to a Fragment.
     */
    private List<Fragment> createTabFragments() {
        AnchorZoneParams params1 = (AnchorZoneParams) new AnchorZoneParams()
                .setAnchorId(anchorId)
                .setUserId(userId)
                .setIndex(0)
                .setParentHashCode(hashCode());

        AnchorZoneParams params3 = (AnchorZoneParams) new AnchorZoneParams()
                .setAnchorId(anchorId)
                .setUserId(userId)
                .setIndex(1)
                .setParentHashCode(hashCode());

        AnchorZoneParams params5 = (AnchorZoneParams) new AnchorZoneParams()
                .setAnchorId(anchorId)
                .setUserId(userId)
                .setIndex(2)
                .setParentHashCode(hashCode());

        Fragment tab3 = (Fragment) ARouter.getInstance()
                .build("/LIVE/AnchorReservationRcvFragment")
                .withSerializable("params", params3)
                .navigation();

        Fragment tab5 = (Fragment) ARouter.getInstance()
                .build("/LIVEzone/AnchorRecordFragment")
                .withSerializable("params", params5)
                .navigation();

        return toList(tab3, tab5);
    }

    /**
     * Both ids are stored as Strings, so the getString calls in initVM read them back; the userId
     * goes in through putSerializable but is still a String value.
     */
    public static AnchorInfoNewFragment newInstance(String userId, String anchorId) {
        AnchorInfoNewFragment fragment = new AnchorInfoNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("anchorId", anchorId);
        bundle.putSerializable("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anchor_info_new;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return super.getPlaceholderView();
    }

    /**
     * Lazy loading defers initData, and with it the first detail request, until the base class
     * decides the page is shown.
     */
    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    protected void initData() {
        viewModel.loadAnchorDetail();
    }

    @Override
    public void initVM() {
        // A missing arguments bundle is replaced by an empty one, so both ids fall back to ""
        // instead of null.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }

        userId = bundle.getString("userId", "");
        anchorId = bundle.getString("anchorId", "");

        viewModel = getViewModel(AnchorInfoNewVM.class);
        viewModel.setAnchorId(anchorId);
        // The user id doubles as the room id for the view model.
        viewModel.setRoomId(userId);
    }

    @Override
    protected void bindEvent() {
        //刷新结束的广播
        LiveEventBus
                .get("KEY_ANCHOR_REFRESH_END____" + hashCode(), Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // A child posting on the matching end key is what stops the pull animation
                        // after a refresh started in onRefresh.
                        getRefreshLayout().finishRefresh();
                    }
                });

        //加载更多开始广播
        LiveEventBus
                .get("KEY_ANCHOR_LOAD_MORE_START____" + hashCode(), Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        // Null values and indices other than 0 to 2 are ignored.
                        if (integer == null) {
                            return;
                        }

                        if (integer == 0) {
                            loadingPage0 = true;
                        } else if (integer == 1) {
                            loadingPage1 = true;
                        } else if (integer == 2) {
                            loadingPage2 = true;
                        }
                    }
                });

        //加载更多结束广播
        LiveEventBus
                .get("KEY_ANCHOR_LOAD_MORE_END____" + hashCode(), Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (integer == null) {
                            return;
                        }

                        if (integer == 0) {
                            loadingPage0 = false;
                        } else if (integer == 1) {
                            loadingPage1 = false;
                        } else if (integer == 2) {
                            loadingPage2 = false;
                        }
                    }
                });

        viewModel.getDetailV4Data().observe(this, new LiveDataObserver<LiveDetailEntityV4>() {
            @Override
            public void onError(int statusCode, String msg) {
                // A failed detail request replaces the page with an error state; a successful but
                // null result shows the empty state.
                showPageError("");
            }

            @Override
            public void onSuccess(LiveDetailEntityV4 data) {
                if (data != null) {
                    bindAnchorDetail(data);
                } else {
                    showPageEmpty("");
                }
            }
        });

        // The button is disabled while a request is pending and re-enabled in both the success and
        // the error branch of the matching observer. A selected button means the user already
        // follows, so the click takes the requestAction path, whose result posts an unfollow;
        // otherwise loadDetail runs and its success posts a follow. Logged-out users are sent to
        // login with request code 3000.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                VibratorManager.instance.vibrate();

                if (LoginManager.isLogin()) {
                    long currUserId = LoginManager.getUserId();
                    followButton.setEnabled(false);
                    if (followButton.isSelected()) {
                        viewModel.requestAction(String.valueOf(currUserId), userId);
                    } else {
                        viewModel.loadDetail(String.valueOf(currUserId), userId);
                    }

                } else {
                    ARouter.getInstance()
                            .build("/USER/LoginRegisterActivity")
                            .navigation(getActivity(), 3000);
                }
            }
        });

        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isFastDoubleClick(v.getId())) {
                    return;
                }
                // The avatar is clickable only when both zone flags are on; the route gets the
                // user id and type 4.
                if (ZoneConfig.isZoneEnabled()){
                    if (ZoneConfig.isEntryEnabled()) {
                        ARouter.getInstance()
                                .build("/USER/ForgotPasswordActivity")
                                .withString("userId", userId)
                                .withInt("type", 4)
                                .navigation(getActivity(), 0);
                    }
                }
            }
        });

        viewModel.getDetailData().observe(this, new LiveDataObserver<LiveDetailEntity>() {
            @Override
            public void onError(int statusCode, String msg) {
                showToastMsgShort(msg);
                followButton.setEnabled(true);
            }

            @Override
            public void onSuccess(LiveDetailEntity data) {
                // The button's selected state is not set here; the posted event reaches the
                // FollowState observer below, which updates it along with any other page listening
                // for the same user.
                FollowState.postFollowChangeEvent(true, userId);
                followButton.setEnabled(true);
            }
        });

        viewModel.getResultData().observe(this, new LiveDataObserver<String>() {
            @Override
            public void onError(int statusCode, String msg) {
                showToastMsgShort(msg);
                followButton.setEnabled(true);
            }

            @Override
            public void onSuccess(String data) {
                FollowState.postFollowChangeEvent(false, userId);
                followButton.setEnabled(true);
            }
        });

        // Only events for this page's user id are applied, and the button changes only when the
        // posted state differs from the current one. getUserId on the event must not be null for
        // the comparison.
        FollowState.registerFollowChangeEvent(this, new Observer<FollowState>() {
            @Override
            public void onChanged(FollowState data) {
                if (data != null && data.getUserId().equals(userId)
                        && data.isFollow() != followButton.isSelected()) {
                    followButton.setSelected(data.isFollow());
                }
            }
        });
    }

    @Override
    protected void onLazyLoadBefore() {
        super.onLazyLoadBefore();
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.refresh_layout);
        viewPager = findView(R.id.view_pager);

        headImage = findViewById(R.id.iv_anchor_head);
        nicknameView = findViewById(R.id.tv_anchor_nickname);
        titleView = findViewById(R.id.tv_anchor_title);
        followButton = findViewById(R.id.layout_follow);
        // Starts unselected until the detail response or a FollowState event says otherwise.
        followButton.setSelected(false);
        noticeView = findViewById(R.id.tv_anchor_notice);
        profileView = findViewById(R.id.tv_anchor_profile);
        levelImage = findViewById(R.id.iv_anchor_level);
        badgeContainer = findViewById(R.id.layout_anchor_badge);
        tabLayout = findViewById(R.id.tab_layout);

        setupRefresh();
        setLoadMoreEnabled(false);


        pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager(), createTabFragments());
        viewPager.setAdapter(pagerAdapter);
        // Using the page count as the offscreen limit keeps both child tabs alive, so they keep
        // receiving the hash-scoped refresh events while hidden.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabLayout.setViewPager(viewPager, toList("直播预告", "直播回放"));

        viewPager.setCurrentItem(0);

        VibratorManager.instance.hookViews(tabLayout);
    }

    @Override
    protected void processClick(View view) {
    }

    /**
     * Does nothing if the response has no anchor detail. The local userId is the anchor's id from
     * the response and shadows the field; if it equals the logged-in user's id the follow button
     * is hidden with INVISIBLE, which keeps its layout space. An empty avatar URL leaves the
     * previous image in place, and empty profile or notice text falls back to placeholder strings.
     */
    private void bindAnchorDetail(LiveDetailEntityV4 data) {
        LiveDetailEntityV4.AnchorDetailBean anchorDetail = data.getAnchorDetail();
        if (anchorDetail != null) {
            String userId = anchorDetail.getUserId();

            // 主播本人不显示关注按钮
            if (String.valueOf(LoginManager.getUserId())
                    .equals(userId)) {
                followButton.setVisibility(View.INVISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
            }

            headImageUrl = anchorDetail.getHeadImageUrl();
            if (!TextUtils.isEmpty(headImageUrl)) {
                ImgLoadUtil.loadImageWithDefault(getContext(), headImageUrl, headImage,
                        R.mipmap.ic_default_avatar);
            }
            String nickname = anchorDetail.getNickname();
            nicknameView.setText(nickname);
            String profile = anchorDetail.getProfile();
            profileView.setText(TextUtils.isEmpty(profile) ? "暂无简介" : profile);

            setFollowState(StringParser.toInt(anchorDetail.getFansType()));

            ImgLoadUtil.loadImage(getContext(), anchorDetail.getLevelImg(), levelImage);

            if (TextUtils.isEmpty(data.getSystemDesc())) {
                noticeView.setText("暂无主播公告");
            } else {
                noticeView.setText(data.getSystemDesc());
            }
        }
    }

    /**
     * fansType 1 selects the button and 0 clears it; any other parsed value leaves the current
     * state unchanged.
     */
    private void setFollowState(int fansType) {
        if (1 == fansType) {
            followButton.setSelected(true);
        } else if (0 == fansType) {
            followButton.setSelected(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
    }

    /**
     * A refresh started while a child is loading more is ended immediately; otherwise the children
     * get a start event with value -1 and the header detail is reloaded. The pull animation then
     * stops only when a child posts the refresh-end event, not when the detail response arrives.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();

        // 子页面正在加载更多时不刷新
        if (loadingPage0 || loadingPage1 || loadingPage2) {
            getRefreshLayout().finishRefresh();
            return;
        }

        LiveEventBus.get("KEY_ANCHOR_REFRESH_START____" + hashCode(), Integer.class)
                .post(-1);

        viewModel.loadAnchorDetail();
    }
}
