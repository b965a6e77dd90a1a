/*
 * Runs a system image pick through a headless fragment. open attaches a PickFragment that carries
 * the limit and the callback, and its onCreate fires an ACTION_GET_CONTENT intent.
 * onActivityResult gathers the returned uris, turns each one into a local file path and reports
 * them. The fragment removes itself on any answer and clears its callback, so the result is
 * delivered at most once.
 */
package com.meltetor.sports.wrap;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meltetor.sports.common.utils.UriUtils;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system picker for up to maxCount images and hands the picks (copied to the cache so each has a
 * file path) to the AlbumVideoCall. The activity must be a FragmentActivity: a hidden fragment takes the result.
 */
public class AlbumVideoWrap {
    private static final String TAG = "album_video_wrap";
    static final int REQUEST_CODE = 0x4A1B;

    public static PickFragment open(Activity activity, int maxCount, AlbumVideoCall call) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        PickFragment fragment = new PickFragment();
        fragment.maxCount = maxCount;
        fragment.call = call;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    /** The hidden fragment that starts the picker and answers the call. */
    public static class PickFragment extends Fragment {
        int maxCount;
        AlbumVideoCall call;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment rebuilt from saved state keeps none of these fields, so with no callback
            // it removes itself and starts no picker.
            if (call == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Multi-select is requested only for limits above 1; the picker may still return more,
            // and the loop below caps them.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            AlbumVideoCall callback = call;
            // Cleared first, so a repeated result cannot call back twice.
            call = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                // A multi-select answer comes in ClipData, a single pick in getData.
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            // A cancelled pick, missing data or zero uris all end in cancel.
            if (uris.isEmpty()) {
                callback.cancel();
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            ArrayList<Uri> uriList = new ArrayList<>();
            List<Item> items = new ArrayList<>();
            Context context = requireContext();
            for (Uri uri : uris) {
                // Caps the kept files at maxCount, treating 0 or less as 1; maxCount 3 with 5
                // picks keeps the first 3 that yield a path.
                if (uriList.size() >= Math.max(1, maxCount)) {
                    break;
                }
                String path = toPath(context, uri);
                // A uri that cannot be turned into a path is skipped and does not count toward the
                // cap.
                if (path == null) {
                    continue;
                }
                String mime = context.getContentResolver().getType(uri);
                paths.add(path);
                uriList.add(uri);
                items.add(new Item(mime == null ? "image/*" : mime, uri, path));
            }
            // Can arrive with empty lists when no uri yielded a path.
            callback.onResult(paths, uriList, items);
        }

        private static String toPath(Context context, Uri uri) {
            // A file uri already names a path; any other uri is copied into the cache with an
            // album_ name prefix.
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return uri.getPath();
            }
            return UriUtils.copyToCache(context, uri, "album_");
        }
    }
}
