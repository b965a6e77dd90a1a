package com.meltetor.sports.common.ui.fragment;

public class BigImageFragment extends androidx.fragment.app.Fragment {

}
