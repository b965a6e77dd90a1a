/*
 * Holds a dialog's root view, either inflated from a layout id or supplied through setView. Child
 * lookups by id go through a weak-reference cache, so the cache never keeps views alive. setText
 * and setClickListener resolve their target through that lookup and skip ids that are not found.
 */
package com.meltetor.sports.dialog;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class DialogViewHelper {

    private View view = null;

    private final SparseArray<WeakReference<View>> viewCache = new SparseArray<>();

    public DialogViewHelper(Context context, int layoutId) {
        // Inflated with no parent, so the root's own layout_width and layout_height are not
        // applied; the window size is set from AlertParams instead.
        view = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public DialogViewHelper() {
    }

    public View getView() {
        return view;
    }

    public <T extends View> T getViewById(int id) {
        WeakReference<View> viewWeakReference = viewCache.get(id);
        View view = null;
        if (viewWeakReference != null) {
            view = viewWeakReference.get();
        }

        // Searches the tree again when nothing is cached or the reference was cleared; a miss is
        // not cached, so absent ids are searched on every call.
        if (view == null) {
            view = this.view.findViewById(id);
            if (view != null) {
                viewCache.put(id, new WeakReference<>(view));
            }
        }
        return (T)view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setClickListener(int id, View.OnClickListener clickListener) {
        View view = getViewById(id);
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public void setText(int id, CharSequence text) {
        View view = getViewById(id);
        if (view != null) {
            try {
                // getMethod also finds inherited public methods, so any view with
                // setText(CharSequence) works; others only log the error.
                Method setText = view.getClass().getMethod("setText", CharSequence.class);
                setText.invoke(view, text);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                Log.e("DialogViewHelper", "setText:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
