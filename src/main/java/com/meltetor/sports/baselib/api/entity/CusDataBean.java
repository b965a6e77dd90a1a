package com.meltetor.sports.baselib.api.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/** An odds company the user may add to his own companies; one company is one bookId. */
public class CusDataBean implements Serializable {
    private String bookId;
    private String bookName;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CusDataBean && TextUtils.equals(bookId, ((CusDataBean) o).bookId);
    }

    @Override
    public int hashCode() {
        return bookId == null ? 0 : bookId.hashCode();
    }
}
