/*
 * Binds Follow rows for a follow list. It sets the avatar, anchor and author badges, the name, a
 * fans/posts summary and a three-state follow button. The follow button is hidden on the logged-in
 * user's own row, and the divider is hidden under the last row. Callers pass in the layout
 * resource, which must contain every view id looked up in convert.
 */
package com.meltetor.sports.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.common.widget.FollowLayout;
import com.meltetor.sports.user.R;
import com.meltetor.sports.user.data.Follow;

public class FollowAdapter extends BaseQuickAdapter<Follow, BaseViewHolder> {

    public FollowAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Follow follow, int pos) {
        // Views are looked up on itemView on every bind rather than through the holder's cache.
        ImageView ivHead = helper.itemView.findViewById(R.id.f1w);
        ImageView ivAnchor = helper.itemView.findViewById(R.id.aP);
        ImageView ivAuthor = helper.itemView.findViewById(R.id.e79);
        TextView tvName = helper.itemView.findViewById(R.id.l85);
        TextView tvDesc = helper.itemView.findViewById(R.id.x09);
        FollowLayout followbtn = helper.itemView.findViewById(R.id.oTt);
        followbtn.setTextTheme(1);
        // The divider view must exist in the supplied layout, because its visibility is set
        // without a null check.
        View divider = helper.itemView.findViewById(R.id.n);

        ImgLoadUtil.loadResizedWithDefaultPlaceholder(mContext, follow.getHeadImgUrl(), ivHead, (int) AppUtils.getDimension2(R.dimen.dp_50), (int) AppUtils.getDimension2(R.dimen.dp_50));

        if (follow.getIsAnchor()) {//是否主播
            ivAnchor.setVisibility(View.VISIBLE);
        } else {
            ivAnchor.setVisibility(View.GONE);
        }
        if (follow.getIsAuthor()) {//是否作者
            ivAuthor.setVisibility(View.VISIBLE);
        } else {
            ivAuthor.setVisibility(View.GONE);
        }
        tvName.setText(follow.getNickname());
        // 3: mutual follow, 2: followed, 1: not followed
        if (follow.isMutualConcern() && follow.getIsAttention()) {
            followbtn.setFollowState(3);
        } else if (follow.getIsAttention()) {
            followbtn.setFollowState(2);
        } else {
            followbtn.setFollowState(1);
        }

        // The summary is the R.string.p4 prefix, then the fan count, then the R.string.pt label,
        // then the post count, all joined as plain text.
        tvDesc.setText(AppUtils.getStringById(R.string.p4) + follow.getFansCount() + AppUtils.getStringById(R.string.pt) + follow.getPostCount());

        helper.addOnClickListener(R.id.oTt);
        // The numeric user id is turned into a string by prefixing "", so the comparison in
        // isSelfUser can use String.equals.
        followbtn.setVisibility(isSelfUser("" + follow.getUserId()) ? View.GONE : View.VISIBLE);
        // Uses INVISIBLE rather than GONE on the last position, so the row keeps its height; with
        // 5 items, only pos 4 hides its divider.
        divider.setVisibility(getData().size() - 1 == pos ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Returns false when ownerId is empty or when LoginManager reports user id 0, which is read
     * here as not logged in. Otherwise it compares decimal strings: a logged-in id 1001 matches
     * only the ownerId "1001".
     */
    private boolean isSelfUser(String ownerId) {
        if (TextUtils.isEmpty(ownerId)) {
            return false;
        }
        long userId = LoginManager.getUserId();
        if (userId == 0) {
            return false;
        }
        if (String.valueOf(userId).equals(ownerId)) {
            return true;
        }
        return false;
    }
}
