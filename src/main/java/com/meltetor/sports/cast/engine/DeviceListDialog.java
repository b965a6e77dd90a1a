package com.meltetor.sports.cast.engine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/** Lists the cast devices for the stream set with setData/setCastInfo (url and room or match id). */
public class DeviceListDialog extends androidx.fragment.app.DialogFragment {
    private static final String TAG = "DeviceListDialog";
    private String url;
    private String id;

    public DeviceListDialog setCastInfo(String url, String id) {
        return setData(url, id);
    }

    public DeviceListDialog setData(String url, String id) {
        this.url = url;
        this.id = id;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getCastId() {
        return id;
    }

    public void showDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null || fragmentManager.isStateSaved()) return;
        show(fragmentManager, TAG);
    }

    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The device search finds nothing in this build (see DlnaManager), so the list stays empty.
        return new AlertDialog.Builder(requireContext())
                .setItems(new CharSequence[0], null)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dismiss())
                .create();
    }
}
