/*
 * Builds and drives a bottom input dialog for sending a "wish" to another user in a chat: the wish
 * bundles some text, a chosen gift and a photo, video or voice clip. The gift and media picks
 * arrive as EventBus events or from an audio upload and are kept in fields until submitWish checks
 * them. submitWish sends the data through ChatViewModel. The wishResult observer then builds an
 * ImWishMessage and sends it as a private IM message, and only a successful send closes the
 * dialog. The dialog must be shown by a ChartActivity, because the recorder and upload code casts
 * the activity to that type.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.tools.ToastUtils
import com.ralteno.ddc.R
import com.ralteno.ddc.bean.BaseObjectBean
import com.ralteno.ddc.bean.LoginBean
import com.ralteno.ddc.eventmessage.WishEvent
import com.ralteno.ddc.eventmessage.WishGiftEvent
import com.ralteno.ddc.im.message.ImWishMessage
import com.ralteno.ddc.ui.activity.money.GIftActivity
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity
import com.ralteno.ddc.view.RecordAudioDialogFragment

import io.rong.imkit.IMCenter
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import utils.qiniu.QinNiusYunUtils
import utils.qiniu.UploadFileInfo
import utils.qiniu.util.UpLoadUtils

/**
 * Holds the wish being composed across several user steps, so the order of picks matters: choosing
 * a wish type clears any media already picked.
 */
class WishDialog(
    private val act: Activity,
    private val otherInfo: LoginBean
) {
    val binding: InputBarBinding
    private lateinit var chatVM: ChatViewModel
    private var content: String? = null
    /**
     * Set by the WishEvent subscriber or by a finished audio upload, cleared by setSendType, and
     * read for its type, url and time when sending.
     */
    private var wishEvent: WishEvent? = null
    /**
     * Only the WishGiftEvent subscriber sets it. submitWish refuses to send while it is null.
     */
    private var giftEvent: WishGiftEvent? = null
    val dialog: Dialog
    /**
     * Stays -1 until a wish type is chosen. pickMedia only checks it for 4 (image).
     */
    private var sendType = -1

    init {
        binding = InputBarBinding.inflate(act.layoutInflater)
        dialog = DialogUtils.createFullWidthDialog(binding.root)
        initViewModel()
        // Registered here and unregistered on dismiss, so events reach this instance only while
        // its dialog is open.
        EventBus.getDefault().register(this)
        dialog.setOnDismissListener {
            EventBus.getDefault().unregister(this)
        }
        initListeners()
        println(otherInfo.appUser!!.id)
    }

    /**
     * 心愿方式
     * @param view
     */
    fun showWishTypeDialog(view: View) {
        // Repeated taps in quick succession are ignored, so only one type picker opens at a time.
        if (ClickUtils.isFastClick()) {
            return
        }
        val d = PlayTypeDialog(act)
        d.setTitle("选择心愿方式")
        d.binding.photoOption.setOnClickListener {
            // Each option calls setSendType before updating the label, which also drops media
            // picked for the previous type.
            setSendType(4)
            binding.textFourth.text = "照片"
            d.dialog.dismiss()
        }
        d.binding.videoOption.setOnClickListener {
            setSendType(3)
            binding.textFourth.text = "视频"
            d.dialog.dismiss()
        }
        d.binding.voiceOption.setOnClickListener {
            setSendType(2)
            binding.textFourth.text = "语音"
            d.dialog.dismiss()
        }
        d.dialog.show()
    }

    /**
     * 打开礼物
     * @param view
     */
    fun openGiftList(view: View) {
        // Request code 100, with gift_send set to false.
        act.startActivityForResult(Intent(act, GIftActivity::class.java).apply {
            putExtra("gift_send", false)
        }, 100)
    }

    fun openRecorder(view: View) {
        showRecordDialog()
    }

    /**
     * 提交心愿
     * @param view
     */
    fun submitWish(view: View) {
        // Checks run in order (text, then gift, then wish media), and the first missing item shows
        // its toast and returns. The loading spinner starts only after all three pass.
        content = binding.inputEdit.text.toString()
        if (content.isNullOrEmpty()) {
            ToastUtils.s(act, "请输入内容")
            return
        }
        if (giftEvent == null) {
            ToastUtils.s(act, "请选择礼物")
            return
        }
        if (wishEvent == null) {
            ToastUtils.s(act, "请选择心愿方式")
            return
        }
        UiUtils.showLoading(act)
        val data = hashMapOf<String, Any>().apply {
            put("content", content!!)
            put("giftId", giftEvent!!.id)
            put("mobile", 2)
            put("otherId", otherInfo.appUser!!.id)
            // The sign is the MD5 of the logged-in user's id.
            put("sign", Md5Utils.getMD5Code(SpUtils.getLoginInfo().appUser.id))
            put("token", SpUtils.getLoginInfo().appUser.token)
            put("userId", SpUtils.getLoginInfo().appUser.id)
            // Maps the wish type to the server's playType: 3 gives 1 and 4 gives 3. Any other
            // type, including the 2 from audio uploads, gives 2. For example, a photo wish (type
            // 4) is sent with playType 3.
            when (wishEvent!!.type) {
                3 -> {
                    put("playType", 1)//视频
                }

                4 -> {
                    put("playType", 3)//图片
                }

                else -> {
                    put("playType", 2)//声音
                }
            }
            put("url", wishEvent!!.url)
        }
        // The reply comes back through the wishResult observer set up in initViewModel, not as a
        // return value.
        chatVM.sendWish(data)

    }

    fun pickMedia(view: View) {
        // Type 4 opens the image gallery with request code 20001. Every other value, including -1
        // before a type is chosen, opens the video gallery with 20002.
        if (sendType == 4) {
            PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll() // 图片.ofImage() 视频.ofVideo() 音频.ofAudio()
                .imageEngine(ImageEngineFactory.getImageEngine())
                .forResult(20001)
        } else {
            PictureSelector.create(act)
                .openGallery(PictureMimeType.ofVideo()) // 全部.PictureMimeType.ofAll() // 图片.ofImage() 视频.ofVideo() 音频.ofAudio()
                .imageEngine(ImageEngineFactory.getImageEngine())
                .forResult(20002)
        }
    }

    private fun initViewModel() {
        chatVM = ChatViewModel()
        // observeForever has no lifecycle owner, so every value posted to wishResult triggers a
        // message send.
        chatVM.wishResult.observeForever {
            sendWishMessage(it)
        }
    }

    private fun sendWishMessage(bean: BaseObjectBean<*>) {
        // Closes the spinner that submitWish opened.
        UiUtils.dismissLoading()
        // The server's data field, turned into a string, becomes the first field of the IM
        // message.
        var context = bean.data.toString()
        val message = ImWishMessage.obtain(
            context,
            when (wishEvent!!.type) {
                3 -> {
                    1// 视频
                }

                4 -> {
                    3 // 照片
                }

                else -> {
                    2 // 语音
                }
            },
            otherInfo.appUser!!.id,
            otherInfo.appUser!!.nick,
            SpUtils.getLoginInfo().appUser.id,
            SpUtils.getLoginInfo().appUser.nick,
            content,
            wishEvent!!.url,
            wishEvent!!.time,
            giftEvent!!.id,
            giftEvent!!.name,
            giftEvent!!.giftUrl,
            giftEvent!!.giftPrice.toString(),
            0
        )
        // Addressed to the other user's id as a private conversation.
        val s = Message.obtain(
            otherInfo.appUser!!.id,
            Conversation.ConversationType.PRIVATE, message
        )
        s.canIncludeExpansion = true
        // The dialog is dismissed only on success, which also unregisters from EventBus. On error
        // it stays open so the user can submit again, and the toast is posted to the UI thread.
        IMCenter.getInstance().sendMessage(s, null, null,
            object : IRongCallback.ISendMessageCallback {
                override fun onAttached(message: Message) {

                }

                override fun onSuccess(message: Message) {
                    dialog.dismiss()
                }

                override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                    println(message.toString())
                    act.runOnUiThread { ToastUtils.s(act, "心愿消息发送失败，请重试") }
                }

            })
    }

    // 监听输入框的文本变化
    private fun initListeners() {
        // Connects each layout area to its action. The submit action sits on textThird further
        // down.
        binding.layoutSecond.setOnClickListener { showWishTypeDialog(it) }
        binding.layoutFirst.setOnClickListener { openGiftList(it) }
        binding.extraButton.setOnClickListener { pickMedia(it) }
        binding.layoutThird.setOnClickListener { openRecorder(it) }
        binding.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // 不需要使用这个方法
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 更新字数统计
                if (s.isNullOrEmpty()) {
                    // The counter shows the current length over 20, so seven characters shows
                    // "7/20".
                    binding.textFirst.text = "0/20"
                } else {
                    binding.textFirst.text = "${s.length}/20"
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // 不需要使用这个方法
            }
        })
        binding.textThird.setOnClickListener { submitWish(it) }
    }


    // 在主线程中更新 UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WishEvent) {
        // Each event replaces the earlier pick, and the media thumbnail is loaded into the picker
        // button.
        wishEvent = event
        ImageLoadUtils.loadImage(event.url, binding.extraButton)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WishGiftEvent) {
        // The latest gift wins, and its name is shown in textSecond.
        giftEvent = event
        binding.textSecond.text = event.name
    }

    private fun setSendType(type: Int) {
        // Resets the picker icon and the stored media, so a photo cannot be sent under a video or
        // voice type.
        binding.extraButton.setImageResource(R.drawable.upload_icon)
        wishEvent = null
        binding.dividerView.visibility = View.VISIBLE
        sendType = type
        // Types 3 and 4 show the media picker and hide the recorder, and type 2 does the reverse.
        // Other values only reset the icon, the divider and sendType.
        when (type) {
            3 -> {
                binding.extraButton.visibility = View.VISIBLE
                binding.layoutThird.visibility = View.GONE
            }

            4 -> {
                binding.extraButton.visibility = View.VISIBLE
                binding.layoutThird.visibility = View.GONE
            }

            2 -> {
                binding.layoutThird.visibility = View.VISIBLE
                binding.extraButton.visibility = View.GONE
            }
        }
    }


    private fun showRecordDialog() {
        // Runs the recording permission check and then shows the recorder. The cast below fails
        // with ClassCastException if the host is not a ChartActivity.
        RecordPermissionHelper.checkPermission(act)
        val dialogFragment = RecordAudioDialogFragment.newInstance()
        dialogFragment.show(
            (act as ChartActivity).supportFragmentManager,
            RecordAudioDialogFragment::class.java.simpleName
        )
        dialogFragment.setOnCancelListener { dismissFragment(dialogFragment) }
        // A finished recording passes its length in seconds and its file path on to the upload.
        dialogFragment.setOnCompleteListener { seconds, filePath ->
            uploadAudio(seconds, filePath)
        }
    }

    private fun uploadAudio(seconds: Int, filePath: String) {
        val imageBeans = arrayListOf<String>().apply {
            add(filePath)
        }
        // Uploads the single recorded file under the AUDIO category. The result arrives in the
        // callback as a list.
        UpLoadUtils.uploadImages(
            act as ChartActivity, QinNiusYunUtils.AUDIO, imageBeans
        ) { list ->
            // 处理上传后的结果
            onUploadResult(seconds, list)
        }
    }

    private fun onUploadResult(seconds: Int, list: List<Any>) {
        // An empty result leaves wishEvent as it was, so submitWish will still ask for a wish
        // type.
        if (list.isEmpty()) {
            return
        }
        // Only the first entry is read, and it is cast to UploadFileInfo.
        val uploadInfo = list[0] as UploadFileInfo<*>
        // Stores the uploaded url, the recorded seconds and the literal 2, which submitWish and
        // sendWishMessage turn into playType 2 (voice).
        wishEvent = WishEvent(uploadInfo.url, seconds, 2)
    }

    private fun dismissFragment(dialogFragment: RecordAudioDialogFragment) {
        dialogFragment.dismiss()
    }

}
