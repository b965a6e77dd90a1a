/*
 * Displays a fixed page of rules for chat messages. initData builds one SpannableStringBuilder
 * from a plain introduction, eight numbered rules styled by buildSegment and a plain closing
 * paragraph. It then puts that text into the content view that initView looks up. Title bar
 * positions 1 and 2 both close the screen.
 */
package com.meltetor.sports.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.github.skin.support.content.res.SkinCompatResources;
import com.meltetor.sports.common.base.SystemBarActivity;
import com.meltetor.sports.common.widget.CommonTitleBar;
import com.meltetor.sports.user.R;

public class PostDetailActivity extends SystemBarActivity {


    private TextView contentView;
    private CommonTitleBar titleBar;


    /**
     * Bold and a skin color cover the whole segment, including its leading and trailing line
     * breaks. The color is looked up through SkinCompatResources when the segment is built, so it
     * matches the skin active at that moment.
     */
    private SpannableString buildSegment(String seg) {
        SpannableString spannableString = new SpannableString(seg);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                0, seg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = SkinCompatResources.getColor(this, R.color.skin_2C2A29_E5FFFFFF);
        spannableString.setSpan(new ForegroundColorSpan(color),
                0, seg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindEvent() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View tarBar, int where, String action) {
                if (where == 2 || where == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lvt;
    }

    @Override
    protected void initData() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only the numbered rules go through buildSegment; the introduction and closing keep the
        // default style. Each rule starts and ends with a line break, which leaves a blank line
        // between entries.
        builder.append("    为维护良好的弹幕氛围，让观众有更好的观看体验，我们将对弹幕内容作出如下规定， 望大家严格遵守，共创和谐文明的直播氛围。\n");
        builder.append(buildSegment("\n1、严禁发送广告类弹幕；\n"));
        builder.append(buildSegment("\n2、严禁发送涉政、反动言论类弹幕；\n"));
        builder.append(buildSegment("\n3、严禁发送引战、人身攻击、嘲讽特定人群或者地域歧视类弹幕；\n"));
        builder.append(buildSegment("\n4、严禁利用特殊文字、符号等恶意刷屏；\n"));
        builder.append(buildSegment("\n5、严禁发送恶意抹黑平台及宣传其他平台或主播类弹幕；\n"));
        builder.append(buildSegment("\n6、严禁假冒蓝鲸赛事官方工作人员发送弹幕；\n"));
        builder.append(buildSegment("\n7、严禁宣传淫秽色情及其他违反相关法律法规规定内容的弹幕；\n"));
        builder.append(buildSegment("\n8、严禁通过弹幕传播国家、网站及重要人物的不实信息和新闻。\n"));
        builder.append("\n对于违反上诉规定的弹幕内容，管理员将根据情节严重对账号进行封禁处理，望大家相互监督，积极举报，共同建立一个纯净文明的直播平台。");
        contentView.setText(builder);
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.hF);
        contentView = findViewById(R.id.sYm);
    }

    @Override
    protected void processClick(View v) {

    }

}
