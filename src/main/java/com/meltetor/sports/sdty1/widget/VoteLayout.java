/*
 * Builds a vertical view in code: a title, and a container that setVote refills with one tappable
 * row per option. A row tap calls the listener's onItemClick with this layout, the vote given to
 * that setVote call and the row's option. The listener is read at tap time, so it can be set
 * before or after setVote.
 */
package com.meltetor.sports.sdty1.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltetor.sports.common.data.bean.Vote;
import com.meltetor.sports.common.data.bean.VoteItem;

import java.util.List;

/**
 * A post's vote: its title and one row per option. A tap on an option goes to the listener with
 * the vote and the option.
 */
public class VoteLayout extends LinearLayout {
    private final TextView titleView;
    private final LinearLayout optionContainer;
    private Vote vote;
    private OnVoteItemClickListener<Vote> onItemClickListener;

    public VoteLayout(Context context) {
        this(context, null);
    }

    public VoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        addView(titleView);
        optionContainer = new LinearLayout(context);
        optionContainer.setOrientation(VERTICAL);
        addView(optionContainer);
    }

    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
        // Old rows are removed before the null check, so a null vote leaves no stale options while
        // the view is GONE.
        optionContainer.removeAllViews();
        setVisibility(vote == null ? GONE : VISIBLE);
        if (vote == null) {
            return;
        }
        titleView.setText(vote.getVoteTitle());
        List<VoteItem> options = vote.getOptionList();
        // A vote without an option list keeps its title visible but shows no rows.
        if (options == null) {
            return;
        }
        // This is 8dp in pixels, for example 24 px at density 3.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (VoteItem item : options) {
            TextView optionView = new TextView(getContext());
            optionView.setPadding(padding, padding, padding, padding);
            optionView.setTextColor(Color.parseColor("#1565C0"));
            optionView.setText(item.getContent());
            optionView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    // Uses the parameter vote, which is the vote these rows were built for.
                    onItemClickListener.onItemClick(VoteLayout.this, vote, item);
                }
            });
            optionContainer.addView(optionView);
        }
    }

    public void setOnItemClickListener(OnVoteItemClickListener<Vote> listener) {
        this.onItemClickListener = listener;
    }
}
