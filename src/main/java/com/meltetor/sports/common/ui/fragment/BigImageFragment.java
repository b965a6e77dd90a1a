/*
 * Builds a full-screen ImageView in code instead of inflating a layout. Once the view exists, it
 * loads into it, through ImgLoadUtil.loadPlain, the URL taken from the fragment arguments.
 */
package com.meltetor.sports.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meltetor.sports.common.utils.ImgLoadUtil;

/**
 * One page of the image viewer: the image at the "imgUrl" argument, fitted to the screen.
 */
public class BigImageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This image view is the fragment's whole view, which onViewCreated casts back to
        // ImageView.
        ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is attached while its view exists, so requireContext has a context here; a
        // missing argument passes a null URL.
        ImgLoadUtil.loadPlain(requireContext(), getImageUrl(), (ImageView) view);
    }

    public String getImageUrl() {
        // Null when the fragment has no arguments or no "imgUrl" key.
        return getArguments() == null ? null : getArguments().getString("imgUrl");
    }
}
