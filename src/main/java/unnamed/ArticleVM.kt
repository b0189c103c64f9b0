package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralteno.ddc.bean.ArticleCommentBean
import com.ralteno.ddc.bean.ArticleModel
import com.ralteno.ddc.bean.BaseObjectBean
import com.ralteno.ddc.bean.DynamicBean
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Articles: the list, the detail's comments and likes, and publishing. Each request runs on the io
 * scheduler and its reply is posted to the matching LiveData on the main thread; a failed request
 * posts a reply with status 0 and the error text as msg.
 */
class ArticleVM : ViewModel() {
    private val articleList = MutableLiveData<BaseObjectBean<List<DynamicBean>>>()
    private val commentList = MutableLiveData<BaseObjectBean<List<ArticleCommentBean>>>()
    private val commentResult = MutableLiveData<BaseObjectBean<String>>()
    private val likeArticle = MutableLiveData<BaseObjectBean<Any>>()
    private val cancelLikeArticle = MutableLiveData<BaseObjectBean<Any>>()
    private val likeComment = MutableLiveData<BaseObjectBean<String>>()
    private val cancelLikeComment = MutableLiveData<BaseObjectBean<String>>()

    /** Data: the new article (DynamicBean). */
    val publishResult = MutableLiveData<BaseObjectBean<Any>>()

    /** Data: ArrayList<ArticleTypeBean>. */
    val articleTypesResult = MutableLiveData<BaseObjectBean<Any>>()

    private val disposables = CompositeDisposable()

    private fun api(): ApiService = ApiClient.getInstance().api

    /**
     * Success and failure both land on target, so observers check status rather than expecting an
     * error callback.
     */
    private fun <T> send(call: Observable<BaseObjectBean<T>>, target: MutableLiveData<BaseObjectBean<T>>) {
        disposables.add(call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ target.value = it }, { error ->
                val failed = BaseObjectBean<T>()
                failed.status = 0
                // Falls back to toString() so msg is never null, even for an exception without a
                // message.
                failed.msg = error.message ?: error.toString()
                target.value = failed
            }))
    }

    /**
     * This only widens the data type so replies fit the Any-typed LiveData. Nothing is converted.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> asAny(call: Observable<BaseObjectBean<T>>): Observable<BaseObjectBean<Any>> =
        call.map { it as BaseObjectBean<Any> }

    /** Articles, newest first, 20 a page. */
    fun loadArticles(page: Int) {
        send(api().getArticleList(ApiService.body("page", page)), articleList)
    }

    fun articleListLiveData(): LiveData<BaseObjectBean<List<DynamicBean>>> = articleList

    /** Counts one more read of the article. */
    fun browseArticle(id: String) {
        // Nothing is posted: the reply and any error are ignored.
        disposables.add(api().browseArticle(ApiService.body("id", id))
            .subscribeOn(Schedulers.io())
            .subscribe({}, {}))
    }

    fun getCommentList(articleId: String, page: Int) {
        send(api().getArticleCommentList(ApiService.body("articleId", articleId, "page", page)), commentList)
    }

    /** Data: the new comment's id. */
    fun commentArticle(articleId: String, content: String) {
        send(api().commentArticle(ApiService.body("articleId", articleId, "content", content)), commentResult)
    }

    /** Replies to commentId, in the thread of its top-level comment superId. Data: the new reply's id. */
    fun replyArticleComment(articleId: String, content: String, commentId: String, superId: String) {
        // Replies share commentResult with top-level comments, so one observer handles both.
        send(api().replyArticleComment(ApiService.body("articleId", articleId, "content", content,
            "commentId", commentId, "superId", superId)), commentResult)
    }

    /** action 1 = like. */
    fun likeArticle(articleId: String, action: Int) {
        send(api().likeArticle(ApiService.body("articleId", articleId, "action", action)), likeArticle)
    }

    /**
     * This has its own LiveData, apart from likeArticle, so a screen can tell which call replied.
     */
    fun cancelLikeArticle(articleId: String, action: Int) {
        send(api().cancelLikeArticle(ApiService.body("articleId", articleId, "action", action)), cancelLikeArticle)
    }

    /** Data: position, echoed back so the screen can update that row. */
    fun likeComment(commentId: String, action: Int, position: Int) {
        // position goes out with the request and must come back in the reply's data for the screen
        // to find its row.
        send(api().likeArticleComment(ApiService.body("commentId", commentId, "action", action, "position", position)), likeComment)
    }

    fun cancelLikeComment(commentId: String, action: Int, position: Int) {
        send(api().cancelLikeArticleComment(ApiService.body("commentId", commentId, "action", action, "position", position)), cancelLikeComment)
    }

    fun loadArticleTypes() {
        // The data arrives as Any, so observers cast it to the list type noted on
        // articleTypesResult.
        send(asAny(api().loadArticleTypes(ApiService.body())), articleTypesResult)
    }

    fun publish(model: ArticleModel) {
        send(asAny(api().publishArticle(model)), publishResult)
    }

    fun commentListLiveData(): LiveData<BaseObjectBean<List<ArticleCommentBean>>> = commentList

    fun commentResultLiveData(): LiveData<BaseObjectBean<String>> = commentResult

    fun likeArticleLiveData(): LiveData<BaseObjectBean<Any>> = likeArticle

    fun cancelLikeArticleLiveData(): LiveData<BaseObjectBean<Any>> = cancelLikeArticle

    fun likeCommentLiveData(): LiveData<BaseObjectBean<String>> = likeComment

    fun cancelLikeCommentLiveData(): LiveData<BaseObjectBean<String>> = cancelLikeComment

    override fun onCleared() {
        // Disposes pending requests so no reply is posted after the ViewModel is cleared.
        disposables.clear()
    }
}
