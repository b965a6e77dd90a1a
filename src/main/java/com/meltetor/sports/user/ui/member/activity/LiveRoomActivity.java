/*
 * Shows a member-level screen: a looping horizontal gallery of level cards, the benefit list for
 * the selected level, a level badge icon and an embedded member task fragment. initVM obtains
 * MemberVM, initView injects the routed flag and adds the task fragment, initData requests level
 * and privilege data, and the observers registered in bindEvent fill the views. The privilege
 * response builds both the card list and a per-level benefit map, then runs gallery setup, benefit
 * update and progress update in that order. currentLevel is shared state written by both
 * observers, the gallery selection listener and each update method, and it selects the badge, the
 * benefit list and the highlighted card.
 */
package com.meltetor.sports.user.ui.member.activity;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.manager.RouteManager;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.databinding.ActivityLiveRoomBinding;
import com.meltetor.sports.user.ui.member.adapter.MemberBenefisAdapter;
import com.meltetor.sports.user.ui.member.adapter.MemberGllayLoopAdapter;
import com.meltetor.sports.user.ui.member.bean.GallyBean;
import com.meltetor.sports.user.ui.member.bean.MemberLevelBean;
import com.meltetor.sports.user.ui.member.bean.MemberQuanYiBean;
import com.meltetor.sports.user.ui.member.fragment.MyMemberTaskFragment;
import com.meltetor.sports.user.ui.member.vm.MemberVM;
import com.meltetor.sports.user.ui.member.weight.gally.GalleryLayoutManager;
import com.meltetor.sports.user.ui.member.weight.gally.ScaleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/USER/MyMemberActivity")
public class LiveRoomActivity extends BaseRefreshActivity {
    /**
     * Gallery cards, one per kept privilege detail (at most 10), replaced with a new list on every
     * privilege response.
     */
    private List<GallyBean> datas;

    /**
     * Filled from the "ischangeDailyTask" extra by the routing injection in initView, which runs
     * before the task fragment reads it.
     */
    @Autowired
    public boolean changeDailyTask;
    private ActivityLiveRoomBinding binding;
    private MemberBenefisAdapter benefitsAdapter;
    private MemberVM memberVM;
    private MemberGllayLoopAdapter galleryAdapter;
    /**
     * Benefit rows keyed by level number; entries are only put, never removed, so a later response
     * overwrites the levels it contains and leaves the others.
     */
    HashMap<Integer, List<MemberQuanYiBean.PrivilegeDetailsBean.PrivilegeNameToValuesBean>> privilegeDetailsMap = new HashMap<>();
    private List<MemberQuanYiBean.PrivilegeDetailsBean> privilegeDetailsList;
    /**
     * Ten badge drawables indexed directly by currentLevel, so currentLevel must stay within 0..9
     * when updateLevelProgress runs.
     */
    private int[] iconIds = {R.drawable.ic_member_level_0, R.drawable.ic_member_level_1, R.drawable.ic_member_level_2, R.drawable.ic_member_level_3, R.drawable.ic_member_level_4, R.drawable.ic_member_level_5, R.drawable.ic_member_level_6, R.drawable.ic_member_level_7, R.drawable.ic_member_level_8, R.drawable.ic_member_level_9};
    private int currentLevel = 0;
    /**
     * False until the first gallery selection callback; that first callback only records the
     * level, and later ones also refresh the benefits and badge.
     */
    private boolean isFirstScroll = false;

    /**
     * Reads the privilege list and datas built by the privilege observer, so it must run after
     * they are filled.
     */
    private void setupGallery(MemberQuanYiBean memberQuanYiBean) {
        if (memberQuanYiBean != null) {
            this.currentLevel = memberQuanYiBean.getCurrentLevel();
        }
        GalleryLayoutManager galleryLayoutManager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        // Initial position: item count * 1000, offset by the current level
        int size = this.privilegeDetailsList != null ? this.privilegeDetailsList.size() * 1000 : 0;
        // For example, with 10 levels and current level 3 the start position is 10 * 1000 + 3 =
        // 10003, and 10003 % 10 lands on list index 3; starting far from zero leaves room to
        // scroll left as well as right.
        galleryLayoutManager.attach(this.binding.tabList, size + this.currentLevel);
        galleryLayoutManager.setItemTransformer(new ScaleTransformer());
        galleryLayoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View view, int position) {
                if (LiveRoomActivity.this.privilegeDetailsList != null) {
                    // The modulo maps the unbounded adapter position back to a list index, e.g.
                    // 10007 % 10 = 7.
                    MemberQuanYiBean.PrivilegeDetailsBean privilegeDetailsBean = LiveRoomActivity.this.privilegeDetailsList.get(position % LiveRoomActivity.this.privilegeDetailsList.size());
                    if (privilegeDetailsBean != null) {
                        LiveRoomActivity.this.currentLevel = privilegeDetailsBean.getLevel();
                    }
                }
                if (LiveRoomActivity.this.isFirstScroll) {
                    // Null arguments keep the currentLevel set above: updateBenefits swaps the
                    // benefit list, while updateLevelProgress only changes the badge, because its
                    // card block needs a non-null bean.
                    LiveRoomActivity.this.updateBenefits(null);
                    LiveRoomActivity.this.updateLevelProgress(null);
                }
                LiveRoomActivity.this.isFirstScroll = true;
            }
        });
        // updateLevelProgress edits the items of datas and then notifies this adapter to redraw.
        MemberGllayLoopAdapter memberGllayLoopAdapter = new MemberGllayLoopAdapter(this.mContext, this.datas);
        this.galleryAdapter = memberGllayLoopAdapter;
        this.binding.tabList.setAdapter(memberGllayLoopAdapter);
    }

    /**
     * Called from initView with an empty list, so the benefits adapter exists before any data
     * arrives.
     */
    private void setupBenefitsList() {
        this.binding.itemList.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.benefitsAdapter = new MemberBenefisAdapter(new ArrayList(), this);
        this.binding.itemList.setAdapter(this.benefitsAdapter);
    }

    /**
     * A non-null bean first adopts the server's current level. If the map has no entry for that
     * level, the list keeps whatever it showed before.
     */
    private void updateBenefits(MemberQuanYiBean memberQuanYiBean) {
        if (memberQuanYiBean != null) {
            this.currentLevel = memberQuanYiBean.getCurrentLevel();
        }
        List<MemberQuanYiBean.PrivilegeDetailsBean.PrivilegeNameToValuesBean> list = this.privilegeDetailsMap.get(Integer.valueOf(this.currentLevel));
        if (list != null) {
            this.benefitsAdapter.setNewData(list);
        }
    }

    /**
     * Always updates the badge. Card states and progress are rewritten only when a bean is given,
     * which happens only from the privilege observer.
     */
    private void updateLevelProgress(MemberQuanYiBean memberQuanYiBean) {
        if (memberQuanYiBean != null) {
            this.currentLevel = memberQuanYiBean.getCurrentLevel();
        }
        this.binding.sxIvLevel.setImageResource(this.iconIds[this.currentLevel]);
        if (memberQuanYiBean != null) {
            // Cards at or below the current level become reached (state 2, 100%) and higher ones
            // unreached (state 1, 0%); the current card is then overwritten with state 0 below.
            for (int i = 0; i < this.datas.size(); i++) {
                if (i <= this.currentLevel) {
                    this.datas.get(i).setGetThisLevel(2);
                    this.datas.get(i).setCurrentProgress(100);
                } else {
                    this.datas.get(i).setGetThisLevel(1);
                    this.datas.get(i).setCurrentProgress(0);
                }
            }
            int progress = 100;
            try {
                int currentLevelValue = memberQuanYiBean.getCurrentLevelValue();
                int currentLevelMinValue = memberQuanYiBean.getCurrentLevelMinValue();
                // Progress within the current level, e.g. value 150, level min 100, next min 300
                // gives (150 - 100) / (300 - 100) * 100 = 25; if a getter throws, progress stays
                // at 100.
                progress = (int) ((float) (currentLevelValue - currentLevelMinValue) / (memberQuanYiBean.getNextLevelMinValue() - currentLevelMinValue) * 100.0f);
            } catch (Exception ignored) {
            }
            // Indexing datas by currentLevel assumes card index equals level number, i.e. the
            // levels are listed from 0 in order.
            this.datas.get(this.currentLevel).setCurrentProgress(progress);
            this.datas.get(this.currentLevel).setToNextVlue(memberQuanYiBean.getRemainValue());
            this.datas.get(this.currentLevel).setGetThisLevel(0);
            // The last card counts as the top level: it gets the top-level message and a full bar;
            // any other current card shows the remaining points from getRemainValue.
            if (this.currentLevel == this.datas.size() - 1) {
                this.datas.get(this.currentLevel).setDwonString("您已是最高等级会员啦！！");
                this.datas.get(this.currentLevel).setCurrentProgress(100);
            } else {
                this.datas.get(this.currentLevel).setDwonString("加油! 还有" + memberQuanYiBean.getRemainValue() + "分升为更高级会员");
            }
            // The gallery adapter was set in setupGallery, which runs just before this in the
            // privilege observer.
            this.binding.tabList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void bindEvent() {
        // Level response: sets currentLevel and shows the current level value as the subtitle;
        // exceptions are printed and the view is left as it was.
        this.memberVM.level.observe(this, new Observer<LiveDataResult<MemberLevelBean>>() {
            @Override
            public void onChanged(LiveDataResult<MemberLevelBean> liveDataResult) {
                if (liveDataResult != null) {
                    try {
                        MemberLevelBean bean = liveDataResult.getData();
                        if (bean != null) {
                            LiveRoomActivity.this.currentLevel = bean.getCurrentLevel();
                            int currentLevelValue = bean.getCurrentLevelValue();
                            LiveRoomActivity.this.binding.subtitleText.setText("" + currentLevelValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Privilege response: builds the cards and benefit map, then configures the gallery and
        // both updates. A null result makes getData throw inside the try, and the catch prints it.
        this.memberVM.quanYi.observe(this, new Observer<LiveDataResult<MemberQuanYiBean>>() {
            @Override
            public void onChanged(LiveDataResult<MemberQuanYiBean> liveDataResult) {
                try {
                    // Replaced before the bean is checked, so a null bean or an empty detail list
                    // still leaves datas as a new empty list.
                    LiveRoomActivity.this.datas = new ArrayList();
                    MemberQuanYiBean bean = liveDataResult.getData();
                    if (bean != null) {
                        List<MemberQuanYiBean.PrivilegeDetailsBean> privilegeDetails = bean.getPrivilegeDetails();
                        if (privilegeDetails == null || privilegeDetails.size() <= 0) {
                            return;
                        }
                        // Capped at 10 entries, the same count as iconIds.
                        if (privilegeDetails.size() > 10) {
                            LiveRoomActivity.this.privilegeDetailsList = privilegeDetails.subList(0, 10);
                        } else {
                            LiveRoomActivity.this.privilegeDetailsList = privilegeDetails;
                        }
                        // Each kept detail adds its benefits to the map under its level and
                        // appends an unreached card labelled "V" plus the level, holding that
                        // level's minimum value.
                        for (MemberQuanYiBean.PrivilegeDetailsBean privilegeDetailsBean : LiveRoomActivity.this.privilegeDetailsList) {
                            LiveRoomActivity.this.privilegeDetailsMap.put(Integer.valueOf(privilegeDetailsBean.getLevel()), privilegeDetailsBean.getPrivilegeNameToValues());
                            GallyBean gallyBean = new GallyBean();
                            gallyBean.setLevel("V" + privilegeDetailsBean.getLevel());
                            gallyBean.setCurrentProgress(0);
                            gallyBean.setNeedValue(privilegeDetailsBean.getLevelMinValue());
                            gallyBean.setGetThisLevel(1);
                            LiveRoomActivity.this.datas.add(gallyBean);
                        }
                        // Order matters: setupGallery attaches the adapter and reads datas,
                        // updateBenefits needs the map, and updateLevelProgress calls
                        // notifyDataSetChanged on the adapter that setupGallery set.
                        LiveRoomActivity.this.setupGallery(bean);
                        LiveRoomActivity.this.updateBenefits(bean);
                        LiveRoomActivity.this.updateLevelProgress(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A tap on the title bar closes the screen.
        this.binding.titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveRoomActivity.this.finish();
            }
        });
        // A tap on the refresh layout opens the "/USER/AccInRecActivity" route.
        this.binding.refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteManager.navigateTo(LiveRoomActivity.this, "/USER/AccInRecActivity");
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests start together; their results arrive through the observers registered in
        // bindEvent.
        this.memberVM.loadLevel();
        this.memberVM.loadQuanYi();
    }

    @Override
    protected void initImmersionBar() {
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.5f).statusBarColor(R.color.transparent).navigationBarColor(com.meltetor.sports.baselib.R.color.transparent).init();
        } else {
            ImmersionBar.with(this).statusBarColor(getStatusBarColor()).statusBarColor(R.color.transparent).navigationBarColor(com.meltetor.sports.baselib.R.color.transparent).init();
        }
    }

    @Override
    protected void initVM() {
        this.memberVM = getViewModel(MemberVM.class);
    }

    @Override
    protected void initView() {
        // Injection must come before the fragment is built on the next line, or changeDailyTask
        // would still hold its default false.
        RouteManager.instance.inject(this);
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.member_task_container, MyMemberTaskFragment.newInstance(this.changeDailyTask)).commitAllowingStateLoss();
        setupBenefitsList();
    }

    @Override
    protected boolean openAsyncLoadLayout() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // No layout id is used; the view comes from viewBindRootView.
        return 0;
    }

    @Override
    public View viewBindRootView() {
        // Every other method reads binding, which is assigned only here.
        ActivityLiveRoomBinding inflated = ActivityLiveRoomBinding.inflate(getLayouInflater());
        this.binding = inflated;
        return inflated.getRoot();
    }
}
