/*
 * Lets the user compose a red packet for a private chat: pick a gift in GIftActivity, choose a
 * play type in PlayTypeDialog, and type a greeting. Submitting posts the parameters through
 * chatVM.sendRedPack. When redPackResult reports status 200, its data becomes the red packet id,
 * and a RedPackMessage is sent to targetId through IMCenter. The activity closes once that send
 * succeeds. targetId, playType and giftId are shared between the click handlers, the result
 * observer and onActivityResult, and chatVM must be assigned before the submit button is tapped.
 */
package com.ralteno.ddc.im

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralteno.ddc.R
import com.ralteno.ddc.base.BaseActivity
import com.ralteno.ddc.bean.BaseBean
import com.ralteno.ddc.bean.BaseObjectBean
import com.ralteno.ddc.im.message.RedPackMessage
import com.ralteno.ddc.ui.activity.money.GIftActivity
import io.rong.imkit.IMCenter
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import java.util.HashMap
import unnamed.ChatViewModel
import unnamed.GiftDialogBinding
import unnamed.Md5Utils
import androidx.lifecycle.Observer
import unnamed.PlayTypeDialog
import unnamed.SpUtils

class CreateRedPackActivity : BaseActivity() {
    private lateinit var binding: GiftDialogBinding

    // ViewModel引用
    private lateinit var chatVM: ChatViewModel

    // 传递过来的目标ID
    private var targetId: String = ""

    // 红包玩法类型与所选礼物
    private var playType: Int = 4  // 默认为拼手气红包
    /**
     * Stays empty until a picked gift arrives in onActivityResult.
     */
    private var giftId: String = ""

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before the init calls below, because each of them reads
        // views from it.
        binding = GiftDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()
        initListener()
        initViewModel()
        // Runs last so that updatePlayType(4) writes the default label and hint into views that
        // already exist.
        initData()
    }

    fun initData() {
        // 初始化默认值UI
        updatePlayType(4)  // 默认拼手气红包
    }

    fun initToolbar() {
        binding.titleBar.ivBack.setOnClickListener { it: View? -> finish() }
        binding.titleBar.tvTitle.setText("发红包")
        val intent = getIntent()
        val id = intent.getStringExtra("im_target_Id")
        // If the extra is missing, targetId stays empty and the message later goes to an empty
        // target.
        if (id != null) {
            this.targetId = id
        }
    }

    fun initListener() {
        binding.textView1.setOnClickListener { v: View? ->
            val intent = Intent(this, GIftActivity::class.java)
            intent.putExtra("gift_send", false)
            // Request code 100 is the one onActivityResult checks to read the chosen gift.
            startActivityForResult(intent, 100)
        }
        binding.linearLayout2.setOnClickListener { v ->
            val dialog = PlayTypeDialog(this)
            // Each option stores its type through updatePlayType and then closes the dialog; 4, 3
            // and 2 map to the lucky, ordinary and password labels.
            dialog.binding.option4.setOnClickListener {
                updatePlayType(4)
                dialog.dialog.dismiss()
            }
            dialog.binding.option3.setOnClickListener {
                updatePlayType(3)
                dialog.dialog.dismiss()
            }
            dialog.binding.option2.setOnClickListener {
                updatePlayType(2)
                dialog.dialog.dismiss()
            }
            dialog.dialog.show()
        }

        // 提交按钮点击事件
        binding.textView2.setOnClickListener { v ->
            var content = binding.editText.text.toString()
            // A blank greeting falls back to the default text; sendRedPackMessage applies the same
            // fallback.
            if (content.isEmpty()) {
                content = "恭喜发财"
            }

            val giftName = binding.textView1.text.toString()
            // A gift counts as chosen only when textView1 has text, which onActivityResult sets
            // together with giftId.
            if (giftName.isEmpty()) {
                showToast("请选择礼物")
                return@setOnClickListener
            }

            // 获取用户信息
            val userInfo = SpUtils.getLoginBean()

            // 准备请求参数
            val param = HashMap<String, Any>()
            // The sign is computed by Md5Utils.getMD5Code from the logged-in user's id.
            param["sign"] = Md5Utils.getMD5Code(userInfo.appUser.id)
            param["content"] = content
            param["mobile"] = 2
            param["price"] = 0
            param["token"] = userInfo.appUser.token
            param["userId"] = userInfo.appUser.id
            param["playType"] = playType
            param["giftId"] = giftId

            // 调用API接口发送红包
            chatVM.sendRedPack(param)
        }
    }

    // 初始化ViewModel并监听发红包结果
    fun initViewModel() {
        chatVM = ChatViewModel()

        // The observer is tied to this activity's lifecycle. A failure with an empty msg shows
        // nothing.
        chatVM.redPackResult.observe(this, object : Observer<BaseObjectBean<Any>> {
            override fun onChanged(result: BaseObjectBean<Any>) {
                if (result.status == 200) {
                    // The server's data is taken as the red packet id and passed to the IM
                    // message.
                    val redPackId = result.data.toString()

                    // 发送红包消息到IM
                    sendRedPackMessage(redPackId)
                } else {
                    if (!result.msg.isNullOrEmpty()) {
                        showToast(result.msg)
                    }
                }
            }
        })
    }

    // 红包UI更新方法
    fun updatePlayType(type: Int) {
        // The field changes for any value, but only 4, 3 and 2 update the label and hint, because
        // the when has no else branch.
        playType = type

        // 更新UI显示
        when (type) {
            4 -> {
                binding.textView4.setText(getString(R.string.lucky_money))
                binding.editText.hint = getString(R.string.lucky_money_type_hint)
            }
            3 -> {
                binding.textView4.setText(getString(R.string.ordinary_red_envelope))
                binding.editText.hint = getString(R.string.ordinary_type_hint)
            }
            2 -> {
                binding.textView4.setText(getString(R.string.password_red_envelope))
                binding.editText.hint = getString(R.string.password_type_hint)
            }
        }
    }

    private fun sendRedPackMessage(redPackId: String) {
        // 准备红包消息
        var content = binding.editText.text.toString()
        val userName = SpUtils.getLoginBean().appUser.nick  // 获取当前用户昵称

        if (content.isEmpty()) {
            content = "恭喜发财"
        }

        // 创建红包消息
        val redPackMessage = RedPackMessage.obtain(
            targetId,      // targetId 在 onCreate 中被设置
            content,       // 红包祝福语
            redPackId,     // 红包ID
            playType,      // 红包玩法类型
            userName       // 发送者名称
        )

        // The message is always sent as a PRIVATE conversation to targetId.
        val message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, redPackMessage)

        // 发送消息
        IMCenter.getInstance().sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message?) {
                println(message.toString())
            }

            override fun onSuccess(message: Message?) {
                println(message.toString())
                // The screen closes only on success. On error it stays open after the toast, so
                // the user can try again.
                finish()
            }

            override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                println(message.toString())
                showToast("发送失败")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes, or that are not RESULT_OK, go to the superclass.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            data?.getSerializableExtra("gift")?.let { giftData ->
                val gift = giftData as BaseBean
                binding.textView1.text = gift.name
                giftId = gift.id
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
