/*
 * Holds one odds company's name and id for a wheel picker, which shows the name through
 * getShowText. A null name gives null text.
 */
package com.meltetor.sports.sdty.data;

import java.io.Serializable;

/** An odds company in the company picker. */
public class CompanyWheel implements Serializable, jsc.kit.wheel.base.IWheel {
    public String bookName;
    public String bookId;

    public String getBookName() { return bookName; }
    public void setBookName(String bookName) { this.bookName = bookName; }
    public String getBookId() { return bookId; }
    public void setBookId(String bookId) { this.bookId = bookId; }
    /**
     * Leaves both fields null.
     */
    public CompanyWheel() {}
    public CompanyWheel(String bookName, String bookId) { this.bookName = bookName; this.bookId = bookId; }
    @Override public String getShowText() { return bookName; }
}

