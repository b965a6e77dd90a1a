/*
 * Shows one paid or free expert pick in full: its title, author, matches, stats, and a bottom
 * action bar for following, paying or viewing. The flow starts in initVM, which hands the intent's
 * params to DetailMaterialVM. initData asks for the detail, and each result reaches an observer
 * set up in observeViewModel. That observer replaces the shared detail field and calls bindDetail,
 * which then triggers the author-side requests for other picks, hot experts and the payer list.
 * Follow, like and buy actions call the view model and then rebind or refetch. Login, logout,
 * follow and video events travel over LiveEventBus, and the video keys are suffixed with the
 * caller's code.
 */
package com.meltetor.sports.sdty2.view.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.constant.RouterIntent;
import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.event.FloatWindowEvent;
import com.meltetor.sports.baselib.entity.LogoutEvent;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.api.ResourceConfigApi;
import com.meltetor.sports.common.api.encrypt.StringChartEncrypt;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.data.bean.FollowState;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.manager.levitation.FloatWindowManager;
import com.meltetor.sports.common.utils.CommondUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.utils.NavigationUtils;
import com.meltetor.sports.common.utils.RecyclerViewLayoutManagerUtil;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.common.utils.TimeUtil;
import com.meltetor.sports.common.widget.FollowLayout1;
import com.meltetor.sports.common.widget.dialog.ConfirmCancleDialog;
import com.meltetor.sports.manager.ChannelInfoManager;
import com.meltetor.sports.manager.VibratorManager;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.MaterialDetailParams;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty1.utils.ShareTextUitl;
import com.meltetor.sports.sdty2.entity.MaterialLabel;
import com.meltetor.sports.sdty2.entity.MaterialLabelCreator;
import com.meltetor.sports.sdty2.model.entity.EventMtlBuyBean;
import com.meltetor.sports.sdty2.model.entity.MaterialBuy;
import com.meltetor.sports.sdty2.model.entity.MaterialConfigUtil;
import com.meltetor.sports.sdty2.model.entity.MaterialData;
import com.meltetor.sports.sdty2.model.entity.MaterialDetail;
import com.meltetor.sports.sdty2.model.entity.MaterialDetailAuthor;
import com.meltetor.sports.sdty2.model.entity.MaterialDetailMatch;
import com.meltetor.sports.sdty2.model.entity.MaterialDetailWallet;
import com.meltetor.sports.sdty2.model.entity.ProphecyListBean;
import com.meltetor.sports.sdty2.model.vm.DetailMaterialVM;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialAdapter;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialDetailHotExpertAdapter;
import com.meltetor.sports.sdty2.view.widget.MaterialDetailMatchView;
import com.meltetor.sports.sdty2.view.widget.MaterialDetailPayDetailDialog;
import com.meltetor.sports.sdty2.view.widget.MaterialPaySuccessToast;
import com.meltetor.sports.sdty2.widget.MaterialLabelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 有料方案详情
 */
@Route(path = "/MATERIAL/MyProfileActivity")
public class MyProfileActivity extends SystemBarActivity {

    /**
     * Returned from getPlaceholderView; its retry listener re-shows the loading state and requests
     * the detail again.
     */
    private PlaceholderView placeholderView;
    private TextView buyButton, titleText, playTypeText, dateText, lockText, priceText, paidText, likeCountText;
    private TextView walletBalanceText, reasonText, soldCountText, weekRecordText, streakText, viewCountText;
    private TextView nicknameText, countdownText, followButton;
    private ImageView backButton, shareButton, resultIcon, avatar, likeIcon, payTypeIcon, payTypeImage, specialTypeIcon, specialBadge;
    private LinearLayout bottomLeftLayout, hotExpertLayout, moreMaterialLayout, buyersLayout, unlockedLayout, lockLayout2, authorLayout, avatarLayout, rewardLayout;
    private RelativeLayout lockLayout, loginBanner, contentPanel;
    private ViewGroup payLockLayout, likeLayout;
    private RecyclerView materialRecycler, expertRecycler;
    private MaterialAdapter materialAdapter;
    private MaterialDetailHotExpertAdapter expertAdapter;
    private MaterialLabelView labelView;
    private FollowLayout1 followLayout;
    private MaterialDetailMatchView matchView1, matchView2;

    private View matchDivider;

    private DetailMaterialVM viewModel;
    private CountDownTimer countDownTimer;

    /**
     * Set to true only by the other-pick observer and never set back to false here;
     * updateBottomLayout reads it to choose between other picks and hot experts.
     */
    private boolean hasOtherScheme = false;
    private List<ProphecyListBean.RankingBean> hotExperts = new ArrayList<>();
    /**
     * Set to true only when a non-empty hot-expert list arrives; it is used only when
     * hasOtherScheme is false.
     */
    private boolean hasHotExpert2 = false;
    /**
     * Starts as an empty list, so the size check in updateBuyersVisibility cannot meet null; it is
     * replaced only by a non-empty payer list.
     */
    private List<MaterialBuy> buyList2 = new ArrayList<>();

    /**
     * Starts as an empty object so that click handlers fired before the first load do not
     * dereference null; a successful detail load or purchase replaces it.
     */
    private MaterialDetail detail = new MaterialDetail();
    /**
     * Set when a purchase request is sent and cleared when buyData answers; it decides whether the
     * pay-success toast is shown.
     */
    private boolean buying = false;
    /**
     * Copied from the launch params; when true, initData tells the caller's channel to show its
     * video.
     */
    private boolean showVideo;
    /**
     * Appended to the LiveEventBus keys for showing and closing video, so only listeners that use
     * the same code get these events.
     */
    private int fromActivityCode;

    /**
     * Sends params as the "params" extra, using the fragment's activity as the context for a
     * Fragment owner. A null owner, or an owner that is neither a Fragment nor an Activity, starts
     * nothing.
     */
    public static void start2(LifecycleOwner owner, MaterialDetailParams params) {
        if (owner == null) return;

        if (owner instanceof Fragment) {
            Fragment fragment = (Fragment) owner;
            Intent intent = new Intent(fragment.getActivity(), MyProfileActivity.class);
            intent.putExtra("params", params);
            fragment.startActivity(intent);
        } else if (owner instanceof Activity) {
            Activity activity = (Activity) owner;
            Intent intent = new Intent(activity, MyProfileActivity.class);
            intent.putExtra("params", params);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.osl;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Reads the params extra and passes it to the view model. If the extra is missing or of
     * another type, setParams is never called and showVideo and fromActivityCode keep their
     * defaults of false and 0.
     */
    @Override
    public void initVM() {
        viewModel = getViewModel(DetailMaterialVM.class);
        Intent intent = getIntent();
        if (intent != null) {
            Serializable obj = intent.getSerializableExtra("params");
            if (obj instanceof MaterialDetailParams) {
                MaterialDetailParams params = (MaterialDetailParams) obj;
                if (params != null) {
                    showVideo = params.isShowVideo();
                    fromActivityCode = params.getFromActivityHasCode();
                    viewModel.setParams(params);
                }
            }
        }
    }

    /**
     * Looks up every view field; bindEvent dereferences these fields, so this must run before
     * bindEvent does.
     */
    @Override
    protected void initView() {
        /** 底部警告语句 */
        TextView warnText = findView(R.id.z5b);
        // Builds the disclaimer from a fixed prefix, the constant word and a fixed suffix.
        warnText.setText("以上仅代表专家个人观点，不构成实际" + StringChartEncrypt.DISCLAIMER_WORD + "建议");

        placeholderView = findView(R.id.hM);
        backButton = findView(R.id.hPf);
        shareButton = findView(R.id.tN);
        titleText = findView(R.id.wQ);
        // Makes the title bold through its paint instead of a bold typeface.
        titleText.getPaint().setFakeBoldText(true);

        playTypeText = findView(R.id.fBo);
        dateText = findView(R.id.hIm);
        countdownText = findView(R.id.fBp);
        resultIcon = findView(R.id.fB9);
        avatar = findView(R.id.lYy);
        nicknameText = findView(R.id.eIx);
        avatarLayout = findView(R.id.f97);
        labelView = findView(R.id.fGy);

        weekRecordText = findView(R.id.fBn);
        streakText = findView(R.id.fB1);

        followLayout = findView(R.id.fBf);
        matchView1 = findView(R.id.fBb);
        matchView2 = findView(R.id.fBw);
        matchDivider = findView(R.id.fBs);

        contentPanel = findView(R.id.fFb);

        rewardLayout = findView(R.id.fFs);
        paidText = findView(R.id.fFm);
        payTypeImage = findView(R.id.fFw);

        buyersLayout = findView(R.id.fFh);
        soldCountText = findView(R.id.fF2);

        reasonText = findView(R.id.fF);
        viewCountText = findView(R.id.fF0);
        lockLayout = findView(R.id.fBu);

        lockText = findView(R.id.fBv);
        likeIcon = findView(R.id.eIt);
        likeCountText = findView(R.id.fBy);
        likeLayout = findView(R.id.fFi);
        bottomLeftLayout = findView(R.id.fB);


        authorLayout = findView(R.id.fBq);
        materialRecycler = findView(R.id.fB0);
        // Other picks are shown in a vertical list with the author hidden, because they all come
        // from the author already shown on this page.
        materialRecycler.setLayoutManager(RecyclerViewLayoutManagerUtil.getVerticalManager(getContext()));
        materialAdapter = new MaterialAdapter();
        materialAdapter.setShowAuthor(false);
        materialRecycler.setAdapter(materialAdapter);

        hotExpertLayout = findView(R.id.fBm);
        moreMaterialLayout = findView(R.id.fBh);
        expertRecycler = findView(R.id.fB2);
        expertRecycler.setLayoutManager(RecyclerViewLayoutManagerUtil.getHorizontalManager(getContext()));
        // The adapter starts on the hotExperts list, and the observer later swaps it out with
        // setNewData.
        expertAdapter = new MaterialDetailHotExpertAdapter(hotExperts);
        expertRecycler.setAdapter(expertAdapter);

        lockLayout2 = findView(R.id.z5o);
        followButton = findView(R.id.z54);
        payLockLayout = findView(R.id.z5p);
        walletBalanceText = findView(R.id.gO);
        buyButton = findView(R.id.z51);

        loginBanner = findView(R.id.z5x);
        priceText = findView(R.id.z5t);
        payTypeIcon = findView(R.id.z5j);
        specialTypeIcon = findView(R.id.z58);
        unlockedLayout = findView(R.id.z5f);

        specialBadge = findView(R.id.z5s);
    }

    /**
     * Shows the page loading state and requests the detail; the result arrives in the materialData
     * observer, which hides the loading state again.
     */
    @Override
    protected void initData() {
        showPageLoading();
        viewModel.getMaterialDetail();

        // Posts true on the show-video key suffixed with fromActivityCode, so that only the
        // caller's listener reacts.
        if (showVideo) {
            LiveEventBus.get("MATERIAL_LIVE_SHOW_VIDEO" + fromActivityCode).post(true);
        }
    }

    /**
     * Wires every click handler and then calls observeViewModel, so the observers exist before any
     * answer they depend on arrives.
     */
    @Override
    protected void bindEvent() {
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                viewModel.getMaterialDetail();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The avatar, the avatar row and the author row each open the author's page with mode 3,
        // and they do nothing until a detail with an author is bound.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.getAuthorVo() != null) {
                    AccResetPwActivity.launch(getContext(), detail.getAuthorVo().getUserId(), 3);
                }
            }
        });
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.getAuthorVo() != null) {
                    AccResetPwActivity.launch(getContext(), detail.getAuthorVo().getUserId(), 3);
                }
            }
        });
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow();
            }
        });
        VibratorManager.instance.hookViews(followLayout);
        // buyList2 is never null, so the dialog opens even with an empty list. setData is called
        // after show, and it passes the pay type so the list can be labelled.
        buyersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyList2 != null) {
                    MaterialDetailPayDetailDialog dialog = new MaterialDetailPayDetailDialog(MyProfileActivity.this);
                    dialog.show();
                    dialog.setData(buyList2, detail.getPayType());
                }
            }
        });
        authorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.getAuthorVo() != null) {
                    AccResetPwActivity.launch(getContext(), detail.getAuthorVo().getUserId(), 3);
                }
            }
        });
        // Any exception thrown here, such as a bad position or a context that is not an Activity,
        // is caught and printed rather than crashing.
        materialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    MaterialData item = materialAdapter.getData().get(position);
                    NavigateToDetailUtil.toMaterialDetail((Activity) mContext, String.valueOf(item.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        moreMaterialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateToDetailUtil.toMaterialList(MyProfileActivity.this, 0);
            }
        });
        // The size check guards against a position that is stale after setNewData has replaced the
        // list.
        expertAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (expertAdapter.getData().size() > position) {
                        ProphecyListBean.RankingBean item = expertAdapter.getData().get(position);
                        AccResetPwActivity.launch(getContext(), item.getUserId(), 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A logged-in user gets the dialog loading state before toggleFollow runs; anyone else is
        // sent to login.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.isLogin()) {
                    showDialogLoading();
                    toggleFollow();
                } else {
                    NavigationUtils.toLogin(MyProfileActivity.this);
                }
            }
        });
        // Checks the wallet against the price for the current pay type. Type "1" compares the
        // integral with the price and buys at once; other types compare the balance and then the
        // top-up balance. For example, with price 5, balance 8 and top-up balance 300, the check
        // 300 < 5*100 fails and the recharge dialog opens instead of the confirmation.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.isLogin()) {
                    if (detail != null) {
                        MaterialDetailWallet wallet = detail.getResultProphecyWalletVO();
                        if (wallet == null) {
                            return;
                        }
                        // The pay type is copied from the detail onto the wallet so that the
                        // wallet checks below read the current type.
                        wallet.setPayType(detail.getPayType());

                        long price = StringParser.parseLong(wallet.getActualPrice());
                        long ticket = StringParser.parseLong(wallet.getIntegral());
                        double balance = wallet.getBalance();

                        // For type "1", an integral of 12 against a price of 10 passes; for any
                        // other type the double balance is compared with the long price.
                        boolean canPurchase = "1".equals(wallet.getPayType()) ? ticket >= price : balance >= price;

                        if (canPurchase) {
                            if ("1".equals(wallet.getPayType())) {//球票 直接购买
                                showDialogLoading();
                                viewModel.buy(detail.getId());
                                buying = true;
                            } else {
                                long topUpBalance = StringParser.parseLong(wallet.getTopUpBalance());
                                // The confirmation needs at least price*100 in top-up balance, so
                                // a price of 5 needs 500.
                                if (topUpBalance >= (price * 100)) {
                                    confirmBuy(AppUtils.getStringById(R.string.vd) + price + "球" +
                                            "钻" +
                                            "购买专家有料");
                                } else {
                                    showRechargeDialog(detail.getPayType(), "立即充值", "充值球钻不足," +
                                            "非充值球钻仅能赠送礼物");
                                }
                            }
                        } else {//余额不足
                            // When there is not enough to pay, the dialog text depends on the
                            // type: type "1" gets an empty title and a prompt to get tickets, and
                            // the others get a top-up prompt.
                            if ("1".equals(wallet.getPayType())) {
                                showRechargeDialog(detail.getPayType(), "", "球票余额不足," +
                                        "是否前往获取球票");
                            } else {
                                showRechargeDialog(detail.getPayType(), "立即充值", "球钻余额不足," +
                                        "请前往充值");
                            }
                        }
                    }
                } else {
                    NavigationUtils.toLogin(MyProfileActivity.this);
                }
            }
        });
        VibratorManager.instance.hookViews(buyButton);
        // Does nothing once the pick is liked. Otherwise it disables the row until the callback
        // runs so that repeat taps cannot send a second request.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail.isLike()) {
                    return;
                }
                likeLayout.setEnabled(false);
                viewModel.like(detail.getId(), new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        detail.setLike(true);
                        likeIcon.setSelected(true);
                        likeCountText.setSelected(true);
                        // The count shown is the stored count plus one, for example "7" becomes
                        // "8". detail's likeCount string is not changed, so the next
                        // bindDetailStats shows whatever count the detail then holds.
                        int likeCount = StringParser.parseInt(detail.getLikeCount());
                        String text = "" + (likeCount + 1);
                        likeCountText.setText(text);
                        likeLayout.setEnabled(true);
                    }

                    @Override
                    public void onFailed(int status, String errorMsg) {
                        ToastUtils.show(TextUtils.isEmpty(errorMsg) ? "网络出了小差，连接失败~" : errorMsg);
                        likeLayout.setEnabled(true);
                    }
                });
            }
        });

        // ViewModel 通用观察
        observeViewModel();
    }

    /**
     * exitPage already calls finish, and super.onBackPressed then runs the default back handling.
     */
    @Override
    public void onBackPressed() {
        exitPage();
        super.onBackPressed();
    }

    /**
     * Cancels the countdown so that no more ticks touch the countdown text after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Acts only when the activity is really finishing, so going to the background or opening
        // another page posts nothing.
        if (!isFinishing()) return;
        // Passes on the floating window's full-screen and list-cover flags when it is showing, and
        // sends both as false otherwise.
        if (FloatWindowManager.getInstance().isShowing()) {
            boolean showFullScreen = FloatWindowManager.getInstance().isShowFullScreen();
            boolean showListCover = FloatWindowManager.getInstance().isShowListCover();

            LiveEventBus.get("MATERIAL_LIVE_CLOSE_VIDEO" + fromActivityCode).post(new FloatWindowEvent(showFullScreen, showListCover));
        } else {
            //都设置隐藏
            LiveEventBus.get("MATERIAL_LIVE_CLOSE_VIDEO" + fromActivityCode).post(new FloatWindowEvent(false, false));
        }
    }

    private void exitPage() {
        finish();
    }

    /**
     * 绑定详情数据
     */
    private void bindDetail(MaterialDetail detailNew) {
        // The order matters: bindDetailStats sets contentPanel's visibility, and
        // updateBottomLayout reads it right after.
        bindHeader(detailNew); //标题时间
        bindAuthorInfo(detailNew, detailNew.getAuthorVo());//作者信息
        bindDetailStats(detailNew); //浏览量，方案内容，料金

        updateBottomLayout();  //其他方案、热门专家
        updateActionLayout(detailNew);  //方案、支付、关注
    }

    /**
     * 标题时间
     */
    private void bindHeader(MaterialDetail detailNew) {
        // Reads the first match's sport id without checking the list first. Sport "2" gets the
        // basketball play-type text and any other id gets the football text.
        titleText.setText(detailNew.getTitle());

        String playMode = "";
        if ("2".equals(detailNew.getMatchList().get(0).getSportId())) {
            //篮球
            playMode = MaterialConfigUtil.getBasketballPlayTypeStr(detailNew.getPlayType());
            playTypeText.setText("篮球·" + playMode);
        } else {
            //足球
            playMode = MaterialConfigUtil.getPlayTypeStr(detailNew.getPlayType());
            playTypeText.setText("足球·" + playMode);
        }

        String createDate = detailNew.getCreatedDate();
        String updateDate = TimeUtil.formatDate(createDate);
        // Falls back to the raw created date when TimeUtil returns an empty string.
        dateText.setText(!TextUtils.isEmpty(updateDate) ? updateDate : createDate);

        // Shows the result icon only when the result parses above 0 and a drawable exists for it;
        // otherwise it shows a countdown to the earliest match.
        int prophecyResult = StringParser.parseInt(detailNew.getProphecyResult());
        int res = MaterialConfigUtil.getProphecyResultIcon(detailNew.getProphecyResult());
        if (prophecyResult > 0 && res > 0) {
            resultIcon.setImageResource(res);
            resultIcon.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.GONE);
        } else {
            List<MaterialDetailMatch> matchList = detailNew.getMatchList();
            if (matchList != null) {
                long matchTime = 0L;
                // With two or more matches, the earlier of the first two start times is used.
                // Times of 1000 and 900 give 900, and a null match counts as 0, which then wins
                // the min.
                if (matchList.size() > 1) {
                    MaterialDetailMatch match = matchList.get(0);
                    MaterialDetailMatch match1 = matchList.get(1);
                    long matchTime1 = match != null ? StringParser.parseLong(match.getMatchTime()) : 0;
                    long matchTime2 = match1 != null ? StringParser.parseLong(match1.getMatchTime()) : 0;
                    matchTime = Math.min(matchTime1, matchTime2);
                } else {
                    MaterialDetailMatch match = matchList.get(0);
                    matchTime = match != null ? StringParser.parseLong(match.getMatchTime()) : 0;
                }
                // The difference goes straight to CountDownTimer, so match times and server time
                // must both be in milliseconds. A match time of 900 and a server time of 400 give
                // a 500 ms countdown, while a past match hides the countdown.
                long diff = matchTime - ResourceConfigApi.getServerTime();
                if (diff > 0) {
                    startCountdown(diff);
                    countdownText.setVisibility(View.VISIBLE);
                } else {
                    countdownText.setText("");
                    countdownText.setVisibility(View.GONE);
                }
                resultIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 作者信息
     */
    private void bindAuthorInfo(MaterialDetail detailNew, MaterialDetailAuthor author) {
        // A null author leaves every author view as it was and skips loadAuthorExtras.
        if (author != null) {
            ImgLoadUtil.loadAvatar(getContext(), author.getHeadUrl(), avatar);
            nicknameText.setText(author.getNickname());

            // The platform label takes priority, the level label is used only when there is no
            // platform label, and the label view is hidden when neither exists.
            MaterialLabel platform = MaterialLabelCreator.platform(author.getPlatformLabel());
            MaterialLabel level = MaterialLabelCreator.level(author.getLevelLabel());
            if (platform != null) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setLabel(platform);
            } else if (level != null) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setLabel(level);
            } else {
                labelView.setVisibility(View.GONE);
            }

            // The record text is the first count, "中", then the second count, so 5 and 3 give
            // "5中3". It is hidden only when both counts are 0.
            int weekWin = StringParser.parseInt(author.getWeekNum());
            int weekLose = StringParser.parseInt(author.getWeekWinCount());
            String str = "" + weekWin + "中" + weekLose;
            weekRecordText.setText(str);
            weekRecordText.setVisibility(weekWin == 0 && weekLose == 0 ? View.GONE : View.VISIBLE);

            // The streak shows as the count plus a suffix constant, and it is hidden below 1.
            int continuousRed = StringParser.parseInt(author.getContinuousRed());
            streakText.setText(continuousRed + StringChartEncrypt.STREAK_SUFFIX);
            streakText.setVisibility(continuousRed >= 1 ? View.VISIBLE : View.GONE);

            boolean isFollow = detailNew.isAttention();
            followLayout.setSelected(isFollow);
            // INVISIBLE keeps the follow button's space in the layout when viewers see their own
            // pick.
            followLayout.setVisibility(isSelfAuthor(author) ? View.INVISIBLE : View.VISIBLE);

            loadAuthorExtras(author);
        }
    }

    /**
     * A null detail counts as not purchased.
     */
    private boolean isPurchased(MaterialDetail detailNew) {
        return detailNew != null ? detailNew.isPurchase() : false;
    }

    /**
     * Reads the detail field, not the argument, so it is only correct once the field holds the
     * detail being bound. Result "6" is the state this method names canceled.
     */
    private boolean isResultCanceled() {
        return detail != null ? "6".equals(detail.getProphecyResult()) : false;
    }

    /**
     * A null detail counts as not followed.
     */
    private boolean isFollowing(MaterialDetail detailNew) {
        return detailNew != null ? detailNew.isAttention() : false;
    }

    /**
     * Free means an empty price or exactly "0", so a string such as "0.00" counts as paid.
     */
    private boolean isFree(MaterialDetail detailNew) {
        String price = detailNew.getPrice();
        return TextUtils.isEmpty(price) || "0".equals(price);
    }

    /**
     * Like isResultCanceled, it reads the field; any result that parses above 0 counts as having a
     * result.
     */
    private boolean hasProphecyResult() {
        return detail != null && StringParser.parseInt(detail.getProphecyResult()) > 0;
    }

    /**
     * Compares the author's id string with the logged-in user's uid. Without a user or uid the
     * compared value is "", which never equals the non-empty author id.
     */
    private boolean isSelfAuthor(MaterialDetailAuthor author) {
        if (author == null) {
            return false;
        }
        String authorUserId = author.getUserId();
        if (TextUtils.isEmpty(authorUserId)) {
            return false;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        String currentUserId = userInfo != null && userInfo.getUid() != null ? "" + userInfo.getUid() : "";
        return authorUserId.equals(currentUserId);
    }

    /**
     * The dialog is dismissed either way, and the request is sent only when the dialog reports
     * confirmed.
     */
    private void onAttentionConfirmed(boolean isCurrentFollowed, MaterialDetailAuthor author, Dialog dialog,
                                      boolean confirmed) {
        dialog.dismiss();
        if (confirmed) {
            requestAttention(isCurrentFollowed, author);
        }
    }

    /**
     * Handles follow changes posted from anywhere. It acts only for this author, and only when the
     * event's state differs from the local one.
     */
    private void onFollowStateChanged(FollowState event) {
        if (event == null || detail == null || detail.getAuthorVo() == null) {
            return;
        }
        MaterialDetailAuthor author = detail.getAuthorVo();
        if (author == null) {
            return;
        }
        String authorUserId = author.getUserId();
        // requestAttention updates detail before it posts its own event, so that event matches the
        // local state and is ignored here instead of flipping it back.
        if (!TextUtils.isEmpty(authorUserId) && authorUserId.equals(event.getUserId()) && (detail.isAttention() != event.isFollow())) {
            followLayout.setSelected(!detail.isAttention());
            // Flips the local state and rebinds the stats and action bar right away, then
            // refetches so that server-side data such as content locks catch up.
            detail.setAttention(!detail.isAttention());
            bindDetailStats(detail);
            updateActionLayout(detail);
            viewModel.getMaterialDetail();
        }
    }

    /**
     * isCurrentFollowed true means an unfollow request. On success the local state is inverted,
     * the view is rebound, the detail is refetched and a follow change is posted for other
     * screens.
     */
    private void requestAttention(boolean isCurrentFollowed, MaterialDetailAuthor author) {
        showDialogLoading();
        // The id is parsed to an int, and that parsed int is what gets posted back as a string.
        int userId = StringParser.parseInt(author.getUserId());
        viewModel.attentionAction(userId, isCurrentFollowed, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                hideDialogLoading();
                ToastUtils.show(isCurrentFollowed ? "已取消对ta的关注" : "关注成功");
                followLayout.setSelected(!isCurrentFollowed);
                detail.setAttention(!isCurrentFollowed);
                bindDetailStats(detail);
                updateActionLayout(detail);
                viewModel.getMaterialDetail();
                FollowState.postFollowChangeEvent(!isCurrentFollowed, "" + userId);
            }

            @Override
            public void onFailed(int status, String errorMsg) {
                hideDialogLoading();
                ToastUtils.show("网络出了小差，连接失败~");
            }
        });
    }

    private void loadAuthorExtras(MaterialDetailAuthor author) {
        viewModel.getOtherScheme(author.getUserId(), detail.getId());
        viewModel.getHotExpert();
        // The payer list is requested only for the author's own pick when both the price and the
        // sold count parse above 0. Each rebind sends all of these requests again.
        if (detail != null && isSelfAuthor(author)
                && StringParser.parseLong(detail.getPrice()) > 0
                && StringParser.parseLong(detail.getSoldCount()) > 0) {
            viewModel.getPayList();
        }
    }

    /**
     * 浏览量、点赞、料金
     */
    private void bindDetailStats(MaterialDetail detailNew) {
        // Fills in the text stats, then decides whether the content panel or the lock shows. Own
        // picks always show the content. Free picks show it when canceled or followed. Paid picks
        // show it when purchased or canceled, and when a result exists they show it only to
        // followers. Every other paid case stays locked.
        String reason = detailNew.getReason();
        reasonText.setText(reason);

        String view = detailNew.getViews() + "人查看";
        viewCountText.setText(view);
        boolean localLike = detailNew.isLike();
        int likeCount = StringParser.parseInt(detailNew.getLikeCount());
        likeIcon.setSelected(localLike);
        likeCountText.setSelected(localLike);
        // Counts of 0 or below show "0", and positive counts go through formatCount.
        likeCountText.setText(likeCount > 0 ? CommondUtil.formatCount(likeCount, mContext) : "0");

        // 付款人数
        String payCount = detailNew.getSoldCount() + "人付款";
        soldCountText.setText(payCount);

        // 球票、球钻 判断
        String payTypeDetail = detailNew.getPayType();
        // Type "1" uses one icon for both the paid amount and the price, and every other type uses
        // the second icon.
        payTypeImage.setImageResource("1".equals(payTypeDetail) ? R.drawable.ljl : R.drawable.lje);

        String paidNum = detailNew.getPrice() + "已付";
        paidText.setText(paidNum);

        String price = detailNew.getPrice() + ("1".equals(payTypeDetail) ? "球票" : "球钻");
        priceText.setText(price);
        payTypeIcon.setImageResource("1".equals(payTypeDetail) ? R.drawable.ljl : R.drawable.lje);

        MaterialDetailWallet wallet = detailNew.getResultProphecyWalletVO();
        // Without a wallet, a zero balance is shown in the unit for the current type.
        String balance = "1".equals(payTypeDetail) ? "球票余额: 0球票" : "球钻余额: 0球钻";
        if (wallet != null) {
            balance = "1".equals(payTypeDetail) ? "球票余额: " + wallet.getIntegral() + "球票" :
                    "球钻余额: " + StringUtils.formatBalance("" +
                            wallet.getBalance()) + "球钻";
        }
        walletBalanceText.setText(balance);
        // Only type "3" shows the extra type icon and badge.
        specialTypeIcon.setVisibility("3".equals(payTypeDetail) ? View.VISIBLE : View.GONE);
        specialBadge.setVisibility("3".equals(payTypeDetail) ? View.VISIBLE : View.GONE);


        // visible records whether the content panel ended up shown; it controls the height fix
        // below and is passed to the match views.
        boolean visible = false;
        if (isSelfAuthor(detailNew.getAuthorVo())) {
            //是自己  显示全部
            contentPanel.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.GONE);
            visible = true;

            updateBuyersVisibility();
            rewardLayout.setVisibility(View.GONE);
        } else {
            //不是自己
            buyersLayout.setVisibility(View.GONE);
            // On a free pick the reward row stays hidden in every branch.
            if (isFree(detailNew)) {
                //免费
                if (isResultCanceled()) {
                    contentPanel.setVisibility(View.VISIBLE);
                    lockLayout.setVisibility(View.GONE);
                    visible = true;

                    rewardLayout.setVisibility(View.GONE);
                } else {
                    rewardLayout.setVisibility(View.GONE);
                    if (isFollowing(detailNew)) {
                        contentPanel.setVisibility(View.VISIBLE);
                        lockLayout.setVisibility(View.GONE);
                        visible = true;
                    } else {
                        lockLayout.setVisibility(View.VISIBLE);
                        contentPanel.setVisibility(View.GONE);
                    }
                }
            } else {
                if (isPurchased(detailNew)) {
                    contentPanel.setVisibility(View.VISIBLE);
                    lockLayout.setVisibility(View.GONE);
                    visible = true;

                    // A purchased paid pick is the only case in this method where the reward row
                    // can appear.
                    updateRewardVisibility();
                } else {
                    if (isResultCanceled()) {
                        contentPanel.setVisibility(View.VISIBLE);
                        lockLayout.setVisibility(View.GONE);
                        visible = true;

                        rewardLayout.setVisibility(View.GONE);
                    } else {
                        // A paid pick that is not bought and not canceled, but has a result, is
                        // gated on following instead of payment.
                        if (hasProphecyResult()) {
                            rewardLayout.setVisibility(View.GONE);
                            if (isFollowing(detailNew)) {
                                contentPanel.setVisibility(View.VISIBLE);
                                lockLayout.setVisibility(View.GONE);
                                visible = true;
                            } else {
                                lockLayout.setVisibility(View.VISIBLE);
                                contentPanel.setVisibility(View.GONE);
                            }
                        } else {
                            contentPanel.setVisibility(View.GONE);
                            lockLayout.setVisibility(View.VISIBLE);

                            rewardLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        if (visible) {
            // Posted so that it runs after layout, when reasonText has a real height. The panel
            // becomes that height plus dp_100, so 240 px of text and a 300 px dimen give 540 px.
            reasonText.post(new Runnable() {
                @Override
                public void run() {
                    int textHeight = reasonText.getHeight();
                    int extra = (int) getContext().getResources().getDimension(R.dimen.dp_100);
                    ViewGroup.LayoutParams lp = contentPanel.getLayoutParams();
                    lp.height = textHeight + extra;
                    contentPanel.setLayoutParams(lp);
                }
            });
        }

        updateMatches(detailNew, visible);

    }

    private void updateMatches(MaterialDetail detailNew, boolean visible) {
        List<MaterialDetailMatch> matchList = detailNew.getMatchList();
        // An empty list changes nothing, so views from an earlier bind stay as they were. At most
        // two matches are shown.
        if (!matchList.isEmpty()) {
            MaterialDetailMatch match = matchList.get(0);
            String prophecyResult = detailNew.getProphecyResult();
            matchView1.setData(match, prophecyResult, visible);
            if (matchList.size() > 1) {
                MaterialDetailMatch match1 = matchList.get(1);
                matchDivider.setVisibility(View.VISIBLE);
                matchView2.setVisibility(View.VISIBLE);
                matchView2.setData(match1, prophecyResult, visible);
            } else {
                matchDivider.setVisibility(View.GONE);
                matchView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unfollowing needs the user to confirm in a dialog, while following sends the request
     * straight away. Users who are not logged in are sent to login.
     */
    private void toggleFollow() {
        if (LoginManager.isLogin()) {
            if (detail != null) {
                boolean isCurrentFollowed = detail.isAttention();
                MaterialDetailAuthor author = detail.getAuthorVo();
                if (author != null) {
                    if (isCurrentFollowed) {
                        // The dialog cannot be closed by touching outside it, so the user must
                        // pick one of its buttons.
                        Dialog dialog = new ConfirmCancleDialog(this,
                                ShareTextUitl.getUnfollowTip(author.getNickname()),
                                getResources().getString(R.string.zc),
                                (d, confirmed) -> onAttentionConfirmed(isCurrentFollowed, author, d, confirmed));
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                    } else {
                        requestAttention(isCurrentFollowed, author);
                    }
                }
            }
        } else {
            NavigationUtils.toLogin(this);
        }
    }

    /**
     * Confirming sets buying so that the buyData observer shows the success toast; cancelling only
     * closes the dialog.
     */
    private void confirmBuy(String content) {
        CommonDialog dialog = new CommonDialog(mContext, "", content);
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The loading state is cleared by the buyData observer, whatever the result.
                showDialogLoading();
                viewModel.buy(detail.getId());
                buying = true;
            }
        });
        dialog.show();
        dialog.setSureText("确定");
    }

    /**
     * When the channel hides recharge, the title is cleared, the text becomes a plain low-balance
     * note and the dialog gets true as its fourth argument.
     */
    private void showRechargeDialog(String payType, String title, String content) {
        boolean isShowRecharge = ChannelInfoManager.instance.isShowRecharge();
        /*** 安卓充值屏蔽 */
        if (!isShowRecharge) {
            title = "";
            content = "球钻余额不足";
        }
        CommonDialog dialog = new CommonDialog(mContext, title, content, !isShowRecharge);
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Checks the channel flag again on confirm, so no recharge page opens while
                // recharge is hidden.
                if (!ChannelInfoManager.instance.isShowRecharge()) {
                    return;
                }
                // Type "1" opens the ticket page, and every other type opens the recharge page.
                if ("1".equals(payType)) {
                    RouterIntent.toTicketPage(MyProfileActivity.this);
                } else {
                    RouterIntent.toRechargePage(MyProfileActivity.this);
                }
            }
        });
        dialog.show();
        dialog.setSureText("确定");
    }

    private void startCountdown(long durationMs) {
        // 重新绑定数据时先停掉上一个倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownText != null) {
                    // Ticks every second with the remaining whole seconds, so 90,500 ms left
                    // passes 90 to formatSeconds.
                    String display = "方案截止 " + TimeUtil.formatSeconds(millisUntilFinished / 1000);
                    countdownText.setText(display);
                }
            }

            @Override
            public void onFinish() {
                // Hides the countdown at zero, and the result icon stays as bindHeader left it.
                if (countdownText != null) {
                    countdownText.setVisibility(View.GONE);
                }
            }
        };
        countDownTimer.start();
    }

    private void updateActionLayout(MaterialDetail detailNew) {
        // The login banner follows the login state on every bind, and the login and logout
        // observers also set it directly.
        loginBanner.setVisibility(LoginManager.isLogin() ? View.VISIBLE : View.GONE);

        // Uses the same choice as bindDetailStats, but for the bottom bar. The unlocked row
        // replaces the content, the follow lock replaces the hidden content, and the pay lock
        // covers unbought paid picks with no result yet.
        if (isSelfAuthor(detailNew.getAuthorVo())) {
            //是自己  显示全部
            unlockedLayout.setVisibility(View.VISIBLE);
            lockLayout2.setVisibility(View.GONE);
            payLockLayout.setVisibility(View.GONE);

        } else {
            //不是自己
            if (isFree(detailNew)) {
                //免费
                if (isResultCanceled()) {
                    //方案取消 显示方案
                    unlockedLayout.setVisibility(View.VISIBLE);
                    lockLayout2.setVisibility(View.GONE);
                    payLockLayout.setVisibility(View.GONE);
                } else {
                    if (isFollowing(detailNew)) {
                        //已关注 显示方案
                        unlockedLayout.setVisibility(View.VISIBLE);
                        lockLayout2.setVisibility(View.GONE);
                        payLockLayout.setVisibility(View.GONE);
                    } else {
                        //未关注 显示关注按钮
                        unlockedLayout.setVisibility(View.GONE);
                        lockLayout2.setVisibility(View.VISIBLE);
                        payLockLayout.setVisibility(View.GONE);

                        // The lock text asks the user to follow in both follow-gated cases and to
                        // pay in the pay-lock case.
                        lockText.setText("关注后解锁推荐详情");
                    }
                }
            } else {
                if (isPurchased(detailNew)) {
                    //已购买 显示方案
                    unlockedLayout.setVisibility(View.VISIBLE);
                    lockLayout2.setVisibility(View.GONE);
                    payLockLayout.setVisibility(View.GONE);
                } else if (isResultCanceled()) {
                    //方案取消 显示方案
                    unlockedLayout.setVisibility(View.VISIBLE);
                    lockLayout2.setVisibility(View.GONE);
                    payLockLayout.setVisibility(View.GONE);
                } else {
                    if (hasProphecyResult()) {
                        //未购买,已出结果 关注后可见
                        if (isFollowing(detailNew)) {
                            unlockedLayout.setVisibility(View.VISIBLE);
                            lockLayout2.setVisibility(View.GONE);
                            payLockLayout.setVisibility(View.GONE);
                        } else {
                            unlockedLayout.setVisibility(View.GONE);
                            lockLayout2.setVisibility(View.VISIBLE);
                            payLockLayout.setVisibility(View.GONE);

                            lockText.setText("关注后解锁推荐详情");

                        }
                    } else {
                        //未出结果 显示付费按钮
                        unlockedLayout.setVisibility(View.GONE);
                        lockLayout2.setVisibility(View.GONE);
                        payLockLayout.setVisibility(View.VISIBLE);
                        lockText.setText("支付后解锁推荐详情");
                    }
                }
            }
        }
    }

    /**
     * 绑定其他方案和热门专家
     */
    private void updateBottomLayout() {
        // Reads contentPanel's visibility, so it is only correct after bindDetailStats. It runs
        // again whenever other picks or hot experts arrive, because the replies can come in any
        // order.
        if (contentPanel.getVisibility() == View.VISIBLE) {
            //内容能看见
            if (hasOtherScheme) {
                // Other picks take priority, and hot experts show only when there are no other
                // picks.
                bottomLeftLayout.setVisibility(View.VISIBLE);
                hotExpertLayout.setVisibility(View.GONE);
            } else {
                bottomLeftLayout.setVisibility(View.GONE);
                hotExpertLayout.setVisibility(hasHotExpert2 ? View.VISIBLE : View.GONE);
            }
        } else {
            bottomLeftLayout.setVisibility(View.GONE);
            hotExpertLayout.setVisibility(View.GONE);
        }
    }

    /**
     * ViewModel 通用观察
     */
    private void observeViewModel() {
        // Each detail result hides the page loading state. Null or failure shows the error state
        // with the server message or a default, and success without data shows the empty state.
        viewModel.materialData.observe(this, new Observer<LiveDataResult<MaterialDetail>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialDetail> result) {
                hidePageLoading();
                String defMsg = "网络出了小差，连接失败~";
                if (result == null) {
                    showPageError(defMsg);
                    return;
                }
                if (result.isSuccess()) {
                    MaterialDetail ui = result.getData();
                    // A successful load replaces the shared detail before binding, because the
                    // helpers read the field.
                    if (ui != null) {
                        detail = ui;
                        bindDetail(detail);
                    } else {
                        showPageEmpty("");
                    }
                } else {
                    String errorMsg = result.getMessage();
                    showPageError(TextUtils.isEmpty(errorMsg) ? defMsg : errorMsg);
                }
            }
        });

        // Only a non-empty success sets the list and flag; failures and empty lists leave the
        // earlier data and flag in place.
        viewModel.otherSchemeData.observe(this, new Observer<LiveDataResult<List<MaterialData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MaterialData>> listLiveDataResult) {
                if (listLiveDataResult == null) return;
                if (listLiveDataResult.isSuccess()) {
                    List<MaterialData> list = listLiveDataResult.getData();
                    if (list != null && !list.isEmpty()) {
                        materialAdapter.setNewData(list);
                        hasOtherScheme = true;
                        updateBottomLayout();
                    }
                }
            }
        });
        // Works the same way as the other-pick observer, but for the hot-expert row.
        viewModel.hotExpertData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> listLiveDataResult) {
                if (listLiveDataResult == null) return;
                if (listLiveDataResult.isSuccess()) {
                    List<ProphecyListBean.RankingBean> list = listLiveDataResult.getData();
                    if (list != null && !list.isEmpty()) {
                        expertAdapter.setNewData(list);
                        hasHotExpert2 = true;
                        updateBottomLayout();
                    }
                }
            }
        });
        // A non-empty payer list replaces buyList2 and re-checks the payer row; an empty list
        // keeps the earlier one.
        viewModel.buyListData.observe(this, new Observer<LiveDataResult<List<MaterialBuy>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MaterialBuy>> listLiveDataResult) {
                if (listLiveDataResult == null) return;
                if (listLiveDataResult.isSuccess()) {
                    List<MaterialBuy> list = listLiveDataResult.getData();
                    if (list != null && !list.isEmpty()) {
                        buyList2 = list;
                        updateBuyersVisibility();
                    }
                }
            }
        });
        // Purchase results rebind from the returned detail, which unlocks the content. The success
        // toast shows only when this page set buying, and buying is cleared on every path.
        viewModel.buyData.observe(this, new Observer<LiveDataResult<MaterialDetail>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialDetail> materialDetailLiveDataResult) {
                hideDialogLoading();
                if (materialDetailLiveDataResult == null) {
                    ToastUtils.show("购买失败");
                    buying = false;
                    return;
                }
                if (materialDetailLiveDataResult.isSuccess()) {
                    MaterialDetail ui = materialDetailLiveDataResult.getData();
                    if (ui != null) {
                        detail = ui;
                        bindDetail(detail);
                        if (buying) {
                            MaterialPaySuccessToast.show(MyProfileActivity.this, 1);
                        }
                        //发送广播
                        EventMtlBuyBean bean = new EventMtlBuyBean();
                        // Posts the pick id, author id and price under the buy-success key so that
                        // other screens can update.
                        bean.setProId(ui.getId());
                        bean.setUserId(ui.getAuthorVo().getUserId());
                        bean.setPrice(ui.getPrice());
                        LiveEventBus.get("KEY_MATERIAL_BUY_SUCCESS", EventMtlBuyBean.class).post(bean);
                    }
                } else {
                    String errorMsg = materialDetailLiveDataResult.getMessage();
                    ToastUtils.show("购买失败");
                }
                buying = false;
            }
        });

        // Follow changes made on other screens are routed to onFollowStateChanged.
        FollowState.registerFollowChangeEvent(this, event -> onFollowStateChanged(event));

        // 监听登录成功事件
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // A login can change purchase and follow state, so the banner is shown and the
                // detail is refetched.
                loginBanner.setVisibility(View.VISIBLE);
                viewModel.getMaterialDetail();
            }
        });
        // 监听退出登录事件
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                // After a logout, the banner is hidden and the detail is refetched for the
                // logged-out view.
                loginBanner.setVisibility(View.GONE);
                viewModel.getMaterialDetail();
            }
        });
    }

    /**
     * Acts only on the author's own pick, and other viewers' payer rows are hidden in
     * bindDetailStats. The row shows when price > 0, sold count > 0 and the payer list is
     * non-empty, so price 10, sold 3 and two payers show it.
     */
    private void updateBuyersVisibility() {
        if (detail != null && isSelfAuthor(detail.getAuthorVo())) {
            long salesNum = StringParser.parseLong(detail.getSoldCount());
            long costPool = StringParser.parseLong(detail.getPrice());
            boolean visible = costPool > 0 && salesNum > 0 && buyList2.size() > 0;
            buyersLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The row is left untouched for the author. Other users see it when the price parses above 0,
     * so "0" or an empty price hides it.
     */
    private void updateRewardVisibility() {
        if (detail != null) {
            long price = StringParser.parseInt(detail.getPrice());
            boolean isSelf = isSelfAuthor(detail.getAuthorVo());
            if (!isSelf) {
                boolean isVisible = price > 0;
                rewardLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
