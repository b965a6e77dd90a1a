package com.meltetor.sports.sdty2.view.ui.fragemnt;

import android.os.Bundle;

/**
 * The first tab of the expert list: the celebrities (type 0).
 */
public class CelebrityFragment extends ExpertCelebrityFragment {
    public static CelebrityFragment newInstance() {
        CelebrityFragment fragment = new CelebrityFragment();
        Bundle args = new Bundle();
        args.putInt("type", 0);
        fragment.setArguments(args);
        return fragment;
    }
}
