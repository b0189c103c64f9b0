/*
 * Shows a two-option picker and passes the chosen option to the publishing screen, together with
 * the conversation target id from the launching intent. onCreate inflates the binding and reads
 * "im_target_Id". It then wires the close icon and the three click targets. The binding must be
 * assigned first, because setupCloseButton and initListener both use its views. Tapping either
 * side calls selectTab, which records 1 or 2 in tabIndex and swaps the filled and outlined
 * backgrounds and the label colours. Publishing forwards tabIndex and targetId, then closes this
 * screen.
 */
package com.ralteno.ddc.im

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralteno.ddc.R
import com.ralteno.ddc.base.BaseActivity
import com.ralteno.ddc.ui.activity.dynamic.AddSMDynamicActivity
import unnamed.UserCardBinding

class SMZoneSettingActivity : BaseActivity() {


    /**
     * Starts at 1, so publishing without tapping either side sends 1 even though selectTab has
     * never run.
     */
    private var tabIndex = 1;// 当前选中的Tab: 1 或 2
    /**
     * Keeps its initial value when the extra is missing, because the let block in onCreate only
     * overwrites it with a non-null string.
     */
    private var targetId: String = "";

    private lateinit var binding: UserCardBinding
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.getStringExtra("im_target_Id")?.let {
            this.targetId = it
        }
        setupCloseButton()
        initListener()
    }
    fun setupCloseButton() {
        binding.titleBar.avatarImage.visibility = View.VISIBLE
        binding.titleBar.avatarImage.setOnClickListener { onCloseClick(it) }
    }

    fun initListener() {
        binding.leftLayout.setOnClickListener { onLeftTabClick(it) }
        binding.rightLayout.setOnClickListener { onRightTabClick(it) }
        binding.label5.setOnClickListener { onPublishClick(it) }
    }

    // 关闭点击
    private fun onCloseClick(view: View) {
        finish()
    }

    // Tab点击
    private fun onLeftTabClick(view: View) {
        selectTab(1)
    }

    private fun onRightTabClick(view: View) {
        selectTab(2)
    }

    // 发布按钮点击
    private fun onPublishClick(view: View) {
        val i = Intent(this@SMZoneSettingActivity, AddSMDynamicActivity::class.java)
        // The receiving screen reads the option under its own releaseTypeKey constant, while the
        // target id goes under the same "im_target_Id" key this screen was started with.
        i.putExtra(AddSMDynamicActivity.releaseTypeKey, tabIndex)
            .putExtra("im_target_Id",targetId)
        startActivity(i)
        // Finishing here removes this screen from the back stack, so pressing back on the publish
        // screen does not return to the picker.
        finish()
    }

    // 选择Tab逻辑
    fun selectTab(index: Int) {
        // Any index other than 1 takes the else branch, so selectTab(3) stores 3 but styles the
        // views like the right option.
        this.tabIndex = index
        if (index == 1) {
            binding.leftLayout.setBackgroundResource(R.drawable.circle_solid_9ed4fc)
            binding.rightLayout.setBackgroundResource(R.drawable.circle_transparent_9ed4fc)
            binding.label1.setTextColor(resources.getColor(R.color.colorAccent))
            binding.label2.setTextColor(resources.getColor(R.color.colorAccent))
            binding.label3.setTextColor(resources.getColor(R.color.gray))
            binding.label4.setTextColor(resources.getColor(R.color.gray))
        } else {
            binding.leftLayout.setBackgroundResource(R.drawable.circle_transparent_9ed4fc)
            binding.rightLayout.setBackgroundResource(R.drawable.circle_solid_9ed4fc)
            binding.label1.setTextColor(resources.getColor(R.color.gray))
            binding.label2.setTextColor(resources.getColor(R.color.gray))
            binding.label3.setTextColor(resources.getColor(R.color.colorAccent))
            binding.label4.setTextColor(resources.getColor(R.color.colorAccent))
        }
    }
}
