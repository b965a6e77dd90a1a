// Stand-in for RxHttp's PageList<T>: one page of a list with its totals.
package rxhttp.wrapper.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PageList<T> {

    @SerializedName(value = "list", alternate = {"records", "rows"})
    private List<T> list;

    @SerializedName(value = "total", alternate = {"totalCount"})
    private int total;

    @SerializedName(value = "pages", alternate = {"totalPage", "pageCount"})
    private int pages;

    @SerializedName(value = "current", alternate = {"curPage", "pageNum"})
    private int current;

    /** The items of this page; an answer without a list is an empty page. */
    public List<T> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /** The total number of items across all pages. */
    public int getTotal() {
        return total;
    }

    /** The number of pages. */
    public int getPages() {
        return pages;
    }
}
