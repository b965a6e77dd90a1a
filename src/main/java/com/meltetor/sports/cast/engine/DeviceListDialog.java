package com.meltetor.sports.cast.engine;

public class DeviceListDialog extends androidx.fragment.app.DialogFragment {
    public java.lang.Object setCastInfo(java.lang.String p0, java.lang.String p1) {
        return null;
    }
    public java.lang.Object setData(java.lang.String p0, java.lang.String p1) {
        return null;
    }
}
