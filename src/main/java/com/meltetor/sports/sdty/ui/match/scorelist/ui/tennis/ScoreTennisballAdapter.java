package com.meltetor.sports.sdty.ui.match.scorelist.ui.tennis;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meltetor.sports.sdty.ui.match.scorelist.ui.baseball.ScoreBaseballAdapter;
import com.meltetor.sports.sdty.utils.Constants;

import java.util.List;

/** Tennis score list rows: the rows of ScoreBaseballAdapter, with names in the tennis language setting. */
public class ScoreTennisballAdapter extends ScoreBaseballAdapter {

    public ScoreTennisballAdapter(int listType, List<MultiItemEntity> items) {
        super(listType, items);
    }

    @Override
    protected int getLanguage() {
        return Constants.ScoreTennisballSet.Companion.getLanguage();
    }
}
