package com.meltetor.sports.main.liveroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.common.base.BaseFragment;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.launcher.entity.LiveRoomParams;
import com.meltetor.sports.main.R;
import com.meltetor.sports.main.liveroom.vm.LiveChatVM;

import java.util.ArrayList;

/**
 * The chat tab of a live room: the room's messages (sent ones once the server has checked them,
 * and those arriving on the room's danmaku event) and an input that sends a message as the logged
 * in user.
 */
public class LiveChatFragment extends BaseFragment {
    private LiveRoomParams roomParams;
    private LiveChatVM chatVM;
    private MessageAdapter adapter;
    private RecyclerView listView;
    private EditText inputView;

    public static LiveChatFragment newInstance(LiveRoomParams roomParams) {
        LiveChatFragment fragment = new LiveChatFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", roomParams);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_live_chat;
    }

    @Override
    protected void getIntentData() {
        Object params = getArguments() == null ? null : getArguments().getSerializable("params");
        roomParams = params instanceof LiveRoomParams ? (LiveRoomParams) params : new LiveRoomParams();
    }

    @Override
    protected void initVM() {
        chatVM = getViewModelWithActivity(LiveChatVM.class, requireActivity());
    }

    @Override
    protected void initView() {
        if (roomParams == null) {
            getIntentData();
        }
        if (chatVM == null) {
            initVM();
        }
        listView = findView(R.id.main_chat_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        inputView = findView(R.id.main_chat_input);
        findView(R.id.main_chat_send).setOnClickListener(v -> send());
        chatVM.chatMsgResult.observe(getViewLifecycleOwner(), result -> {
            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                addMessage(result.getData());
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtils.show(result.getMessage());
            }
        });
        LiveEventBus.get("event_danma" + roomParams.getLiveUUID(), ChatMsgBody.class)
                .observe(getViewLifecycleOwner(), this::addMessage);
    }

    private void addMessage(ChatMsgBody msg) {
        if (msg == null) {
            return;
        }
        adapter.addData(msg);
        listView.scrollToPosition(adapter.getData().size() - 1);
    }

    private void send() {
        String content = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (!LoginManager.isLogin()) {
            ToastUtils.show("请先登录");
            return;
        }
        ChatMsgBody body = new ChatMsgBody();
        body.setContent(content);
        body.setUserId(String.valueOf(LoginManager.getUid()));
        body.setNickName(LoginManager.getUserInfo() == null ? "" : LoginManager.getUserInfo().getNickName());
        body.setSendTime(System.currentTimeMillis());
        chatVM.sendChatMessage(body);
        inputView.setText("");
    }

    /** Chat rows: "name: text". */
    static class MessageAdapter extends BaseQuickAdapter<ChatMsgBody, BaseViewHolder> {
        MessageAdapter() {
            super(R.layout.main_item_text_row, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatMsgBody item, int position) {
            String name = TextUtils.isEmpty(item.getNickName()) ? "" : item.getNickName() + ": ";
            helper.setText(R.id.main_row_title, name + item.getContent());
            helper.setText(R.id.main_row_value, "");
            helper.setText(R.id.main_row_action, "");
            helper.setVisibleGone(R.id.main_row_logo, false);
        }
    }
}
