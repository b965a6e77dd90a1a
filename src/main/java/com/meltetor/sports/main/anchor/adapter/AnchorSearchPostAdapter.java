/*
 * Binds each CommunityPost into the shared main_item_text_row layout; BaseQuickAdapter calls
 * convert for each row it shows.
 */
package com.meltetor.sports.main.anchor.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltetor.sports.main.R;
import com.meltetor.sports.sdty1.data.CommunityPost;

import java.util.List;

/** Post rows of the live search: the post's text, author and likes. */
public class AnchorSearchPostAdapter extends BaseQuickAdapter<CommunityPost, BaseViewHolder> {
    public AnchorSearchPostAdapter(List<CommunityPost> data) {
        super(R.layout.main_item_text_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPost item, int position) {
        helper.setText(R.id.main_row_title, item.content);
        helper.setText(R.id.main_row_value, item.getNickname());
        // The count is joined with the 赞 suffix, e.g. 12 gives "12赞".
        helper.setText(R.id.main_row_action, item.getLikeCount() + "赞");
        // Posts carry no image, so the logo view of the shared row is hidden instead of left
        // showing.
        helper.setVisibleGone(R.id.main_row_logo, false);
    }
}
