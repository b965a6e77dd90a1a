package com.meltetor.sports.sdty1.widget;

import com.meltetor.sports.common.data.bean.VoteItem;

/**
 * A tap on a vote option: the vote layout, what the vote belongs to (the Vote itself, or the post
 * holding it) and the option.
 */
public interface OnVoteItemClickListener<T> {
    void onVoteItemClick(VoteLayout voteLayout, T data, VoteItem voteItem);

    /** VoteLayout and the post adapters call this; it is the same as onVoteItemClick. */
    default void onItemClick(VoteLayout voteLayout, T data, VoteItem voteItem) {
        onVoteItemClick(voteLayout, data, voteItem);
    }
}
