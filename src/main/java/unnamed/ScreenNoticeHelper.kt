/*
 * Shows queued screen notices one at a time in a banner that slides across the screen. showNotice
 * adds an incoming message to a shared queue. If no animation is running, it turns the head
 * message into styled text chosen by its state and starts a six-second translation on the banner.
 * isAnimating is set to true here and never cleared in this object, so the next queued message
 * appears only after other code clears it and calls showNotice again. Each span builder joins
 * colored names and fixed text, then ends with two diamond icons.
 */
package unnamed

import androidx.core.content.ContextCompat

import android.animation.ObjectAnimator
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.luck.picture.lib.tools.ScreenUtils
import com.ralteno.ddc.im.MyPPMessage

object ScreenNoticeHelper {


    /**
     * Reused across calls while it still targets the same banner view; it is replaced when the
     * banner is hidden or another view is passed.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Public so that code outside this object can clear it when a notice ends; while it is true,
     * new messages only wait in the queue.
     */
    var isAnimating = false
    /**
     * First in, first out: messages are added at the end and taken from index 0. There is no lock,
     * so calls must stay on the one thread that also touches the views.
     */
    private val messageQueue: ArrayList<MyPPMessage> = ArrayList()


    /**
     * Calling with no message only retries the queue, which is how the next pending notice is
     * shown after isAnimating is cleared.
     */
    fun showNotice(act: Activity, ll_pp: LinearLayout, tvScreen: TextView, message: MyPPMessage? = null) {
        // 添加消息到队列
        if(message!=null){
            messageQueue.add(message)
        }
        // 正在动画时消息只留在队列中，否则取出队首消息执行动画
        if (!isAnimating) {
            if (messageQueue.isNotEmpty()) {
                isAnimating = true
                // 处理消息并执行相应的逻辑
                val msg = messageQueue[0]
                // Only states 1 to 4 set text. Any other state leaves the previous text in place
                // but still runs the animation and removes the message.
                when(msg.state){
                    1->{
                        tvScreen?.text = buildVipSpan(act,"恭喜",msg.fromUser?:"","用户升级成VIP")
                    }
                    4->{
                        val fromUser = msg.fromUser
                        val toUser = msg.toUser
                        // toUser is colored first and fromUser second, with the fixed phrases
                        // between and after them.
                        tvScreen?.text = buildTwoNameSpan(act,"恭喜", toUser,"收到","$fromUser","的良缘有期，成为了TA的陪伴对象,")
                    }
                    3->{
                        val fromUser = msg.fromUser
                        tvScreen?.text = buildColoredSpan(act,fromUser,"用户购买了"+msg.diamond+"钻石，赠送"+msg.giveDiamond)
                    }
                    2->{
                        val fromUser = msg.fromUser
                        val toUser = msg.toUser
                        tvScreen?.text = buildGiftSpan(act,fromUser,toUser,msg.gift)
                    }
                }
                // 消息视图未显示或动画尚未创建时，显示消息视图并创建动画
                if (!ll_pp.isShown||animator==null||animator!!.target !== ll_pp) {
                    ll_pp.visibility = View.VISIBLE
                    // 创建属性动画
                    val screenWidth = ScreenUtils.getScreenWidth(act).toFloat()
                    // The seven values are spread evenly over the animation's progress, giving six
                    // segments of one sixth each. The banner slides in from the right edge during
                    // the first, rests at 0 for the next four and slides out to the left during
                    // the last. The default interpolator stretches these away from exactly 1 s
                    // each of the 6000 ms.
                    animator = ObjectAnimator.ofFloat(ll_pp, "translationX", screenWidth, 0f,0f,0f,0f,0f, -screenWidth)
                    animator!!.duration = 6000L
                    animator!!.target = ll_pp
                    // The listener is attached only when a new animator is made, so a reused
                    // animator keeps a single listener instead of gaining one per message.
                    animator!!.addListener(NoticeAnimatorListener(act,ll_pp,tvScreen))
                }
                // 启动动画
                animator!!.start()
                // 移除已处理的消息
                messageQueue.removeAt(0)
            }
        }
    }

    /**
     * Produces value, the colored nickName, gift, and then two diamond icons.
     */
    private fun buildVipSpan(activity: Activity,value:String,nickName: String,gift:String): SpannableStringBuilder? {
        val builder = SpannableStringBuilder(value)
        val userNameSpan = SpannableString(nickName)
        userNameSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.screen_widget_color)), 0, nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(userNameSpan)
        builder.append(gift)
        // The two placeholder characters are appended only to be covered by ImageSpans, one icon
        // per character. For a built length of 20, the spans cover 18 to 19 and 19 to 20, so the
        // text itself is never seen.
        builder.append("12")
        builder.setSpan(
            ImageSpan(activity, R.drawable.icon_diamond),
            builder.length - 2,
            builder.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ImageSpan(activity, R.drawable.icon_diamond),
            builder.length - 1,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /**
     * @param value1 固定值
     * @param value2 动态值1
     * @param value3 固定值
     * @param value4 动态值2
     * @param value5 固定值
     */
    private fun buildTwoNameSpan(activity: Activity,value1: String,value2: String,value3: String,value4:String,value5:String): SpannableStringBuilder? {
        // Same layout as buildVipSpan, but with two colored names, value2 and value4, each
        // followed by fixed text before the two icons.
        val builder = SpannableStringBuilder(value1)
        val userNameSpan1 = SpannableString(value2)
        userNameSpan1.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.screen_widget_color)), 0, value2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(userNameSpan1)
        builder.append(value3)
        val userNameSpan2 = SpannableString(value4)
        userNameSpan2.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.screen_widget_color)), 0, value4.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(userNameSpan2)
        builder.append(value5)
        builder.append("12")
        builder.setSpan(
            ImageSpan(activity, R.drawable.icon_diamond),
            builder.length - 2,
            builder.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ImageSpan(activity, R.drawable.icon_diamond),
            builder.length - 1,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }


    /**
     * Starts empty, so the text opens with the colored name, then gift, then the two icons on the
     * placeholder characters.
     */
    private fun buildColoredSpan(activity: Activity, nickName: String,gift:String): SpannableStringBuilder? {
        val builder = SpannableStringBuilder()
        val userNameSpan = SpannableString(nickName)
        userNameSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.screen_widget_color)), 0, nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(userNameSpan)
        builder.append(gift)
        builder.append("12")
        builder.setSpan(
            ImageSpan(activity, R.drawable.icon_diamond),
            builder.length - 2,
            builder.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ImageSpan(activity, R.drawable.icon_diamond),
            builder.length - 1,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

    /**
     * Produces the colored nickName, the fixed 用户送给 text, the colored nickName2, gift, and two
     * icons over the last two characters.
     */
    private fun buildGiftSpan(activity: Activity, nickName: String, nickName2: String, gift:String): SpannableStringBuilder? {
        val builder = SpannableStringBuilder()
        val userNameSpan = SpannableString(nickName)
        userNameSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.screen_widget_color)), 0, nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(userNameSpan)
        builder.append("用户送给")
        val userNameSpan2 = SpannableString(nickName2)
        userNameSpan2.setSpan(ForegroundColorSpan(ContextCompat.getColor(activity, R.color.screen_widget_color)), 0, nickName2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(userNameSpan2)
        builder.append(gift)
        builder.append("12")
        builder.setSpan(
            ImageSpan(activity, R.drawable.icon_diamond),
            builder.length - 2,
            builder.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            ImageSpan(activity, R.drawable.icon_diamond),
            builder.length - 1,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return builder
    }

}
