package com.meltetor.sports.sdty.ui.detail.adapter;

/** Basketball analysis: points scored and conceded per quarter. */
public class SingleScoreAdapter extends RowCellsTableAdapter {

    private static final String[] HEAD = {"Team", "Q1", "Q2", "Q3", "Q4"};

    public SingleScoreAdapter() {
        super(HEAD);
    }
}
