/*
 * Binds one hot-match card in a horizontal row: team names cut by SubStringUtil to 7, scores,
 * logos, league, up to four anchor avatars, and then either live scores or a kick-off label with a
 * booking button, chosen by the match status. Booked state is read from the user's booked match
 * ids in UserResourceRepository and written onto the item. Taps on the card go to the listener's
 * onItemClick, and taps on the button i5 go through the adapter to onItemChildClick.
 */
package com.meltetor.sports.main.ui.adapter.helper;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.skin.supportappcompat.widget.SkinCompatTextView;
import com.meltetor.sports.anchor.AnchorInfo;
import com.meltetor.sports.baselib.data.live.data.entity.AnchorHotMatch;
import com.meltetor.sports.baselib.repository.UserResourceRepository;
import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.baselib.utils.SubStringUtil;
import com.meltetor.sports.common.utils.ImgLoadUtil;
import com.meltetor.sports.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 热门赛事
 */
public class AnchorHotMatchGroupHelper extends HorizentalRecycleViewGroupHelper<AnchorHotMatch> {

  public AnchorHotMatchGroupHelper(RecyclerView recyclerView, List<AnchorHotMatch> data,
      OnAnchorItemClickListener<AnchorHotMatch> listener) {
    super(recyclerView, data, listener);
  }

  @Override
  public int getItemLayoutId() {
    return R.layout.ov4;
  }

  @Override
  public int getHeaderLayoutId() {
    // Zero tells the base constructor to add no header, so initHeaderView is never called for this
    // helper.
    return 0;
  }

  @Override
  public void initHeaderView(View view) {

  }

  /**
   * Overrides the base bindItem without calling it, so the base margin computation does not run
   * for these cards.
   */
  @Override
  public void bindItem(BaseViewHolder holder, AnchorHotMatch item, final int position) {
    // Each booked id is compared as its decimal string with the match id, so id 1024 matches
    // "1024"; a hit sets the flag on the item itself, and nothing here sets it back to false.
    if (UserResourceRepository.userResources != null && UserResourceRepository.userResources.getBookMatchIds() != null) {
      //遍历判断是否为预约赛事
      int BookMatchIds[] = UserResourceRepository.userResources.getBookMatchIds();
      for (int id : BookMatchIds
          ) {
        if (("" + id).equals(item.getMatchId())) {
          item.setUserIsAppointment(true);
        }
      }
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        listener.onItemClick(item, position);
      }
    });
    // Registers i5 as a child view so its taps reach the adapter's child click listener set next,
    // which forwards them through onChildClick.
    holder.addOnClickListener(R.id.i5);
    adapter.setOnItemChildClickListener((adapter1, view1, position1) -> {
      onChildClick(adapter1, view1, position1);
    });
    TextView hostSourece = (TextView) holder.getView(R.id.i1);
    TextView guestSourece = (TextView) holder.getView(R.id.iW);
    StringParser.parseInt(item.getHostTeamScore());
    StringParser.parseInt(item.getGuestTeamScore());
    //主队
    holder.setText(R.id.iN, SubStringUtil.subString(item.getHostTeamName(), 7));
    hostSourece.setText(item.getHostTeamScore());
    //客队
    holder.setText(R.id.iS, SubStringUtil.subString(item.getGuestTeamName(), 7));
    guestSourece.setText(item.getGuestTeamScore());
    //赛事 队标
    ImgLoadUtil.loadLogo(context, item.getHostTeamLogo(), (ImageView) holder.getView(R.id.iJ));
    ImgLoadUtil.loadLogo(context, item.getGuestTeamLogo(), (ImageView) holder.getView(R.id.iB));
    TextView tv_time = holder.getView(R.id.v);
    SkinCompatTextView sctv_appointment = holder.getView(R.id.i5);
    holder.setText(R.id.iH, item.getLeagueName());

    //主播头像
    List<AnchorInfo> list = item.getList();
    // A slot shows only when the list has more anchors than its index, so three anchors show i, iQ
    // and i0 and hide iI; anchors past the fourth are not drawn. setGone with true shows a view
    // and with false hides it.
    if (!list.isEmpty()) {
      try {
        holder.setGone(R.id.i, list.size() > 0);
        holder.setGone(R.id.iQ, list.size() > 1);
        holder.setGone(R.id.i0, list.size() > 2);
        holder.setGone(R.id.iI, list.size() > 3);

        if (list.size() == 1) {
          ImgLoadUtil.loadHeadImage(context, list.get(0).getHeadImageUrl(), (ImageView) holder.getView(R.id.i));
        } else if (list.size() == 2) {
          ImgLoadUtil.loadHeadImage(context, list.get(0).getHeadImageUrl(), (ImageView) holder.getView(R.id.i));
          ImgLoadUtil.loadHeadImage(context, list.get(1).getHeadImageUrl(), (ImageView) holder.getView(R.id.iQ));
        } else if (list.size() == 3) {

          ImgLoadUtil.loadHeadImage(context, list.get(0).getHeadImageUrl(), (ImageView) holder.getView(R.id.i));
          ImgLoadUtil.loadHeadImage(context, list.get(1).getHeadImageUrl(), (ImageView) holder.getView(R.id.iQ));
          ImgLoadUtil.loadHeadImage(context, list.get(2).getHeadImageUrl(), (ImageView) holder.getView(R.id.i0));
        } else if (list.size() >= 4) {

          ImgLoadUtil.loadHeadImage(context, list.get(0).getHeadImageUrl(), (ImageView) holder.getView(R.id.i));
          ImgLoadUtil.loadHeadImage(context, list.get(1).getHeadImageUrl(), (ImageView) holder.getView(R.id.iQ));
          ImgLoadUtil.loadHeadImage(context, list.get(2).getHeadImageUrl(), (ImageView) holder.getView(R.id.i0));
          ImgLoadUtil.loadHeadImage(context, list.get(3).getHeadImageUrl(), (ImageView) holder.getView(R.id.iI));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      holder.setGone(R.id.i, false);
      holder.setGone(R.id.iQ, false);
      holder.setGone(R.id.i0, false);
      holder.setGone(R.id.iI, false);
    }

    //  赛事状态
    final String status = item.getStatus();
    // Status "2" or "3" shows both scores and hides the time and booking button, and i2 appears
    // only when the match has anchors; any other status, null included, takes the else branch.
    if ("3".equals(status) || "2".equals(status)) {
      hostSourece.setVisibility(View.VISIBLE);
      guestSourece.setVisibility(View.VISIBLE);
      tv_time.setVisibility(View.GONE);
      sctv_appointment.setVisibility(View.GONE);
      holder.setGone(R.id.i2, !list.isEmpty());
    } else {
      hostSourece.setVisibility(View.GONE);
      guestSourece.setVisibility(View.GONE);
      tv_time.setVisibility(View.VISIBLE);
      sctv_appointment.setVisibility(View.VISIBLE);
      holder.setGone(R.id.i2, false);

      String matchTime = item.getMatchTime();
      try {
        // Each day becomes an int of the form yyyyMMdd in the default time zone, so equal ints
        // mean the same calendar day; tomorrow is now plus 86,400,000 ms. matchTime must be epoch
        // milliseconds as text, since formatDate reads it with Long.valueOf.
        int startTime = StringParser.parseInt(formatDate(matchTime, "yyyyMMdd"));
        int currentTime = StringParser.parseInt(formatDate(System.currentTimeMillis() + "", "yyyyMMdd"));
        int tomorrowTimes = StringParser.parseInt(formatDate((System.currentTimeMillis() + 1000 * 3600 * 24) + "", "yyyyMMdd"));
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        // The first line is "today", "tomorrow" or MM-dd, with HH:mm on the second.
        if (startTime == currentTime) {
          ssBuilder.append("今天").append("\n")
              .append(formatDate(matchTime, "HH:mm"));
        } else if (startTime == tomorrowTimes) {
          ssBuilder.append("明天").append("\n")
              .append(formatDate(matchTime, "HH:mm"));
        } else {
          ssBuilder.append(formatDate(matchTime, "MM-dd")).append("\n")
              .append(formatDate(matchTime, "HH:mm"));
        }
        tv_time.setText(ssBuilder);
      } catch (Exception e) {
        e.printStackTrace();
      }
      boolean isAppointment = item.isUserIsAppointment();
      try {
        // A booked match shows 已预约 (booked) in the muted style however far off it is.
        if (isAppointment) {
          //已预约
          sctv_appointment.setText("已预约");
          sctv_appointment.setTextColorResource(R.color.skin_A4D3FF_66FFFFFF);
          sctv_appointment.setBackgroundResource(R.drawable.o9s);
        } else {
          //未开赛
          long minute = (StringParser.parseLong(matchTime) - System.currentTimeMillis()) / (60 * 1000);
          if (minute <= 5) {
            sctv_appointment.setText("未开赛");
            sctv_appointment.setTextColorResource(R.color.skin_A4D3FF_66FFFFFF);
            sctv_appointment.setBackgroundResource(R.drawable.o9s);
          } else {
            sctv_appointment.setText("预约");
            sctv_appointment.setTextColorResource(R.color.color_FFFFFF);
            sctv_appointment.setBackgroundResource(R.drawable.o9w);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }


  }

  /**
   * Called by the lambda set in bindItem for taps on registered child views.
   */
  private void onChildClick(BaseQuickAdapter adapter1, View view, int position1) {
    listener.onItemChildClick(adapter1, view, position1);
  }


  /**
   * Reads time as epoch milliseconds and formats it with a new SimpleDateFormat in the default
   * locale and time zone; null or non-numeric input is logged and yields an empty string.
   */
  private String formatDate(String time, String format) {
    try {
      Date date = new Date(Long.valueOf(time));
      SimpleDateFormat sf = new SimpleDateFormat(format);
      return sf.format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }
}
