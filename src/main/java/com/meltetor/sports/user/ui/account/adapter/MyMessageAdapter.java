/*
 * Binds like and comment notifications, using mode to decide how another user's action is worded.
 * Rows sent by the logged-in user show plain text, while others get a span that colours the action
 * phrase by the current skin. Two child views forward their clicks to the adapter's item child
 * click listener with the bound position.
 */
package com.meltetor.sports.user.ui.account.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.TimeUtils;
import com.meltetor.sports.skin.SkinUpdateManager;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.MessageInfo;

import java.util.List;

public class MyMessageAdapter extends BaseQuickAdapter<MessageInfo.MessageBean,BaseViewHolder> {
    /**
     * Logged-in user's id, compared with each message's userId.
     */
    private String userId;
    private int mode;
    //mode:为0 代表点赞，1代表评论信息
    public MyMessageAdapter(@Nullable List<MessageInfo.MessageBean> data,int mode,String loginUserId) {
        super(R.layout.lum,data);
        this.mode = mode;
        this.userId = loginUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo.MessageBean item, final int position) {
        helper.setText(R.id.xJ0,item.getMeReply());
        // Visibility of xJ0 follows whether the meReply text is empty, so rows without a reply
        // drop that line.
        helper.setGone(R.id.xJ0, !TextUtils.isEmpty(item.getMeReply()));
        helper.setText(R.id.xJ5, item.getTitle());
        helper.setText(R.id.xNu, com.meltetor.sports.base.utils.TimeUtils.formatTime(TimeUtils.INSTANCE.parseTime(item.getCreateTime())));
        //判断是否是用户本人的消息
        if(item.getUserId().equals(userId)){
            helper.setText(R.id.xJ,item.getNickName()+" "+item.getReplyMe());
        }else {
            // In like mode (0) the reply text is dropped, and only the "赞了我" phrase follows the
            // nickname.
            helper.setText(R.id.xJ, buildMessageText(item.getNickName(),mode == 0,mode == 0 ? "" : item.getReplyMe()));
        }

        helper.getView(R.id.xJi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes an item child click listener has been set before these views are tapped.
                getOnItemChildClickListener().onItemChildClick(MyMessageAdapter.this,v,position);
            }
        });
        helper.getView(R.id.xJh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnItemChildClickListener().onItemChildClick(MyMessageAdapter.this,v,position);
            }
        });
    }

    /**
     * Both prefixes are six characters: " 赞了我  " or " 回复我: ". The span runs from just after the
     * leading space for four characters, covering "赞了我 " or "回复我:". For a nickname "abc", that is
     * indices 4 to 8. The colour is #66ffffff on the dark skin and #74829B otherwise.
     */
    public SpannableString buildMessageText(String searchString,boolean type,String originText) {
        String match = searchString;
        originText = (type ? " 赞了我  " : " 回复我: ")+originText;
        SpannableString span = new SpannableString(match + originText);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(SkinUpdateManager.getInstance().isDarkSkin() ? "#66ffffff" : "#74829B")), match.length() + 1, match.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
