/*
 * Shows the result of real-name verification, with a back arrow and a retry link. initView sets up
 * the top bar from the layout and wires both clicks. Back simply closes the screen. Retry opens
 * the verification form and closes this screen, so the old result is not left underneath it.
 */
package com.ralteno.ddc.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralteno.ddc.R
import com.ralteno.ddc.base.BaseActivity
import com.ralteno.ddc.ui.activity.user.ZbUserCardRenzhenNewActivity

class ZbRealVerifyResultActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_zb_real_verify_over
    }

    override fun initView() {
        findViewById<ImageView>(R.id.iv_top_back).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_top_back).setImageResource(R.mipmap.ic_top_back)
        findViewById<TextView>(R.id.tv_top_title).text = "实名认证"
        findViewById<ImageView>(R.id.iv_top_back).setOnClickListener { onBackClick(it) }
        findViewById<TextView>(R.id.tv_re_verify).setOnClickListener { onReVerifyClick(it) }
    }

    /**
     * 点击返回方法
     */
    private fun onBackClick(view: View) {
        finish()
    }

    private fun onReVerifyClick(view: View) {
        startActivity(Intent(this@ZbRealVerifyResultActivity, ZbUserCardRenzhenNewActivity::class.java))
        finish()
    }

}
