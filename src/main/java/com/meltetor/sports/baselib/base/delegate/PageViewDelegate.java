/*
 * Wraps one root view and provides lookup, visibility and text helpers over it. Id-based helpers
 * go through findView, which throws NullPointerException when the root is null or the id is
 * missing. The helpers that take a View or TextView directly silently ignore null. show and hide
 * change visibility only when it differs from the target state.
 */
package com.meltetor.sports.baselib.base.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

public class PageViewDelegate {
    private View rootView;

    public PageViewDelegate(View rootView) {
        this.rootView = rootView;
    }

    /**
     * The cast is unchecked, so a view of the wrong type fails with ClassCastException where the
     * caller assigns the result, not here.
     */
    public <T extends View> T findView(int resId) {
        if (rootView == null) {
            throw new NullPointerException("PageViewDelegate：rootView not be null.");
        }
        View view = rootView.findViewById(resId);
        if (view == null) {
            throw new NullPointerException("PageViewDelegate：findView result is null. please check the layoutRes");
        }
        return (T) view;
    }

    /**
     * Throws when the id is absent, unlike hide, which just returns on null.
     */
    public void hideView(@IdRes int resId) {
        hide(findView(resId));
    }

    public void hide(View view) {
        if (view == null) {
            return;
        }
        // Skips setVisibility when the view is already GONE.
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public void setImage(ImageView ivView, @DrawableRes int resID) {
        if (ivView == null) {
            return;
        }
        ivView.setImageResource(resID);
    }

    public void setText(@IdRes int resID, CharSequence text) {
        // Casts the found view to TextView, so an id pointing at another view type throws
        // ClassCastException.
        setTextView((TextView) findView(resID), text);
    }

    public void setTextView(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);

    }

    public void showView(@IdRes int resID) {
        show(findView(resID));
    }

    public void show(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
