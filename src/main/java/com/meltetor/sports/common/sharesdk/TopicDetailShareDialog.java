package com.meltetor.sports.common.sharesdk;

/**
 * The topic share menu; its entries are shown by ShareSdkUtils.showTopicShareDialog.
 */
public class TopicDetailShareDialog {

    public interface OnOtherItemClickLister {
        void onItemClick(int type);
    }
}
