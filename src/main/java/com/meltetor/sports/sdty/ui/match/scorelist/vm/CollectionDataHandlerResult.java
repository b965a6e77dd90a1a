/*
 * Holds a list of multi-type adapter items together with a list of integer indexes.
 */
package com.meltetor.sports.sdty.ui.match.scorelist.vm;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class CollectionDataHandlerResult {
    public List<MultiItemEntity> items;
    public ArrayList<Integer> indexes;

}
