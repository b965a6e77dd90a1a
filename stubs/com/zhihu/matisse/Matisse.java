// Stand-in for Matisse (media picker): reads the picked files from the result Intent.
package com.zhihu.matisse;

import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    /** Result extras: the picked content uris and their file paths. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private Matisse() {
    }

    /** The picked files' paths. */
    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        return paths == null ? new ArrayList<>() : paths;
    }

    /** The picked files as items, with a mime type guessed from each path. */
    public static List<Item> obtainItemResult(Intent data) {
        List<String> paths = obtainPathResult(data);
        ArrayList<Uri> uris = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            Uri uri = uris != null && i < uris.size() ? uris.get(i) : Uri.fromFile(new File(path));
            items.add(new Item(URLConnection.guessContentTypeFromName(path), uri, path));
        }
        return items;
    }
}
