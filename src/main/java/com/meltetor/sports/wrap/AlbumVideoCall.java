package com.meltetor.sports.wrap;

import android.net.Uri;

import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

/** The album pick's answer: the picked files as paths, uris and items; cancel when nothing was picked. */
public interface AlbumVideoCall {
    void onResult(ArrayList<String> pathList, ArrayList<Uri> uriList, List<Item> items);

    void cancel();
}
