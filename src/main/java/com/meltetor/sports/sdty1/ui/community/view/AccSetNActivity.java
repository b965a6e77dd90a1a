/*
 * Runs a screen for writing a post: a text box with a 5000-character limit, an emoji panel that
 * swaps places with the soft keyboard, a three-column media grid, an optional vote and an optional
 * circle. initView looks up the views, initData restores the circle extras, the saved draft and
 * the vote state, and bindEvent wires the listeners. The shared CommunityNewVM supplies the grid
 * adapter and handles media picking, permission requests, the exit dialog and publishing; it gets
 * a reference to this activity through bindActivity. A global-layout listener on the content view
 * compares visible frame heights to track the keyboard, and it sizes the emoji panel through
 * keyboardShown, emojiShown and panelHeight. Results from pickers, capture and circle selection
 * return through onActivityResult, keyed by request code, and each result ends by recomputing the
 * send button.
 */
package com.meltetor.sports.sdty1.ui.community.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.meltetor.sports.baselib.data.EmojiDataProvider;
import com.meltetor.sports.baselib.utils.SoftInputUtils;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.chat.EmojiLayout;
import com.meltetor.sports.circle.ui.activity.WelcomeActivity;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.data.bean.Vote;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.utils.DisplayUtil;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.utils.UriUtils;
import com.meltetor.sports.common.widget.dialog.DialogListener;
import com.meltetor.sports.common.widget.dialog.VoteEditDialog;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.ui.community.CommunityNewAdapter;
import com.meltetor.sports.sdty1.ui.community.CommunityNewVM;
import com.meltetor.sports.sdty1.ui.community.data.CommunityImageVideoItem;
import com.meltetor.sports.sdty1.ui.home.utils.ClickQuitUtil;
import com.meltetor.sports.sdty1.ui.home.utils.StatusBarHeightUtil;
import com.meltetor.sports.sdty1.widget.CircleTag;
import com.meltetor.sports.sdty1.widget.GridSpacingItemDecoration;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.List;

@Route(path = "/INFORMATION/AccSetNActivity")
public class AccSetNActivity extends BaseRefreshActivity {


    private List<String> emojiList = EmojiDataProvider.providerEmoji();
    private CommunityNewVM viewModel;

    private CommunityNewAdapter mediaAdapter;

    private TextView sendButton;

    private LinearLayout hideEmojiArea;

    private EmojiLayout emojiLayout;

    private ImageView emojiButton;

    private ViewGroup emojiToggleContainer;

    private EditText contentEditText;

    private RecyclerView mediaRecyclerView;

    private ImageView addImageButton;

    private ImageView addVideoButton;


    private TextView wordCountText;

    private boolean anonymous = false;

    private View contentView;

    private View placeholderView;


    /**
     * Created in initData and attached to the content view's tree observer in onResume.
     * hideKeyboard detaches it, and hideKeyboard runs in onPause and onDestroy, so the listener is
     * attached only while the activity is resumed.
     */
    private KeyboardOnGlobalChangeListener keyboardListener;
    // 键盘是否弹起
    private boolean keyboardShown = false;
    // 键盘高度
    private int keyboardHeight = 0;
    // 表情面板是否弹起
    private boolean emojiShown = false;
    // 上次处理的键盘高度变化
    private int panelHeight = 0;

    /**
     * Fixed panel height read from the dp_246 dimension. It is used when the emoji button opens
     * the panel, as opposed to the panel standing in for the keyboard.
     */
    private int emojiPanelHeight = 0;

    // 投票底部展示相关Vote
    private ViewGroup voteContainer;
    private ImageView voteButton;
    private TextView voteTitleText;
    private TextView voteOptionCountText;
    private ViewGroup voteEntry;

    /**
     * Created lazily on the first vote click and reused after that; onDestroy dismisses it.
     */
    private VoteEditDialog voteDialog;

    // 当前投票
    private Vote currentVote;
    // 圈子
    private LinearLayout circleSelectLayout;
    private LinearLayout circleInfoLayout;
    private CircleTag circleTag;
    private ImageView circleClearButton;
    /**
     * 圈子id
     */
    private long circleId;
    // 关闭按钮
    private ImageView voteCloseButton;

    /**
     * 控制发送按钮enable
     */
    public void updateSendButton() {
        try {
            // Enabled when the trimmed text is non-empty or the view model reports media. For
            // example, "   " with no media disables the button, while one attached image enables
            // it even with empty text. Any exception is only logged and leaves the button as it
            // was.
            sendButton.setEnabled(contentEditText.getText().toString().trim().length() > 0 || viewModel.hasMedia());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取输入文本
     */
    public String getInputText() {
        // Returns the untrimmed text, exactly as typed.
        return contentEditText.getText().toString();
    }

    /**
     * 获取输入投票
     */
    public Vote getVote() {
        // Null whenever no vote is attached, because setVoteVisible(false) clears it.
        return currentVote;
    }

    @Override
    protected void initView() {
        // The receiver only forwards this broadcast to viewModel.onCaptureVideoStarted. It is
        // registered here and unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("event_start_capture_video");
        // On Android 13 and later the receiver is registered as not exported, so only broadcasts
        // sent from within this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(receiver, intentFilter);
        StatusBarHeightUtil.setStatusBarHeight(findView(R.id.o7q), getStatusHeight());
        hideEmojiArea = findViewById(R.id.oQn);
        placeholderView = findViewById(R.id.o70);
        wordCountText = findViewById(R.id.oQb);
        contentEditText = findViewById(R.id.oQf);
        // Focus and the soft keyboard arrive 500 ms later, through the posted runnable in
        // showKeyboard(EditText).
        showKeyboard(contentEditText);
        emojiToggleContainer = findViewById(R.id.oQh);
        mediaRecyclerView = findViewById(R.id.oQw);
        // Three columns; the decoration below uses the same span count of 3 with 6 as its spacing.
        mediaRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mediaRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 6, false));
        // Relies on viewModel having been assigned in initVM. bindEvent observes this same adapter
        // instance, and updateMediaVisibility and updateMediaButtons read it.
        mediaAdapter = viewModel.getAdapter();
        mediaRecyclerView.setAdapter(mediaAdapter);
        // The root content view whose tree observer hosts the keyboard listener.
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        emojiButton = findViewById(R.id.oFu);
        addImageButton = findViewById(R.id.oQ);
        addVideoButton = findViewById(R.id.oQq);
        circleSelectLayout = findViewById(R.id.zQu);
        circleInfoLayout = findViewById(R.id.zQ7);
        circleTag = findViewById(R.id.oT0);
        circleClearButton = findViewById(R.id.zQg);
        voteCloseButton = findViewById(R.id.z2);
        voteContainer = findViewById(R.id.oTq);
        voteButton = findViewById(R.id.zQy);
        voteButton.setVisibility(View.GONE);
        voteTitleText = findViewById(R.id.y4);
        voteOptionCountText = findViewById(R.id.zM);
        voteEntry = findViewById(R.id.zH);
        // The vote area starts hidden. setVoteVisible(false) also sets currentVote to null, so no
        // vote exists until checkVoteEnabled or the dialog supplies one.
        setVoteVisible(false);
        // The activity itself is the click listener for these six views; processClick tells them
        // apart by view id.
        emojiButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        addVideoButton.setOnClickListener(this);
        circleSelectLayout.setOnClickListener(this);
        circleClearButton.setOnClickListener(this);
        circleTag.setOnClickListener(this);


        // 插入表情
        emojiLayout = findViewById(R.id.oQi);
        // GONE, unlike the INVISIBLE used elsewhere, so the panel takes no layout space until it
        // is opened.
        emojiLayout.setVisibility(View.GONE);
        emojiPanelHeight = getContext().getResources().getDimensionPixelSize(com.meltetor.sports.baselib.R.dimen.dp_246);

        ((TextView) findViewById(R.id.l2)).setText("发帖");
        sendButton = findViewById(R.id.l);
        SoftInputUtils.setNoHideViews(emojiButton, circleSelectLayout, circleInfoLayout);
        // Emoji chosen in the panel are inserted into the post's text box.
        emojiLayout.bindEditText(contentEditText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.osh;
    }


    public static void start(Context context) {
        // -1 is the "no circle" value; initData turns it into the circle selection prompt.
        startWithCircleId(context, -1L);
    }

    public static void startWithCircleId(Context context, long id) {
        Intent intent = new Intent(context, AccSetNActivity.class);
        intent.putExtra("circleId", id);
        context.startActivity(intent);
    }

    /**
     * A circle passed in this way is shown locked: initData calls setCircleInfo with isSet false,
     * which hides the clear button and disables the tag.
     */
    public static void startWithCircle(Context context, long id, String name, String logo) {
        Intent intent = new Intent(context, AccSetNActivity.class);
        intent.putExtra("circleId", id);
        intent.putExtra("circleName", name);
        intent.putExtra("circleLogo", logo);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        // The dark skin uses fixed colors; the light path takes its colors from the base class
        // getters.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this).statusBarColor(com.meltetor.sports.baselib.R.color.transparent).statusBarDarkFont(false)
                    .navigationBarColor(com.meltetor.sports.baselib.R.color.color_181920).init();
        } else {
            ImmersionBar.with(this).statusBarColor(getStatusBarColor()).navigationBarColor(getNavigationBarColor())
                    .statusBarDarkFont(getStatusBarDarkFont()).init();
        }
    }

    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(CommunityNewVM.class);
        // Gives the view model a reference to this activity.
        viewModel.bindActivity(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, so hasCircle is false and the selection layout is shown
            // instead.
            circleId = intent.getLongExtra("circleId", -1L);
            String circleName = intent.getStringExtra("circleName");
            String circleLogo = intent.getStringExtra("circleLogo");
            setCircleInfo(false, circleId != -1L, circleName, circleLogo);
        }
        viewModel.loadData();

        //草稿箱数据
        if (SpUtil.getBoolean("draftBoxHasData")) {
            String draftContent = SpUtil.getString("communityInputTextContent", "");
            if (!TextUtils.isEmpty(draftContent)) {
                contentEditText.setText(draftContent);
                contentEditText.setSelection(draftContent.length());
            }
            boolean isVideo = SpUtil.getBoolean("isVideo");

            String videoAndImageItemJson = SpUtil.getString("communityImageVideoItemsJson", "");
            List<String> allPath = null;
            if (!TextUtils.isEmpty(videoAndImageItemJson)) {
                // The media draft is stored as a JSON list of paths. isVideo is passed along so
                // the view model can rebuild the items; an empty list is skipped.
                allPath = new Gson().fromJson(videoAndImageItemJson, new TypeToken<List<String>>() {
                }.getType());
                if (allPath != null && !allPath.isEmpty()) {
                    viewModel.restoreDraftMedia(allPath, isVideo);
                }
            }
        }
        // Created here but attached only in onResume.
        keyboardListener = new KeyboardOnGlobalChangeListener();
        updateSendButton();
        // The vote button appears only if the view model reports voting as enabled. A saved vote
        // is then restored; JSON that fails to parse leaves vote null, and showVote(null) keeps
        // the vote area hidden.
        viewModel.checkVoteEnabled(new LiveDataResult<Boolean>() {
            @Override
            public void onResult(Boolean isShowVote) {
                super.onResult(isShowVote);
                if (isShowVote) {
                    voteButton.setVisibility(View.VISIBLE);
                    String jsonVote = SpUtil.getString("communityVoteJson", "");
                    Vote vote = null;
                    if (!TextUtils.isEmpty(jsonVote)) {
                        try {
                            vote = new Gson().fromJson(jsonVote, Vote.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    showVote(vote);
                } else {
                    voteButton.setVisibility(View.GONE);
                }
            }
        });

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            viewModel.onCaptureVideoStarted();
        }
    };


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void bindEvent() {
        hideEmojiArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEmojiLayout();
            }
        });
        // 切换表情位置整个区域接收事件
        emojiToggleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding to hideEmojiArea lets a tap anywhere in the toggle container hide the
                // emoji panel.
                hideEmojiArea.performClick();
            }
        });
        bindAddImageListener();
        // onContentTouch returns false, so the grid still receives its own touches after the emoji
        // panel closes.
        mediaRecyclerView.setOnTouchListener(this::onContentTouch);
        findViewById(R.id.lH).setOnClickListener(v -> {
            // The exit dialog appears only when media or a visible vote exists. Typed text alone
            // finishes the screen directly, the same rule onBackPressed applies.
            if (viewModel.hasMedia() || voteContainer.getVisibility() == View.VISIBLE) {
                viewModel.showExitDialog();
            } else {
                finish();
            }
        });
        sendButton.setOnClickListener(this::onSendClick);

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter appears only past the limit and shows the overshoot as a negative
                // number: 5003 characters gives "-3". At 5000 or fewer it becomes INVISIBLE, which
                // keeps its layout space.
                if (s.length() > 5000) {
                    wordCountText.setVisibility(View.VISIBLE);
                    wordCountText.setText((5000 - s.length()) + "");
                } else {
                    wordCountText.setVisibility(View.INVISIBLE);
                }
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (mediaRecyclerView.getAdapter() != null) {
            // Every kind of adapter change re-evaluates whether the grid should be shown.
            mediaRecyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    updateMediaVisibility();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    updateMediaVisibility();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    updateMediaVisibility();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    updateMediaVisibility();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    updateMediaVisibility();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    updateMediaVisibility();
                }
            });
        }

        voteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog and its listener are set up only once; later clicks reuse both.
                if (voteDialog == null) {
                    voteDialog = new VoteEditDialog(AccSetNActivity.this);
                    voteDialog.setDialogListener(new DialogListener<Vote>() {
                        @Override
                        public void onResult(Vote vote) {
                            if (voteDialog != null) {
                                voteDialog.dismiss();
                            }
                            // 把输入的投票参数显示在发帖页面上
                            showVote(vote);
                        }

                        @Override
                        public void cancel() {
                            if (voteDialog != null) {
                                voteDialog.dismiss();
                            }
                        }
                    });
                }
                if (voteDialog.isShowing()) {
                    voteDialog.dismiss();
                }
                // The Gson round trip gives the dialog a separate Vote object. Edits there reach
                // currentVote only when confirmed through onResult and showVote; cancel leaves the
                // existing vote untouched. If the copy fails, the dialog opens empty.
                if (currentVote != null) {
                    try {
                        Gson gson = new Gson();
                        String voteJson = gson.toJson(currentVote);
                        Vote voteObject = gson.fromJson(voteJson, Vote.class);
                        voteDialog.showWithVote(voteObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                        voteDialog.showWithVote(null);
                    }
                } else {
                    voteDialog.showWithVote(null);
                }
            }
        });
        voteEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the vote summary reopens the editor pre-filled with the current vote.
                voteButton.performClick();
            }
        });

        voteCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing removes the vote entirely, since hiding the container also sets
                // currentVote to null.
                setVoteVisible(false);
            }
        });
    }

    private void bindAddImageListener() {
        // The view model calls onAddImageClick, which closes an open emoji panel.
        viewModel.setAddImageListener(this::onAddImageClick);
    }


    @Override
    protected boolean isTouchHideSoftInput() {
        return false; // 触摸时不自动隐藏软键盘
    }

    /**
     * 点击事件
     */
    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.oFu) {
            // Emoji to keyboard: the soft input is requested now. After 200 ms showKeyboard waits
            // another 500 ms, then refocuses the box, hides the panel and clears emojiShown.
            if (emojiShown) {// 从表情切换到键盘
                SoftInputUtils.showSoftInput(contentEditText);
                emojiButton.postDelayed(this::showKeyboard, 200L);
            } else {// 输入框获得焦点，显示表情
                // Keyboard to emoji: the panel opens at the fixed dp_246 height. When the layout
                // listener later sees the keyboard close, the panel is VISIBLE, so emojiShown
                // stays true.
                SoftInputUtils.hideSoftInput(getContext());
                emojiLayout.setVisibility(View.VISIBLE);
                contentEditText.setFocusable(true);
                contentEditText.requestFocus();
                emojiShown = true;
                emojiButton.setSelected(true);
                setEmojiPanelHeight(emojiPanelHeight);
            }
        } else if (v.getId() == R.id.oQ) {// 图片
            // The result for 8738 is handled in onRequestPermissionsResult, which calls
            // onImagePermissionGranted.
            viewModel.requestPermission(8738);
        } else if (v.getId() == R.id.oQq) {// 视频
            viewModel.requestPermission(273);
        } else if (v.getId() == R.id.zQu) {
            // The chosen circle comes back in onActivityResult under request code 8465.
            WelcomeActivity.start(this, 8465);
        } else if (v.getId() == R.id.zQg) {
            // isSet true with hasCircle false brings back the circle selection layout.
            setCircleInfo(true, false, "", "");
        } else if (v.getId() == R.id.oT0) {
            WelcomeActivity.start(this, 8465);
        }
    }

    private void showKeyboard() {
        showKeyboard(contentEditText);
    }

    private void showKeyboard(EditText input) {
        // The 500 ms delay defers focus and the forced soft input until the view is posted. Making
        // the panel INVISIBLE keeps its space for the keyboard to take over.
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(input, InputMethodManager.SHOW_FORCED);
                emojiLayout.setVisibility(View.INVISIBLE);
                emojiShown = false;
                emojiButton.setSelected(false);
            }
        }, 500L);
    }

    private void setEmojiPanelHeight(int height) {
        // Assumes the emoji panel sits in a LinearLayout; any other parent would make this cast
        // fail.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
        params.height = height;
        emojiLayout.setLayoutParams(params);
    }

    private void onKeyboardHeightChanged(int height) {
        // panelHeight holds the last height handled, so a repeated height is skipped.
        if (panelHeight == height) {
            return;
        }
        // If the keyboard is shown, for example at 800 px, the invisible panel is sized to 800 px
        // so the reserved space matches the keyboard. If the keyboard closes while the emoji panel
        // is shown, the panel takes dp_246. Otherwise it collapses to 0 and panelHeight resets to
        // 0.
        if (keyboardShown) {
            emojiLayout.setVisibility(View.INVISIBLE);
            setEmojiPanelHeight(keyboardHeight);
            panelHeight = height;
        } else if (emojiShown) {
            setEmojiPanelHeight(emojiPanelHeight);
            panelHeight = height;
        } else {
            emojiLayout.setVisibility(View.INVISIBLE);
            setEmojiPanelHeight(0);
            panelHeight = 0;
        }
    }

    private void showVote(Vote vote) {
        try {
            // A null vote hides the area and clears currentVote through setVoteVisible. Otherwise
            // the title and the option count are shown; three options display as "3个选项".
            if (vote != null) {
                currentVote = vote;
                voteTitleText.setText(vote.getVoteTitle());
                voteOptionCountText.setText(vote.getOptionList().size() + "个选项");
                setVoteVisible(true);
            } else {
                setVoteVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onAddImageClick(View view) {
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any ACTION_DOWN closes a visible emoji panel. Returning false leaves the touch unconsumed.
     */
    private boolean onContentTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (emojiLayout.getVisibility() == View.VISIBLE) {
                emojiLayout.setVisibility(View.GONE);
            }
        }
        return false;
    }

    private void updateMediaVisibility() {
        try {
            if (mediaAdapter != null) {
                List<CommunityImageVideoItem> datas = mediaAdapter.getData();
                // The grid is hidden when the data is null or empty, or when its only item is the
                // add slot of type 1003. One image plus the add slot gives two items, so the grid
                // is shown.
                if (datas != null && !datas.isEmpty()) {
                    if (datas.size() == 1) {
                        CommunityImageVideoItem item = datas.get(0);
                        // 只有添加按钮时隐藏列表
                        if (item != null && item.getItemType() == 1003) {
                            mediaRecyclerView.setVisibility(View.GONE);
                        } else {
                            mediaRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mediaRecyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mediaRecyclerView.setVisibility(View.GONE);
                }
            } else {
                mediaRecyclerView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSendClick(View v) {
        // Repeated rapid taps are ignored.
        if (ClickQuitUtil.isFastClick()) {
            return;
        }
        // Uses the raw length, so more than 5000 characters blocks sending even when the send
        // button is enabled.
        if (contentEditText.getText().length() > 5000) {
            showToastMsgShort(getString(R.string.qx));
            return;
        }
        if (currentVote != null && voteContainer.getVisibility() == View.VISIBLE) {
            // The end date is parsed as epoch milliseconds; a date at or before the current time
            // blocks sending. The check runs only while the vote area is visible.
            long targetTime = StringParser.parseLong(currentVote.getEndDate());
            long nowTime = System.currentTimeMillis();
            if (targetTime <= nowTime) {
                showToastMsgShort(getString(R.string.qj));
                return;
            }
        }
        viewModel.publish(circleId, anonymous, getInputText(), contentEditText, this);
    }

    private void hideKeyboard() {
        // Detaching here and re-attaching in onResume keeps the keyboard listener registered at
        // most once.
        if (keyboardListener != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        // The keyboard is hidden only when the listener last saw it open.
        if (keyboardShown) {
            // 隐藏软键盘
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        }
    }


    public void hideEmojiLayout() {
        emojiLayout.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on every result, including cancelled ones, so the box regains focus after any
        // picker returns.
        showKeyboard();
        if (resultCode == RESULT_OK) {
            if (requestCode == 4660 && data != null) {
                List<Item> items = Matisse.obtainItemResult(data);
                List<String> path = Matisse.obtainPathResult(data);
                boolean isGif = false;
                // The GIF flag is set if any selected item reports isVideo(); one match is enough, so
                // the loop stops there.
                for (Item item : items) {
                    if (item.isVideo()) {
                        isGif = true;
                        break;
                    }
                }
                // This enables send on any untrimmed text. updateSendButton at the end of the
                // method then recomputes the state with trimmed text after onMediaSelected, so
                // that final rule wins.
                if (path.size() > 0 || getInputText().length() > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
                viewModel.onMediaSelected(items, path, isGif);
            } else if (requestCode == 291) {
                // The capture target file comes from the view model; its absolute path is added as
                // new media.
                File f = viewModel.getCaptureFile();
                viewModel.addCapturedFile(f.getAbsolutePath());
            } else if (requestCode == 18) {
                if (data != null) {
                    Uri uri = data.getData();
                    // The returned Uri is resolved to a file path before it is handed to the view
                    // model.
                    String path = UriUtils.getPath(mContext, uri);
                    viewModel.addPickedFile(path);
                }
            } else if (requestCode == 8465) {
                if (data != null) {
                    // A returned circle is shown with isSet true, so the user can clear or change
                    // it. A missing id yields -1 and the selection prompt.
                    circleId = data.getLongExtra("circleId", -1L);
                    String circleName = data.getStringExtra("circleName");
                    String circleLogo = data.getStringExtra("circleLogo");
                    setCircleInfo(true, circleId != -1L, circleName, circleLogo);
                }
            }
        }
        updateSendButton();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean denied = false;
        // An empty result array triggers neither a callback nor the toast. Any single denied entry
        // marks the whole request as denied.
        if (grantResults.length > 0) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (requestCode == 8738) {
                if (!denied) {
                    viewModel.onImagePermissionGranted();
                }
            } else if (requestCode == 4369 && !denied) {
                viewModel.onPermissionGranted();
            }
        }
        // The denial toast is shown for any request code, not only the ones handled above.
        if (denied) {
            showToastMsgShort(getString(R.string.qn));
        }
    }

    /**
     * isSet is true when the circle was chosen on this screen and false when it came from the
     * launch intent. It controls the clear button's visibility and whether the tag can be tapped
     * to pick again.
     */
    private void setCircleInfo(boolean isSet, boolean hasCircle, String circleName, String circleLogo) {
        if (hasCircle) {
            circleSelectLayout.setVisibility(View.GONE);
            circleInfoLayout.setVisibility(View.VISIBLE);
            circleTag.setCircle(circleName, circleLogo);
            circleClearButton.setVisibility(isSet ? View.VISIBLE : View.GONE);
            circleTag.setEnabled(isSet);
        } else {
            circleSelectLayout.setVisibility(View.VISIBLE);
            circleInfoLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // The emoji panel is hidden first, whether the screen then exits or the dialog appears.
        hideEmojiLayout();
        if (viewModel.hasMedia() || voteContainer.getVisibility() == View.VISIBLE) {
            viewModel.showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hideKeyboard also detaches the layout listener.
        hideKeyboard();
        unregisterReceiver(receiver);
        if (voteDialog != null) {
            voteDialog.dismiss();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The visible frame seen last. It starts empty, so the first layout computes 0 minus the
         * real height, which is clamped to 0; that pass only records the frame.
         */
        private Rect r = new Rect();
        /**
         * Computed lazily on the first layout as one fifth of the screen height.
         */
        private int minKeyboardHeight = 0;

        @Override
        public void onGlobalLayout() {
            Resources resources = getResources();
            if (resources == null || resources.getConfiguration() == null) {
                return;
            }
            // 仅处理竖屏
            if (resources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                // In landscape the method returns early, so no keyboard or emoji state is updated.
                return;
            }
            Rect r = new Rect();
            //获取当前界面可视部分
            ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // A frame of unchanged size means nothing to process.
            if (r.height() == this.r.height() && r.width() == this.r.width()) {
                return;
            }
            if (minKeyboardHeight == 0) {
                minKeyboardHeight = DisplayUtil.getScreenHeight(getContext()) / 5;
            }

            // 计算键盘高度
            int keyboardHeight = this.r.height() - r.height();
            // A negative difference means the frame grew, as when the keyboard closes. For
            // example, 2000 to 1200 px gives 800, which is shown as open on a 2400 px screen
            // (threshold 480). Going from 1200 back to 2000 gives -800, which is clamped to 0 and
            // treated as closed.
            if (keyboardHeight < 0) {
                keyboardHeight = 0;
            }
            this.r = r;
            boolean visible = false;
            // 高度变化超过屏幕高度的1/5视为键盘弹起
            if (keyboardHeight > minKeyboardHeight) {
                visible = true;
                AccSetNActivity.this.keyboardHeight = keyboardHeight;
                // The stored keyboard height is rewritten only when it differs from the measured
                // one.
                if (AccSetNActivity.this.keyboardHeight != SpUtil.getInt("SP_KEYBOARD_HEIGHT")) {
                    // 保存到本地
                    SpUtil.putInt("SP_KEYBOARD_HEIGHT", AccSetNActivity.this.keyboardHeight);
                }
            }

            if (visible) {// 显示键盘
                // 隐藏表情
                emojiLayout.setVisibility(View.INVISIBLE);
                emojiButton.setSelected(false);
                emojiShown = false;
            } else {// 隐藏键盘
                // 同步表情按钮状态
                if (emojiLayout.getVisibility() == View.VISIBLE) {
                    emojiButton.setSelected(true);
                    emojiShown = true;
                } else {
                    emojiButton.setSelected(false);
                    emojiShown = false;
                }
            }

            keyboardShown = visible;
            // Passes the height measured in this pass; it is 0 when the keyboard closed.
            onKeyboardHeightChanged(keyboardHeight);
        }

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        return super.dispatchKeyEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void setVoteVisible(boolean isVisible) {
        try {
            if (isVisible) {
                voteContainer.setVisibility(View.VISIBLE);
            } else {
                voteContainer.setVisibility(View.GONE);
                // Hiding always discards the vote, so a hidden area never carries a vote to
                // publish.
                currentVote = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateImageAlpha(ImageView imageView) {
        if (imageView.isEnabled()) {
            imageView.setImageAlpha(255);
        } else {
            // 76 out of 255 leaves a disabled button at about 30% opacity.
            imageView.setImageAlpha(76);
        }
    }


    /**
     * 更新发帖图片视频按钮状态
     */
    public void updateMediaButtons() {
        try {
            // With no media, both add buttons are enabled.
            if (mediaAdapter.getData() == null || mediaAdapter.getData().isEmpty()) {
                addVideoButton.setEnabled(true);
                addImageButton.setEnabled(true);
            } else {
                CommunityImageVideoItem firstItem = mediaAdapter.getItem(0);
                if (firstItem != null) {
                    if (firstItem.getItemType() == 1002) {// 有视频了
                        addVideoButton.setEnabled(false);
                        addImageButton.setEnabled(false);
                    } else if (firstItem.getItemType() == 1001) {
                        addVideoButton.setEnabled(false);
                        if (mediaAdapter.getData().size() < 9) {
                            addImageButton.setEnabled(true);
                        } else if (mediaAdapter.getData().size() == 9) {
                            CommunityImageVideoItem lastItem = mediaAdapter.getItem(mediaAdapter.getData().size() - 1);
                            if (lastItem.getItemType() == 1003) {
                                addImageButton.setEnabled(true);
                            } else {
                                addImageButton.setEnabled(false);
                            }
                        } else {
                            addImageButton.setEnabled(false);
                        }
                    } else {
                        addVideoButton.setEnabled(true);
                        addImageButton.setEnabled(true);
                    }
                } else {
                    addVideoButton.setEnabled(true);
                    addImageButton.setEnabled(true);
                }
            }
            // Each button's opacity follows the enabled state chosen above.
            updateImageAlpha(addVideoButton);
            updateImageAlpha(addImageButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
