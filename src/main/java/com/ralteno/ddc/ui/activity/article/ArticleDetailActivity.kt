/*
 * Shows one article passed in through the intent, pages its comments from ArticleVM into a
 * RecyclerView, and lets the user like the article, like comments, and post comments or replies.
 * initView reads the intent extras into fields, then initViewModel fills the header, wires the
 * listeners and observers, and asks for the first page. User actions call ArticleVM methods, and
 * the LiveData observers apply each result to the list, counters and icons when status is 200; any
 * other status shows msg as a toast. Several handlers share page, replyComment and the article
 * object, which is changed in place and sent out through EventBus in onDestroy.
 */
package com.ralteno.ddc.ui.activity.article

import com.ralteno.ddc.R
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.textfield.TextInputEditText
import com.ralteno.ddc.base.BaseActivity
import com.ralteno.ddc.bean.ArticleCommentBean
import com.ralteno.ddc.bean.DynamicBean
import com.ralteno.ddc.eventmessage.ArticleRefreshEvent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sunfusheng.GlideImageView
import unnamed.ArticleCommentAdapter
import unnamed.ArticleVM
import org.greenrobot.eventbus.EventBus
import unnamed.ImageLoadUtils
import unnamed.KeyboardUtil
import unnamed.OnKeyboardListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.SpUtils
import unnamed.TimeFormatter
import unnamed.ToastUtils2
import unnamed.UiUtils
import androidx.lifecycle.ViewModelProvider

/**
 * 文章详情
 */
@Route(path = "/ui/user/ArticleDetailActivity")
class ArticleDetailActivity : BaseActivity() , View.OnClickListener {
    /**
     * One-based page number sent to getCommentList; the list observer replaces the data when this
     * is 1 and appends otherwise.
     */
    private var page = 1
    private lateinit var articleVM: ArticleVM
    /**
     * Changed in place by updateLikeState and addLocalComment, so the event posted in onDestroy
     * carries the counts shown on screen.
     */
    var article: DynamicBean? = null
    /**
     * Id used for comment, reply and like requests; browseArticle uses article.id instead.
     */
    var articleId:String? = null
    lateinit var mlist:ArrayList<ArticleCommentBean>
    lateinit var adapter:ArticleCommentAdapter
    lateinit var mContext: Context
    override fun getLayoutId(): Int {
        return R.layout.activity_article_detail
    }

    override fun initView() {
        mContext = this
        findViewById<TextView>(R.id.tv_top_title).setText("文章详情")
        findViewById<ImageView>(R.id.iv_top_back).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.iv_top_back).setOnClickListener(this)
        // Defaults to -1 when the caller passes no index; it is only sent back in the refresh
        // event.
        articleIndex = intent.getIntExtra("article_index", -1)
        intent.getStringExtra("article_id")?.let { articleId = it }
        intent.getSerializableExtra("article_data")?.let { article = it as DynamicBean }
        // Must run after the extras are read, because bindArticle, browseArticle and loadComments
        // depend on article and articleId.
        initViewModel()
    }

    fun initViewModel() {
        // Provider is scoped to this activity, so every observer below shares one ArticleVM.
        articleVM = ViewModelProvider(this).get(ArticleVM::class.java)
        mlist = ArrayList()
        adapter = ArticleCommentAdapter(mlist)

        findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(LinearLayoutManager(mContext))
        findViewById<RecyclerView>(R.id.recycler_view).setAdapter(adapter)
        // 绑定文章信息
        bindArticle()

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh goes back to page 1 so the result replaces the list; load-more
                // moves to the next page so the result is appended.
                page = 1
                loadComments()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                loadComments()
            }
        })

        articleVM.commentListLiveData().observe(this) {
            // Both spinners are stopped on every result, since the observer cannot tell which
            // gesture started the request.
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            if (it.status==200){
                if (page == 1){
                    adapter.replaceData(it.data)
                }else{
                    adapter.addData(it.data)
                }
            }else{
                ToastUtils2.showToast(this, it.msg)
            }
        }

        articleVM.commentResultLiveData().observe(this) {
            UiUtils.dismissLoading()
            if (it.status==200){
                // data holds the new comment's id, and addLocalComment reads the text box, so this
                // must run before the text is cleared below.
                addLocalComment(it.data.toString())
                ToastUtils2.showToast(this@ArticleDetailActivity,"评论成功")
                // Clearing the reply target makes the next post a top-level comment on the article
                // again.
                replyComment = null
                findViewById<TextInputEditText>(R.id.et_article_reply_content).setHint("请说些有爱的评论～")
                findViewById<TextInputEditText>(R.id.et_article_reply_content).setText("")
            }else{
                ToastUtils2.showToast(this, it.msg)
            }

        }

        articleVM.likeArticleLiveData().observe(this) {
            if (it.status==200){
                updateLikeState(true)
            }else{
                ToastUtils2.showToast(this, it.msg)
            }
        }

        articleVM.cancelLikeArticleLiveData().observe(this) {
            if (it.status==200){
                updateLikeState(false)
            }else{
                ToastUtils2.showToast(this, it.msg)
            }
        }

        articleVM.likeCommentLiveData().observe(this) {
            UiUtils.dismissLoading()
            if (it.status==200){
                // data is parsed as an Int and used as the adapter position of the comment whose
                // like state changes.
                updateCommentLike(it.data.toString().toInt(), true)
            }else{
                ToastUtils2.showToast(this, it.msg)
            }
        }

        articleVM.cancelLikeCommentLiveData().observe(this) {
            UiUtils.dismissLoading()
            if (it.status==200){
                updateCommentLike(it.data.toString().toInt(), false)
            }else{
                ToastUtils2.showToast(this, it.msg)
            }
        }
        article?.run {
            // Records a view once, only when article data came with the intent.
            articleVM.browseArticle(this.id)
        }
        // Hiding the keyboard with an empty box drops the reply target; any typed text keeps it,
        // so a half-written reply still goes to the chosen comment.
        KeyboardUtil.setKeyboardListener(this,object : OnKeyboardListener{
            override fun onKeyboardHide() {
                val stringBuilder = findViewById<TextInputEditText>(R.id.et_article_reply_content).text.toString()
                if(stringBuilder.isEmpty()){
                    replyComment = null
                    findViewById<TextInputEditText>(R.id.et_article_reply_content).setHint("请说些有爱的评论～")
                }
            }

            override fun onKeyboardShow() {

            }

        })

        // Tapping a comment makes it the reply target, puts its nick in the hint, focuses the box
        // and opens the keyboard with empty text.
        adapter.setOnItemClickListener { view, position ->
            val item = adapter.data[position]
            replyComment = item

            findViewById<TextInputEditText>(R.id.et_article_reply_content).setHint("回复${item.nick}的评论～")
            findViewById<TextInputEditText>(R.id.et_article_reply_content).requestFocus()
            val inputMethodManager = this@ArticleDetailActivity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(findViewById<TextInputEditText>(R.id.et_article_reply_content), 0)
            findViewById<TextInputEditText>(R.id.et_article_reply_content).setText("")


        }

        adapter.commentClickListener = object : ArticleCommentAdapter.OnCommentClickListener {
            override fun onCommentClick(item: Int , bean:ArticleCommentBean) {
                // The like and cancel-like comment observers dismiss this loading dialog.
                UiUtils.showLoading(this@ArticleDetailActivity)
                if(bean.action==0){//-是否点赞 0没点赞  1已点赞
                    articleVM.likeComment(bean.id,1,item)
                }else{
                    articleVM.cancelLikeComment(bean.id,1,item)
                }
            }
        }
        findViewById<TextView>(R.id.tv_reply_btn).setOnClickListener {
            val content = findViewById<TextInputEditText>(R.id.et_article_reply_content).text.toString()
            // Empty input is rejected before any loading dialog is shown.
            if(content.isEmpty()){
                ToastUtils2.showToast(this,"请输入内容")
                return@setOnClickListener
            }

            UiUtils.showLoading(this)
            if (replyComment == null) {
                articleVM.commentArticle(articleId!!,content)
            } else {
                // Sends the tapped comment's id plus the thread root: a superId of "0" marks a
                // top-level comment, whose own id is the root. Replying to id "7" with superId "0"
                // sends "7","7"; replying to id "9" with superId "7" sends "9","7".
                articleVM.replyArticleComment(articleId!!,content,replyComment!!.id,
                        if(replyComment!!.superId=="0"){
                            replyComment!!.id
                        }else{
                            replyComment!!.superId
                        })
            }
        }



        setupPlaceholder()
        loadComments()
    }

    private var replyComment: ArticleCommentBean? = null  // null 表示文章回复

    /**
     * 📡 加载评论列表（从后台获取）
     */
    fun loadComments() {
        articleId?.let {
            // Without an articleId nothing is requested.
            articleVM.getCommentList(it, page)
        }
    }

    fun setupPlaceholder() {
    }

    /**
     * 🧾 文章信息绑定
     */
    fun bindArticle() {
        // When article is null the header keeps its layout defaults, but the like listener below
        // is still set.
        article?.run {
            ImageLoadUtils.loadImage(image1, findViewById<ImageFilterView>(R.id.iv_article_cover))
            findViewById<TextView>(R.id.tv_article_title).setText(headline)
            findViewById<TextView>(R.id.tv_article_detail).setText(content)
            findViewById<TextView>(R.id.tv_desc).setText(describe)
            findViewById<TextView>(R.id.tv_reply_num).text = commentNum.toString()
            findViewById<TextView>(R.id.tv_like_num).text = laudCount.toString()
            // action 1 means liked and selects the filled icon; any other value shows the empty
            // one.
            findViewById<ImageView>(R.id.iv_article_like).setImageResource(if (this.action == 1) R.mipmap.zambia_1 else R.mipmap.zambia_0)
            findViewById<TextView>(R.id.tv_scan_num).text = "${browseCount}阅读"
            // createTime is divided by 1000 before formatting, e.g. 1700000000000 becomes
            // "1700000000".
            findViewById<TextView>(R.id.tv_article_time).setText(TimeFormatter.formatTime((this.createTime / 1000).toString()+""))
            findViewById<GlideImageView>(R.id.civ_dy_header).load(this.headImage)
            findViewById<TextView>(R.id.tv_name).setText(nick)

            // Only sex 2 uses tv_age; every other value, including 0, uses tv_age_boy.
            if (this.sex == 2){
                findViewById<TextView>(R.id.tv_age_boy).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tv_age).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_age).setText(age.toString())
            }else{
                findViewById<TextView>(R.id.tv_age_boy).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_age).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tv_age_boy).setText(age.toString())
            }
        }
        findViewById<ImageView>(R.id.iv_article_like).setOnClickListener {
            article?.run {
                // The choice follows article.action, which updateLikeState flips on success, so
                // repeated taps alternate between like and cancel.
                if (this.action == 1) {
                    //取消点赞
                    articleVM.cancelLikeArticle(articleId!!,1)
                }else{
                    //点赞
                    articleVM.likeArticle(articleId!!,1)
                }
            }
        }
    }

    var articleIndex = -1
    override fun onDestroy() {
        super.onDestroy()
        // Sends the index and the locally updated article so another screen can refresh its copy.
        EventBus.getDefault().post(ArticleRefreshEvent(articleIndex,article))
    }

    fun updateLikeState(isLike: Boolean) {
        article?.let {
            it.action = if (isLike) {1} else {0}
            it.laudCount += if (isLike) 1 else -1
            // Keeps the count from going negative: a cancel when laudCount is 0 gives -1, which is
            // set back to 0.
            if (it.laudCount < 0) it.laudCount = 0
            findViewById<TextView>(R.id.tv_like_num).text = it.laudCount.toString()
            findViewById<ImageView>(R.id.iv_article_like).setImageResource(
                if (isLike) R.mipmap.zambia_1 else R.mipmap.zambia_0
            )
        }
    }

    /**
     * 📝 添加一条本地评论（上传成功后再调用）
     */
    fun addLocalComment(string:String ) {
        // Builds the new row from the stored login info and from the text box, which still holds
        // the text just posted.
        val newComment = ArticleCommentBean().apply {
            id = string
            nick = SpUtils.getLoginInfo().appUser.nick
            content = findViewById<TextInputEditText>(R.id.et_article_reply_content).text.toString()
            vipState = SpUtils.getLoginInfo().appUser.vipState
            wealthHide = SpUtils.getLoginInfo().userDesc.wealthHide
            wealthOrCharm = SpUtils.getLoginInfo().wealthOrCharm
            definition = SpUtils.getLoginInfo().userDesc.definition
            sex = SpUtils.getLoginInfo().appUser.sex
            age = SpUtils.getLoginInfo().appUser.age
            createTime = System.currentTimeMillis()
            userheads = SpUtils.getLoginInfo().appUser.userheads
            // 设置父评论ID和回复昵称
            replyComment?.let {
                parentId = it.id
                // Uses the same thread-root rule as the reply request, so the local row matches
                // what was sent.
                superId = if(it.superId=="0"){ it.id }else{ it.superId }
                replyNick = it.nick
            }
        }

        // 添加到首项 + 通知刷新
        adapter.data.add(0, newComment)
        adapter.notifyDataSetChanged()

        // 更新评论数量显示
        article?.let {
            // The comment count is raised by one locally and not fetched again.
            it.commentNum += 1
            findViewById<TextView>(R.id.tv_reply_num).text = it.commentNum.toString()
        }
    }

    fun updateCommentLike(position: Int, isLike: Boolean) {
        val item = adapter.data[position]
        // Only the comment's action flag changes; no like count on the comment is touched.
        item.action = if (isLike) 1 else 0
        adapter.notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        // Only the back icon is registered with this listener, so other ids do nothing.
        when(view?.id) {
            R.id.iv_top_back -> {
                finish()
            }
        }
    }
}
