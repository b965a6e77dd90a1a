package com.meltetor.sports.sdty.ui.detail.adapter;

/** Basketball analysis: point-margin (win/lose by) distribution of both teams. */
public class BasKetFenChaAdapter extends RowCellsTableAdapter {

    private static final String[] HEAD = {"Team", "1-5", "6-10", "11-15", "16+"};

    public BasKetFenChaAdapter() {
        super(HEAD);
    }
}
