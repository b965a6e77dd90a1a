/*
 * Shows the QQ and second contact service values read from shared preferences, hiding the row for
 * each one that is empty. initView reads both values and sets up the rows. bindEvent then attaches
 * the title bar listener, which relies on titleBar having been assigned in initView.
 */
package com.meltetor.sports.user.ui.account.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.utils.TextUtils
import com.gyf.immersionbar.ImmersionBar
import com.meltetor.sports.common.base.SystemBarActivity
import com.meltetor.sports.common.utils.AndroidSpUtils
import com.meltetor.sports.common.widget.CommonTitleBar
import com.meltetor.sports.user.R

class AdvancedSearchActivity : SystemBarActivity() {
    companion object{
        fun start(context: Context){
            context.startActivity(Intent(context, AdvancedSearchActivity::class.java))
        }
    }
    private var titleBar: CommonTitleBar? = null

    override fun getLayoutId(): Int {
        return R.layout.lym
    }

    override fun getCommonTitleBar(): CommonTitleBar {
        return titleBar!!
    }

    override fun initData() {
    }

    override fun initView() {
        titleBar = findViewById(R.id.hF)
        val qqTv = findViewById<TextView>(R.id.xO9)
        val wxTv = findViewById<TextView>(R.id.xO4)
        val qqGroup = findViewById<FrameLayout>(R.id.xOp)
        val wxGroup = findViewById<FrameLayout>(R.id.xOo)
        // A missing preference reads as empty, which hides its group below.
        val qqNumber = AndroidSpUtils.getString("SP_QQ_SERVICE", "")
        val wxNumber = AndroidSpUtils.getString("SP_EMAIL_SERVICE", "")
        qqGroup.visibility = if (TextUtils.isEmpty(qqNumber)) View.GONE else View.VISIBLE
        wxGroup.visibility = if (TextUtils.isEmpty(wxNumber)) View.GONE else View.VISIBLE
        // When a value is empty, the layout's own text is kept, though its group is hidden.
        qqTv.text = if (TextUtils.isEmpty(qqNumber)) qqTv.text else qqNumber
        wxTv.text = if (TextUtils.isEmpty(wxNumber)) wxTv.text else wxNumber
    }

    override fun bindEvent() {
        titleBar!!.setListener { view, action, extra ->
            onTitleBarAction(view, action, extra)
        }
    }

    private fun onTitleBarAction(view: View?, action: Int, extra: String?) {
        when (action) {
            // Title bar actions 1 and 2 both close the screen.
            2,
            1 -> {
                finish()
            }
        }
    }

    override fun initImmersionBar() {
        // White status and navigation bars with dark status bar icons.
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white)
            .navigationBarColor(R.color.white)
            .init()
    }
}
