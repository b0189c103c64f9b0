/*
 * Hosts a private chat with one target inside a conversation fragment. start packs the target id,
 * the title and the lowercased private conversation type into the intent. onCreate marks the
 * window secure, inflates the layout and configures the system bars. It then runs
 * initConversation, setupTitleBar, initPresenter and initData in that order. initConversation must
 * come before setupTitleBar, because it copies the "title" extra into the field the title bar
 * displays. It also asks the chat library for recent history and adds the conversation fragment
 * into its container.
 */
package com.ralteno.ddc.im.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.gyf.immersionbar.ImmersionBar
import com.ralteno.ddc.base.BaseNewActivity
import io.rong.callkit.R
import io.rong.imkit.RongIM
import io.rong.imkit.conversation.extension.RongExtensionManager
import io.rong.imlib.model.Conversation
import java.util.Locale
import unnamed.ConversationItemBinding
import unnamed.ChatConversationFragment
import unnamed.ExtensionConfig

class IMServiceActivity : BaseNewActivity() {

    lateinit var mBinding: ConversationItemBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the chat content out of screenshots and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        mBinding = ConversationItemBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // keyboardEnable lets the bar library resize the layout when the soft keyboard opens, so
        // the message input is not covered.
        ImmersionBar.with(this)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init();
        initConversation()
        setupTitleBar()
        initPresenter()
        initData()
    }

    override fun initData() {
        // A new ExtensionConfig is set on the extension manager singleton, not on this screen's
        // views.
        RongExtensionManager.getInstance().setExtensionConfig(ExtensionConfig());
    }


    override fun initConversation() {

        val root = mBinding.rootContainer
        applyStatusBarPadding(root)

        intent.getStringExtra("targetId")?.let {
            targetId = it
        }
        intent.getStringExtra("title")?.let {
            title = it
        }

        // Asks for up to 10 history messages of the private conversation with targetId, passing -1
        // as the starting message id.
        RongIM.getInstance().getHistoryMessages(
            Conversation.ConversationType.PRIVATE,
            targetId,
            -1,
            10,
            null
        )
        val fragment = ChatConversationFragment()
        val fragmentTransaction =
            supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.conversation, fragment)
        fragmentTransaction.commit()
    }

    override fun initPresenter() {
    }

    /**
     * These fields are declared below their first use, but they are initialised when the instance
     * is constructed, which is before onCreate assigns them in initConversation.
     */
    private var targetId: String? = null
    private var title: String = ""

    override fun setupTitleBar() {
        mBinding.iconBinding.imageView2.visibility = View.GONE
        mBinding.iconBinding.textView1.text = title
        mBinding.iconBinding.imageView1.setOnClickListener { onBackClick(it) }
    }

    /**
     * 点击返回方法
     */
    private fun onBackClick(view: View) {
        finish()
    }

    companion object {
        fun start(context: Context, targetId: String?, title: String?) {
            val intent = Intent(context, IMServiceActivity::class.java)
            val type = Conversation.ConversationType.PRIVATE
            // The type name is lowercased with the device locale before being stored under
            // "ConversationType"; nothing in this activity reads that extra back.
            val s: String = type.getName().lowercase(Locale.getDefault())
            intent.putExtra("ConversationType", s)
            intent.putExtra("targetId", targetId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
