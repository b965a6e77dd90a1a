package com.meltetor.sports.sdty.ui.detail.adapter;

/** Basketball analysis: average technical statistics of both teams. */
public class TechnicalAdapter extends RowCellsTableAdapter {

    private static final String[] HEAD = {"Team", "Points", "Rebounds", "Assists", "Steals"};

    public TechnicalAdapter() {
        super(HEAD);
    }
}
