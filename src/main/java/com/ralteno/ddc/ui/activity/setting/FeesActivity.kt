/*
 * Shows the activity_fees layout under a fixed title, and tapping the back icon closes the screen.
 */
package com.ralteno.ddc.ui.activity.setting

import android.widget.ImageView
import android.widget.TextView
import com.ralteno.ddc.R
import com.ralteno.ddc.base.BaseActivity

class FeesActivity:BaseActivity() {
    override fun initView() {
        findViewById<TextView>(R.id.tv_top_title).text = "收费标准"
        findViewById<ImageView>(R.id.iv_top_back).setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fees
    }
}
