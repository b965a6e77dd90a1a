package com.meltetor.sports.sdty.ui.detail.adapter;

/** Basketball analysis: handicap and total trends of the host and the guest. */
public class PanLuAdapter extends RowCellsTableAdapter {

    private static final String[] HEAD = {"Team", "Played", "Win", "Lose", "Rate"};
    private final String hostName;
    private final String guestName;

    public PanLuAdapter(String hostName, String guestName) {
        super(HEAD);
        this.hostName = hostName;
        this.guestName = guestName;
    }
}
