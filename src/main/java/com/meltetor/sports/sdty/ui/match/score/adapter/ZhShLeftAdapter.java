/*
 * Supplies the fixed left column of a bookmaker index table: a header cell and one row per
 * MatchIndex with the company name, a striped background and a pin radio. update() receives each
 * refresh and compares it with the previous list by book id to set the flashing1/2/3 flags and
 * startTime. It then replaces the list, and setindex() marks the row whose book id is stored under
 * "bookId" in SpUtil. Tapping a radio rewrites that stored id, reruns setindex(), redraws and
 * posts "book" on the KEY_DELETE_INDEX channel. The static getColor and getRateColor pick a text
 * color by comparing an old and a new value string.
 */
package com.meltetor.sports.sdty.ui.match.score.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bfw.util.ToastUtils;
import com.github.skin.support.content.res.SkinCompatResources;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.utils.SpUtil;
import com.meltetor.sports.common.widget.MultTextView;
import com.meltetor.sports.common.widget.StyleString;
import com.meltetor.sports.sdty.R;
import com.meltetor.sports.sdty.common.utils.MatchIndexUtil;
import com.meltetor.sports.sdty.data.MatchIndex;

import java.util.List;

public class ZhShLeftAdapter extends IndexSubAdapter {
    private Context context;
    private int matchType;
    /**
     * Current rows; null until the first non-null update(), which replaces it outright rather than
     * merging into it.
     */
    private List<MatchIndex> list;
    /**
     * Index category given to the constructor: 1 and 3 allow the pin radio, and 1 makes update()
     * compare getOvalueSlash instead of getOvalueNum for flashing1.
     */
    private int indexType;
    /**
     * Set on every update() call, even one with null data; while true the pin radio stays hidden
     * on every non-summary row.
     */
    private boolean isHalf = false;

    public ZhShLeftAdapter(Context context, int matchType, int indexType) {
        this.context = context;
        this.matchType = matchType;
        this.indexType = indexType;
    }

    /**
     * Parses both strings as floats and returns color_ff6060 when the new value kov is larger,
     * color_fff16a854 when it is smaller, and the skin default when they are equal. For example ov
     * "1.90" and kov "2.05" give color_ff6060. Empty, "-", null or non-numeric input makes the
     * parse throw; the exception is caught and the default is returned.
     */
    public static int getColor(String ov, String kov) {
        try {
            String tempStr1 = ov;
            // Mapping "-" to "" sends the placeholder into the parse failure below, so it never
            // counts as a number.
            if ("".equals(tempStr1) || "-".equals(tempStr1)) {
                tempStr1 = "";
            }

            String tempStr2 = kov;
            if ("".equals(tempStr2) || "-".equals(tempStr2)) {
                tempStr2 = "";
            }


            float v1 = Float.valueOf(tempStr1);
            float v2 = Float.valueOf(tempStr2);
            if (v2 > v1) {
                return AppUtils.getApp().getResources().getColor(R.color.color_ff6060);
            } else if (v2 < v1) {
                return AppUtils.getApp().getResources().getColor(R.color.color_fff16a854);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_4a4a4a_e6ffffff);
    }

    private int getDefaultColor() {
        return SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_4a4a4a_e6ffffff);

    }

    /**
     * 获取赔率变化颜色
     */
    public static int getRateColor(String ov, String kov) {
        // Unlike getColor, values are negated before the comparison, so a smaller line counts as a
        // rise: ov "0.5" and kov "0.25" give v1 -0.5 and v2 -0.25, so v2 > v1 and color_ff6060
        // (logged as red) is returned. A malformed split such as "1/" leaves only one part and
        // throws inside the try, which falls back to the skin default.
        try {
            String tempStr1 = ov;
            if ("".equals(tempStr1) || "-".equals(tempStr1)) {
                tempStr1 = "";
            }

            String tempStr2 = kov;
            if ("".equals(tempStr2) || "-".equals(tempStr2)) {
                tempStr2 = "";
            }

            float v1;
            float v2;

            // A split value becomes the average of its two parts, negated like a single value. For
            // example, "-0.5/1" gives (0.5+1)/2 = 0.75 and "0.5/1" gives -0.75.
            if (tempStr1.contains("/")) {
                boolean b = tempStr1.startsWith("-");
                // Every minus sign is stripped after the leading one has been recorded, so
                // "-0.5/-1" parses the same as "-0.5/1".
                tempStr1 = tempStr1.replace("-", "");
                String[] nums = tempStr1.split("/");
                v1 = Float.parseFloat(nums[0]) + Float.parseFloat(nums[1]);
                if (!b) {
                    v1 = 0 - v1;
                }
                v1 = v1 / 2;
            } else {
                v1 = -Float.valueOf(tempStr1);
            }

            if (tempStr2.contains("/")) {
                boolean b = tempStr2.startsWith("-");
                tempStr2 = tempStr2.replace("-", "");
                String[] nums = tempStr2.split("/");
                v2 = Float.parseFloat(nums[0]) + Float.parseFloat(nums[1]);
                if (!b) {
                    v2 = 0 - v2;
                }
                v2 = v2 / 2;
            } else {
                v2 = -Float.valueOf(tempStr2);
            }

            if (v2 > v1) {
                Log.d("tempStr1tempStr2", tempStr1 + "," + tempStr2 + ",red");
                return AppUtils.getApp().getResources().getColor(R.color.color_ff6060);
            } else if (v2 < v1) {
                Log.d("tempStr1tempStr2", tempStr1 + "," + tempStr2 + ",green");
                return AppUtils.getApp().getResources().getColor(R.color.color_fff16a854);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_4a4a4a_e6ffffff);
    }


    @Override
    public int getCount() {
        // A count of zero while list is null keeps the list view from calling getView, which reads
        // list without a null check.
        return list == null ? 0 : list.size();
    }

    @Override
    public List<MatchIndex> getData() {
        return list;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The header is inflated only once; a recycled header view is reused and only has its
            // text set again.
            convertView = LayoutInflater.from(context).inflate(R.layout.o3c, parent, false);
        }
        MultTextView tv = convertView.findViewById(R.id.tJo);
        // A single cell labelled "公司" (company), using the shared IndexStrategy width and
        // text-size constants and a skin-aware color.
        tv.setTexts(new StyleString("公司").setWidth(IndexStrategy.dp_90).setTextColor(SkinCompatResources.getColor(context,R.color.skin_2c2a29_e6ffffff)).setTextSize(IndexStrategy.dp_11)
        );
        return convertView;
    }

    @Override
    public void cancelAllTimers() {

    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftHolder leftHolder;
        // Holder pattern: the three child views are looked up once per inflated row and cached in
        // the tag for recycled rows.
        if (convertView == null) {
            leftHolder = new LeftHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.oe7, parent, false);
            leftHolder.textView = convertView.findViewById(R.id.q4);
            leftHolder.ivBack = convertView.findViewById(R.id.hPf);
            leftHolder.iv_radio = convertView.findViewById(R.id.mTh);
            convertView.setTag(leftHolder);
        } else {
            leftHolder = (LeftHolder) convertView.getTag();
        }

        // Odd and even rows get different skin backgrounds; this runs on every bind because a
        // recycled view keeps the previous row's color.
        if (position % 2 != 0) {
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_F6F7F9_0AFFFFFF));
        } else {
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_ffffff_05ffffff));
        }


        MatchIndex matchIndex = list.get(position);
        ImageView ivBack = convertView.findViewById(R.id.hPf);
        // Summary rows flagged max, min or average replace the stripe color and hide the ivBack
        // image. Other rows set it visible again because the view may be recycled from a summary
        // row.
        if (matchIndex.isMaxBookId() || matchIndex.isMinBookId() || matchIndex.isAvgBookId()) {
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_E1EFFE_20242D));
            ivBack.setVisibility(View.INVISIBLE);
        } else {
            ivBack.setVisibility(View.VISIBLE);
        }

        leftHolder.textView.setText(matchIndex.getBookName());
        // Rows whose name contains "最高" (highest), "最低" (lowest) or "平局" (draw) never show the pin
        // radio and use a separate name style.
        if (matchIndex.getBookName().contains("最高") || matchIndex.getBookName().contains("最低") || matchIndex.getBookName().contains("平局")) {
            leftHolder.iv_radio.setVisibility(View.GONE);
            SkinCompatResources.setTextStyleAndColor(leftHolder.textView,R.style.skin_text_505B71_ccffffff,R.color.skin_505B71_ccffffff);
        } else {
            SkinCompatResources.setTextStyleAndColor(leftHolder.textView,R.style.skin_text_9BA7BD_66ffffff,R.color.skin_9BA7BD_66ffffff);

            // Other rows show the radio only for index types 1 and 3, and only when the last
            // update() received isHalf false.
            if ((indexType == 1 || indexType == 3) && !isHalf) {
                leftHolder.iv_radio.setVisibility(View.VISIBLE);
            } else {
                leftHolder.iv_radio.setVisibility(View.GONE);
            }
        }

        // The radio image is set even while the radio is hidden, so it is already correct when it
        // becomes visible.
        if (matchIndex.isSelected) {
            leftHolder.iv_radio.setImageResource(R.mipmap.ogr);
        } else {
            leftHolder.iv_radio.setImageResource(R.mipmap.ooy);
        }
        // A new listener is attached on each bind so that it captures this row's MatchIndex.
        // Tapping the selected row clears the stored "bookId", and tapping any other row stores
        // its id. setindex() then moves the selection, so at most one row ends up marked.
        leftHolder.iv_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (matchIndex.isSelected) {
                    ToastUtils.show("已取消置顶聊天室");
                    SpUtil.putString("bookId", "");
                } else {
                    ToastUtils.show("已置顶聊天室");
                    SpUtil.putString("bookId", matchIndex.getBookId());
                }
                setindex();
                notifyDataSetChanged();
                // Posted after the redraw, so other listeners on that channel learn that the
                // stored pin changed.
                LiveEventBus.get("KEY_DELETE_INDEX", String.class).post("book");
            }
        });
        return convertView;
    }

    /**
     * 根据保存的 bookId 设置选中项
     */
    public void setindex() {
        // Clears isSelected on every row and then selects the row whose book id equals the stored
        // one. An empty or missing stored id leaves every row unselected. For example, with "12"
        // stored and rows with ids 7, 12 and 9, only the second row ends up selected.
        String positions = SpUtil.getString("bookId");
        int position = -1;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isSelected = false;
                if (!TextUtils.isEmpty(positions)) {
                    if (list.get(i).getBookId().equals(positions)) {
                        position = i;
                    }
                }
            }
        }
        // Selection is applied after the loop, and the loop keeps the last match, so a later
        // duplicate id wins over an earlier one.
        if (position != -1) {
            list.get(position).isSelected = true;
        }
    }

    @Override
    public void update(List<MatchIndex> newData, boolean isWave, boolean isHalf) {
        // isHalf is stored before the null check, so a null refresh keeps the old rows but still
        // changes radio visibility at the next bind.
        this.isHalf = isHalf;
        if (newData == null) {
            return;
        }

        // Flash detection runs only when isWave is set and both the old and new lists are
        // non-empty; otherwise the incoming flags are kept as they arrive.
        if (isWave) {
            if (list != null && list.size() > 0 && newData.size() > 0) {
                for (MatchIndex matchIndex : newData) {
                    // resolveValues runs on each new item before its getters are compared with the
                    // old list.
                    MatchIndexUtil.resolveValues(matchIndex);
                    MatchIndex temp = null;
                    // Old and new rows are matched by book id, taking the first old row with that
                    // id.
                    for (MatchIndex index : list) {
                        if (matchIndex.getBookId().equals(index.getBookId())) {
                            temp = index;
                            break;
                        }
                    }

                    if (temp != null) {
                        // Each of the three columns sets its own flashing flag when its value
                        // differs from the matched old row. Any change also stamps startTime at
                        // now plus 3000 ms, and an unchanged column clears its flag without
                        // touching startTime.
                        if (indexType == 1) {
                            if (!matchIndex.getOvalueSlash().equals(temp.getOvalueSlash())) {
                                matchIndex.flashing1 = true;
                                matchIndex.startTime = System.currentTimeMillis() + 3000;
                            } else {
                                matchIndex.flashing1 = false;
                            }
                        } else {
                            if (!matchIndex.getOvalueNum().equals(temp.getOvalueNum())) {
                                matchIndex.flashing1 = true;
                                matchIndex.startTime = System.currentTimeMillis() + 3000;
                            } else {
                                matchIndex.flashing1 = false;
                            }
                        }

                        if (!matchIndex.getValueForType1().equals(temp.getValueForType1())) {
                            matchIndex.flashing2 = true;
                            matchIndex.startTime = System.currentTimeMillis() + 3000;
                        } else {
                            matchIndex.flashing2 = false;
                        }

                        if (!matchIndex.getValueForType2().equals(temp.getValueForType2())) {
                            matchIndex.flashing3 = true;
                            matchIndex.startTime = System.currentTimeMillis() + 3000;
                        } else {
                            matchIndex.flashing3 = false;
                        }
                    } else {
                        // A company missing from the old list flashes every column whose value is
                        // not the "-" placeholder.
                        if (indexType == 1) {
                            if (!"-".equals(matchIndex.getOvalueSlash())) {
                                matchIndex.flashing1 = true;
                                matchIndex.startTime = System.currentTimeMillis() + 3000;
                            } else {
                                matchIndex.flashing1 = false;
                            }
                        } else {
                            if (!"-".equals(matchIndex.getOvalueNum())) {
                                matchIndex.flashing1 = true;
                                matchIndex.startTime = System.currentTimeMillis() + 3000;
                            } else {
                                matchIndex.flashing1 = false;
                            }
                        }

                        if (!"-".equals(matchIndex.getValueForType1())) {
                            matchIndex.flashing2 = true;
                            matchIndex.startTime = System.currentTimeMillis() + 3000;
                        } else {
                            matchIndex.flashing2 = false;
                        }

                        if (!"-".equals(matchIndex.getValueForType2())) {
                            matchIndex.flashing3 = true;
                            matchIndex.startTime = System.currentTimeMillis() + 3000;
                        } else {
                            matchIndex.flashing3 = false;
                        }
                    }
                }
            }
        }
        // The new list replaces the old one before setindex(), so the stored pin is applied to the
        // fresh objects; the view then redraws.
        list = newData;
        setindex();
        notifyDataSetChanged();
    }

    /**
     * Child views cached in each row's tag by getView.
     */
    static class LeftHolder {
        TextView textView;
        ImageView iv_radio;
        ImageView ivBack;
    }

    public interface OnCompanyClick {
        void onClick(View v);
    }
}
