/*
 * Sits between a LiveChatNewLayout and its host screen. It keeps color and horn lists until a
 * layout is bound, pushes them in on bind or on later updates, and wires the layout's buttons so
 * each opens its panel and then forwards the view to one OnClickListener. Reads such as input
 * content, type, chosen color and selected barrage go to the layout, with fixed fallbacks when
 * none is bound. A separately selected barrage takes priority over the horns when picking the
 * article id.
 */
package com.meltetor.sports.baselib.utils.utils;

import android.view.View;

import com.meltetor.sports.baselib.R;
import com.meltetor.sports.baselib.data.live.HornBean;
import com.meltetor.sports.baselib.data.match.ChatTxtColor;
import com.meltetor.sports.baselib.data.match.LivePackData;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.widget.chat.LiveChatNewLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveChatLayoutHelper {
    /**
     * Null until bind; public methods that use it check for null, so calls before bind are no-ops
     * or return fallbacks.
     */
    private LiveChatNewLayout layout;
    private List<ChatTxtColor.ColorList> colorList;
    private List<HornBean> hornList;
    /**
     * Set only through setSelectedBarrage and cleared by the text button; it is separate from the
     * layout's own selected barrage that applyBarrage sets.
     */
    private LivePackData selectedBarrage = null;
    private OnClickListener clickListener;


    public LiveChatLayoutHelper() {

        this.colorList = new ArrayList<>();
        this.hornList = new ArrayList<>();
    }

    /**
     * Each listener does its layout work first and then calls dispatchClick, so the host sees the
     * click after the panel has changed.
     */
    private void bindListeners() {
        layout.setOnSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dispatchClick(v);
            }
        });
        layout.setOnVipListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(v);
            }
        });
        layout.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the helper's selected barrage, so getArticleId falls back to the horn
                // list.
                setSelectedBarrage(null);
                if (layout != null) {
                    layout.resetInput();
                }

                dispatchClick(v);
            }
        });
        layout.setOnColorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (layout != null) {
                    layout.showColorPanel();
                }

                dispatchClick(v);
            }
        });
        layout.setOnHornClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without horns the panel stays closed, but the click is still forwarded.
                if (layout == null || hornList == null || hornList.isEmpty()) {
                    dispatchClick(v);
                    return;
                }
                layout.showHornPanel();
                dispatchClick(v);
            }
        });
        layout.setOnHornShowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout != null) {
                    layout.onHornShowClick();
                }
                dispatchClick(v);
            }
        });

        layout.setOnBarrageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout != null) {
                    layout.showBarragePanel();
                }
                dispatchClick(v);
            }
        });

    }

    /**
     * The listener is read at click time, so setClickListener may be called before or after bind.
     */
    private void dispatchClick(View view) {

        if (clickListener != null)
            clickListener.onClick(view);
    }

    public void onPause() {
        if (layout != null) {
            layout.onPause();
        }
    }

    public void onResume() {
        if (layout != null) {
            layout.onResume();
        }
    }

    /**
     * Order: the selected barrage's id, then the first horn's id, else "". A null first horn gives
     * "" even when later horns exist.
     */
    public String getArticleId() {
        if (selectedBarrage != null) {
            return selectedBarrage.getArticleId();
        }
        if (hornList == null || hornList.isEmpty()) {
            return "";
        }
        HornBean horn = hornList.get(0);
        if (horn != null) {
            return horn.getArticleId();

        }
        return "";
    }

    /**
     * Sums each non-null horn's count through StringParser.toLong; horns with counts "2" and "3"
     * give 5.
     */
    public long getHornCount() {
        if (hornList == null || hornList.isEmpty()) {
            return 0;
        }
        long count = 0;
        for (int i = 0, size = hornList.size(); i < size; i++) {
            HornBean horn = hornList.get(i);
            if (horn != null) {
                count += StringParser.toLong(horn.getCount());
            }
        }
        return count;
    }

    public String getInputContent() {
        if (layout != null) {
            return layout.getInputContent();
        }
        return "";
    }

    public int getInputType() {
        if (layout != null) {
            return layout.getInputType();
        }

        return 0;
    }

    /**
     * With no layout this returns a new empty LivePackData, not null.
     */
    public LivePackData getSelectBarrage() {
        if(layout != null) {
            return layout.getSelectBarrage();
        }

        return new LivePackData();
    }

    public String getSelectChatColor(){
        if(layout != null) {
            return layout.getSelectChatColor();
        }

        return "#505B71";
    }

    public void resetInput() {
        if (layout != null) {
            layout.resetInput();
        }
    }

    /**
     * A null layout is ignored and the current one kept. Lists stored earlier are pushed in now,
     * skipping empty ones, and listeners are attached on each successful bind.
     */
    public void bind(LiveChatNewLayout layout) {
        if (layout != null) {
            this.layout = layout;

            if (colorList != null && !colorList.isEmpty()) {
                this.layout.setTextColors(colorList);
            }

            if (hornList != null && !hornList.isEmpty()) {
                this.layout.setHornCount(getHornCount());
            }

            bindListeners();
        }
    }


    /**
     * Null or empty lists are ignored; otherwise the list is kept by reference and sent to any
     * bound layout at once.
     */
    public void setColorList(List<ChatTxtColor.ColorList> colorList) {
        if (colorList != null && !colorList.isEmpty()) {
            if (this.colorList == null) {
                this.colorList = new ArrayList<>();
            }

            this.colorList = colorList;
            if (this.layout != null) {
                this.layout.setTextColors(colorList);
            }

        }
    }

    /**
     * Unlike setColorList, an empty list is accepted, which sets the layout's horn count to 0;
     * null is ignored.
     */
    public void setHornList(List<HornBean> hornList) {
        if (hornList != null) {
            if (this.hornList == null) {
                this.hornList = new ArrayList<>();
            }
            this.hornList = hornList;
            if (this.layout != null) {
                this.layout.setHornCount(getHornCount());
            }
        }
    }

    /**
     * Opens the barrage panel before selecting the item in it; the helper's own selectedBarrage
     * stays unchanged.
     */
    public void applyBarrage(LivePackData barrage) {
        if (layout != null) {
            layout.showBarragePanel();
            layout.setSelectBarrage(barrage);
        }
    }

    public void setSelectedBarrage(LivePackData barrage) {
        this.selectedBarrage = barrage;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onClick(View view);
    }


    //切换tab 唤起对应的弹层
    public void selectTab(int position) {

        if (layout != null) {
            // Only positions 5 and 2 act: each clears input, opens its panel, and forwards a click
            // on the matching view as if it had been tapped.
            if (5 == position) {
                layout.resetInput();
                layout.showHornPanel();
                View hornView = layout.findViewById(R.id.oYh);//喇叭
                if (hornView != null) {
                    dispatchClick(hornView);
                }
            } else if (2 == position) {//弹幕
                layout.resetInput();
                layout.showBarragePanel();
                View barrageView = layout.findViewById(R.id.oU7);
                if (barrageView != null) {
                    dispatchClick(barrageView);
                }
            }
        }

    }
}
