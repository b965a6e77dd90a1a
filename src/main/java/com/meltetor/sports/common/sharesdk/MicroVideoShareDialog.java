package com.meltetor.sports.common.sharesdk;

/**
 * The micro-video share menu; its entries are shown by ShareSdkUtils.showShareDialog.
 */
public class MicroVideoShareDialog {

    public interface OnOtherItemClickLister {
        void onOtherItemClick(int pos, android.view.View v);
    }
}
