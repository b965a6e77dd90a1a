/*
 * Shows the signed-in user's message list in a swipeable recycler view with pull-to-refresh and a
 * swipe-to-delete menu. initView reads the user id, finds the views and installs the delete menu.
 * bindEvent builds the adapter over messageList and wires refresh and retry. initData shows the
 * loading placeholder, starts the first refreshMessages and subscribes to read events.
 * refreshMessages parses the JSON reply and hands the records to showMessages, which clears and
 * refills messageList before notifying the adapter. A delete goes through a confirm dialog, then
 * deleteMessage; a read event calls markMessageRead, whose success reloads the whole list.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.baselib.widget.placeholder.PlaceholderView;
import com.meltetor.sports.common.base.BaseRefreshActivity;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.dialog.CommonDialog;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.common.widget.swiperecyclerview.SwipeMenu;
import com.meltetor.sports.common.widget.swiperecyclerview.SwipeMenuBridge;
import com.meltetor.sports.common.widget.swiperecyclerview.SwipeMenuCreator;
import com.meltetor.sports.common.widget.swiperecyclerview.SwipeMenuItem;
import com.meltetor.sports.common.widget.swiperecyclerview.SwipeRecyclerView;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.UserMessageListBeen;
import com.meltetor.sports.user.data.UserMessagerBean;
import com.meltetor.sports.user.service.UserHttpApi;
import com.meltetor.sports.user.ui.account.adapter.UserMessageNewAdapter;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.entity.Response;
import rxhttp.wrapper.utils.GsonUtil;

public class GroupChatActivity extends BaseRefreshActivity {

    private CommonTitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private PlaceholderView placeholderView;
    /**
     * Uid of the logged-in user, set in initView and sent with every getMessageList request.
     */
    private long userId;
    private UserHttpApi httpApi = new UserHttpApi();
    private UserMessageNewAdapter adapter;
    /**
     * The list handed to the adapter in bindEvent; showMessages clears and refills this same
     * object rather than assigning a new list, and sure() searches it by id.
     */
    List<UserMessageListBeen> messageList = new ArrayList<>();
    /**
     * Incremented before each load-more request, so the first load-more asks for page 1.
     */
    private int pageNo = 0;

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 处理消息已读事件
     */
    private void handleReadEvent(Object value) {
        // The event bus delivers an untyped Object: a non-Integer value throws ClassCastException
        // here, and a null throws when unboxed for markMessageRead. Both are caught, so a bad
        // event is only logged.
        try {
            Integer messageId = (Integer) value;
            markMessageRead(messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaced by each showDeleteConfirm call; both listener methods check it for null before
     * dismissing.
     */
    CommonDialog dialog;

    /**
     * The message id is taken when the menu is tapped; its current position is looked up when
     * sure() runs.
     */
    private void showDeleteConfirm(SwipeMenuBridge menuBridge, int position) {
        final int messageId = messageList.get(position).getId();
        dialog = new CommonDialog(this, "", AppUtils.getStringById(R.string.c4));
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
                    // The dialog closes first. The row is found again by the id taken when the menu was tapped.
                    int index = -1;
                    // Linear search by id, so a reload between the tap and the confirm does not
                    // delete the wrong row. Example: the user taps row 3 holding id 42, and a read
                    // event reloads the list so id 42 is now at index 1; deleteMessage(42, 1)
                    // runs. If id 42 is gone, index stays -1 and nothing is sent.
                    for (int i = 0; i < messageList.size(); i++) {
                        if (messageList.get(i).getId() == messageId) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        deleteMessage(messageId, index);
                    }
                }
            }
        });
        dialog.show();
        dialog.setSureText(AppUtils.getStringById(R.string.wj));
    }

    protected void loadMoreMessages() {
        // Incremented before the request is sent and not changed in either callback.
        pageNo++;
        httpApi.getMessagePage(pageNo, new LifecycleCallback<UserMessagerBean>(GroupChatActivity.this) {
            @Override
            public void onSuccess(UserMessagerBean result) {
                // Callbacks can arrive after the screen starts closing, so view updates are
                // skipped then. Either outcome stops the footer animation.
                if (!isFinishing()) {
                    placeholderView.hide();
                    refreshLayout.finishLoadMore();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!isFinishing()) {
                    placeholderView.hide();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public void refreshMessages() {
        httpApi.getMessageList(userId, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Stops the header animation and shows the error placeholder, whose retry listener
                // from bindEvent sends the same request again.
                placeholderView.hide();
                refreshLayout.finishRefresh();
                placeholderView.showError(errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                // Stays null when the body is empty or parses to null, which makes showMessages
                // show the empty placeholder.
                List<UserMessageListBeen> records = null;
                try {
                    if (!TextUtils.isEmpty(data)) {
                        // The parameterized type tells Gson to build each list element as
                        // UserMessageListBeen; with a bare List.class the elements would come back
                        // as generic maps.
                        Response response = (Response) GsonUtil.fromJson(data,
                                ParameterizedTypeImpl.get(Response.class, List.class, UserMessageListBeen.class));
                        if (response != null) {
                            records = (List<UserMessageListBeen>) response.getData();
                        }
                    }
                    showMessages(records);
                } catch (Exception e) {
                    e.printStackTrace();
                    // showMessages(null) clears the list and sets its own empty text; the
                    // showEmpty call after it runs later, so its text is the one set last.
                    showMessages(null);
                    String error = AppUtils.getStringById(R.string.pw);
                    placeholderView.showEmpty(error);
                }
            }
        });
    }

    public void showMessages(List<UserMessageListBeen> records) {
        if (!isFinishing()) {
            placeholderView.hide();
            refreshLayout.finishRefresh();
            // Cleared before refilling, so a null or empty result leaves no stale rows; the
            // adapter is notified in both branches.
            messageList.clear();
            if (records != null && records.size() > 0) {
                messageList.addAll(records);
            } else {
                String error = AppUtils.getStringById(R.string.jr);
                placeholderView.showEmpty(error);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteMessage(int messageId, int pos) {
        // The loading dialog is hidden in both callbacks.
        showDialogLoading();
        httpApi.deleteMessage(messageId, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.show(AppUtils.getStringById(R.string.c9));
                hideDialogLoading();
            }

            @Override
            public void onSuccess(String data) {
                // A successful HTTP call still counts as a failure unless the parsed body is
                // non-null and carries code 200.
                Response response = GsonUtil.fromJson(data, Response.class);
                if (response != null && response.getCode() == 200) {
                    // pos is the index that sure() found by id just before the request was sent.
                    adapter.remove(pos);
                    ToastUtils.show(AppUtils.getStringById(R.string.cp));
                } else {
                    ToastUtils.show(AppUtils.getStringById(R.string.c9));
                }
                hideDialogLoading();
            }
        });
    }

    public void markMessageRead(int userMessageId) {
        // Failures are ignored, so the row keeps its current read state.
        httpApi.readMessage(userMessageId, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    Response response = (Response) GsonUtil.fromJson(data, ParameterizedTypeImpl.get(Response.class, String.class));
                    // A code-200 reply reloads the whole list, so the shown read state comes from
                    // the server rather than being patched locally.
                    if (response.getCode() == 200) {
                        refreshMessages();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void bindEvent() {
        adapter = new UserMessageNewAdapter(this, messageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // With load-more disabled, the listener below does not fire.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshMessages();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreMessages();
            }
        });
        placeholderView.setEmptyImage(R.drawable.l53);
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the first load request, including the loading placeholder.
                placeholderView.showLoading();
                refreshMessages();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.lyz;
    }

    @Override
    protected void initData() {
        placeholderView.showLoading();
        refreshMessages();
        // The observer is bound to this activity's lifecycle owner, so delivery follows the
        // screen's lifecycle.
        LiveEventBus.get("KEY_USER_MESSAGE_READ").observe(this, value -> handleReadEvent(value));
    }

    @Override
    protected void initView() {
        userId = LoginManager.getUserInfo().getUid();
        placeholderView = findViewById(R.id.hM);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.hS);
        refreshLayout.setRefreshHeader(createRefreshHeader());
        refreshLayout.setRefreshFooter(createRefreshFooter());
        recyclerView = findViewById(R.id.x0);
        titleBar = findViewById(R.id.hF);
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String text) {
                // Only action 2 is handled; every other title bar action is ignored.
                if (action == 2) {
                    finish();
                }
            }
        });
        // The position is unused: every row gets the same single delete item in its right-side
        // menu.
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setWidth(((int) getResources().getDimension(R.dimen.dp_76)));
                deleteItem.setHeight(((int) getResources().getDimension(R.dimen.dp_100)));
                deleteItem.setBackgroundColor(getResources().getColor(R.color.color_ff5d5d));
                deleteItem.setTextColor(getResources().getColor(R.color.white));
                deleteItem.setText(AppUtils.getStringById(R.string.co));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        // The adapter position of the tapped row goes to showDeleteConfirm, which reads the
        // message id from it right away.
        recyclerView.setOnItemMenuClickListener((menuBridge, position) -> showDeleteConfirm(menuBridge, position));
        recyclerView.setSwipeItemMenuEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
