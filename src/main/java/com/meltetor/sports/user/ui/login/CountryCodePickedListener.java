/*
 * Applies a picked country to the login screen: it stores the state code as the new area number,
 * resizes the phone length limit, shows the name and +code, and wipes the phone field and other
 * inputs.
 */
package com.meltetor.sports.user.ui.login;

import com.meltetor.sports.baselib.data.UserAreaNo;
import com.meltetor.sports.baselib.widget.countryCodePicker.CountryCodePickerPopWin;

class CountryCodePickedListener implements CountryCodePickerPopWin.OnCodePickedListener {

    CompMatchHonorActivity outerActivity;

    @Override
    public void onCodePicked(UserAreaNo data) {
        outerActivity.areaNo = "" + data.getStateCode();
        outerActivity.applyPhoneLengthFilter(outerActivity.areaNo);
        outerActivity.areaNameText.setText(data.getZhName());
        outerActivity.areaCodeText.setText("+" + outerActivity.areaNo);
        outerActivity.phoneEditText.setText("");
        outerActivity.clearInputs();
    }
}
