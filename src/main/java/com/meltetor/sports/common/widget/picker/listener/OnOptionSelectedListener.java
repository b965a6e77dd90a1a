package com.meltetor.sports.common.widget.picker.listener;

/**
 * Called when the selection of an OptionPickerView settles: position and item of each column
 * (columns the picker does not have get -1 and null).
 */
public interface OnOptionSelectedListener<T> {
    void onOptionsSelected(int opt1Pos, T opt1Data, int opt2Pos, T opt2Data, int opt3Pos, T opt3Data);
}
