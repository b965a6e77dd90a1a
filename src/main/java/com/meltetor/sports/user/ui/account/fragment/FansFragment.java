package com.meltetor.sports.user.ui.account.fragment;

import android.os.Bundle;

/**
 * The fans tab of the follow screen: the users following userId, listed like the follow list with
 * the tab's index as the list type.
 */
public class FansFragment extends AttentionListFragment {

    public static FansFragment newInstance(String userId, int clickType, int indexType) {
        FansFragment fragment = new FansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listType", indexType);
        bundle.putInt("clickType", clickType);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
