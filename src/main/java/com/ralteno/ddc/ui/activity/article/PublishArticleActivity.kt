/*
 * Collects an article's category, title, description, body and picked images, uploads the images,
 * then submits the article through a view model. initView wires the toolbar and image grid, reads
 * the logged-in user and starts observing the view model. Tapping the publish button runs
 * validateInput, which gates uploadImages; the upload callback stores the results and passes
 * buildArticleModel to articleVM.publish. The category list is fetched on the first tap of the
 * category row and cached in articleTypes, and localMediaList is shared by the adapter, picker,
 * previewer and delete handler, so each change is pushed back with setMediaList.
 */
package com.ralteno.ddc.ui.activity.article

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.ScreenUtils
import com.ralteno.ddc.R
import com.ralteno.ddc.adapter.ImageAdapter
import com.ralteno.ddc.base.BaseActivity
import com.ralteno.ddc.bean.ArticleModel
import com.ralteno.ddc.bean.ArticleTypeBean
import com.ralteno.ddc.bean.BaseObjectBean
import com.ralteno.ddc.bean.LoginBean
import unnamed.AppUtils
import unnamed.ArticleTypeDialog
import unnamed.ArticleVM
import unnamed.ClickUtils
import unnamed.ImageEngineFactory
import unnamed.Md5Utils
import unnamed.ToastUtils2
import unnamed.UserManager
import androidx.lifecycle.ViewModelProvider
import utils.qiniu.QinNiusYunUtils
import utils.qiniu.UploadFileInfo
import utils.qiniu.util.UpLoadUtils

/**
 * Registered under a route path, so other screens open it by that path rather than by class.
 */
@Route(path = "/ui/user/PublishArticle")
class PublishArticleActivity : BaseActivity(), View.OnClickListener {
    private val tv_top_title by lazy { findViewById<android.widget.TextView>(R.id.tv_top_title) }
    private val iv_top_back by lazy { findViewById<android.widget.ImageView>(R.id.iv_top_back) }
    private val tv_top_right by lazy { findViewById<android.widget.TextView>(R.id.tv_top_right) }
    private val ll_article_type by lazy { findViewById<View>(R.id.ll_article_type) }
    private val tv_article_type by lazy { findViewById<android.widget.TextView>(R.id.tv_article_type) }
    private val et_article_title by lazy { findViewById<android.widget.EditText>(R.id.et_article_title) }
    private val et_article_desc by lazy { findViewById<android.widget.EditText>(R.id.et_article_desc) }
    private val et_article_content by lazy { findViewById<android.widget.EditText>(R.id.et_article_content) }
    private val gv_pic_layout by lazy { findViewById<android.widget.GridView>(R.id.gv_pic_layout) }
    private var imageAdapter: ImageAdapter? = null
    private lateinit var articleVM: ArticleVM
    /**
     * Stays null until a category load succeeds, and while it is null a tap on the category row
     * loads categories from the network instead of opening the dialog.
     */
    private var articleTypes: ArrayList<ArticleTypeBean>? = null
    /**
     * Set only when the upload callback returns a non-empty list, and buildArticleModel reads its
     * first element.
     */
    private var uploadFileInfos: List<UploadFileInfo<String>>? = null
    private var loginBean: LoginBean? = null
    /**
     * The category chosen in the dialog; validateInput stops while it is null, and
     * buildArticleModel dereferences it with !!.
     */
    private var articleType: ArticleTypeBean? = null

    /**
     * Replaced by a new list on each gallery result, so every change must be passed to the adapter
     * again.
     */
    private var localMediaList: ArrayList<LocalMedia>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_publish_article
    }

    override fun initView() {
        tv_top_title.text = "文章投稿"
        iv_top_back.visibility = View.VISIBLE
        iv_top_back.setOnClickListener(this)
        tv_top_right.visibility = View.VISIBLE
        tv_top_right.text = "发布"
        tv_top_right.setTextColor(resources.getColor(R.color.color_d04d4d))
        tv_top_right.setBackgroundResource(R.drawable.shape_btn_bg_alpha_16)
        val layoutParams = tv_top_right.layoutParams
        layoutParams.height = ScreenUtils.dip2px(this, 26f)
        layoutParams.width = ScreenUtils.dip2px(this, 53f)
        tv_top_right.layoutParams = layoutParams
        tv_top_right.setOnClickListener(this)
        ll_article_type.setOnClickListener(this)
        // 1. 先获取LoginBean
        loginBean = UserManager.getInstance().loginBean

        // 2. 再设置图片适配器
        setupImageAdapter()
        // Observers are attached last, and nothing is fetched here; categories wait for the first
        // tap on the category row.
        initViewModel()
    }

    fun initViewModel() {
        articleVM = ViewModelProvider(this).get(ArticleVM::class.java)

        // A null emission is ignored, status 200 shows a toast and closes the screen, and any
        // other status shows the server's message.
        articleVM.publishResult.observe(this) { bean ->
            bean?.let {
                if (bean.status == 200) {
                    ToastUtils2.showToast(
                        activity,
                        "发布成功"
                    )
                    finish()
                } else {
                    ToastUtils2.showToast(
                        activity,
                        bean.msg
                    )
                }
            }
        }

        // onArticleTypesLoaded opens the dialog on success, so the first tap on the category row
        // both loads and shows the list.
        articleVM.articleTypesResult.observe(this) { bean ->
            onArticleTypesLoaded(bean)
        }
    }

    override fun onClick(v: View?) {
        // Drops rapid repeat taps, which could otherwise start a second upload or stack dialogs.
        if (ClickUtils.isFastClick) return

        when (v!!.id) {
            R.id.iv_top_back -> finish()
            R.id.tv_top_right -> {
                validateInput()
            }

            R.id.ll_article_type -> {
                if (articleTypes == null) {
                    articleVM.loadArticleTypes()
                } else {
                    showArticleTypeDialog()
                }
            }
        }
    }

    /**
     * Checks category, title, description, body and images in that order and returns at the first
     * missing one, so each tap shows at most one message and the upload starts only when all five
     * are present.
     */
    fun validateInput() {
        if (articleType == null) {
            ToastUtils2.showToast(this, "请选择文章分类")
            return
        }

        if (TextUtils.isEmpty(et_article_title.text)) {
            showToast("请输入文章标题")
            return
        }

        if (TextUtils.isEmpty(et_article_desc.text)) {
            showToast("请输入文章描述")
            return
        }

        if (TextUtils.isEmpty(et_article_content.text)) {
            showToast("请输入文章内容")
            return
        }

        // Catches both a null list and one emptied by deletions.
        if (localMediaList.isNullOrEmpty()) {
            showToast("请上传配图")
            return
        }
        uploadImages()
    }

    fun uploadImages() {
        val paths = ArrayList<String?>()
        localMediaList?.let {
            for (i in it.indices) {
                val media: LocalMedia = it[i]
                // On Android 10 or later the copied androidQToPath is used when it is set;
                // otherwise realPath is used, so on SDK 28 it is always realPath. A null path is
                // still added to the list.
                val path: String? = if (!TextUtils.isEmpty(media.androidQToPath) &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ) {
                    media.androidQToPath
                } else {
                    media.realPath
                }
                paths.add(path)
            }
        }
        // The upload runs asynchronously and reports back through this callback, which is where
        // publishing continues.
        UpLoadUtils.uploadImages(this, QinNiusYunUtils.ICON, paths) { uploadFileInfos ->
            onImagesUploaded(
                uploadFileInfos
            )
        }
    }

    private fun onImagesUploaded(uploadFileInfos: List<UploadFileInfo<String>>) {
        // An empty result counts as failure, so nothing is published and uploadFileInfos keeps its
        // earlier value.
        if (uploadFileInfos.size == 0) {
            showToast("图片上传失败，请稍后再试")
            return
        }
        this.uploadFileInfos = uploadFileInfos
        articleVM.publish(buildArticleModel())
    }

    fun buildArticleModel(): ArticleModel {
        val articleModel = ArticleModel()
        // sign and token both come from the loginBean read once in initView, so a login change
        // while this screen is open does not reach the request.
        articleModel.sign = Md5Utils.md5(loginBean?.appUser?.id)
        articleModel.token = loginBean?.appUser?.token
        articleModel.mobile = 2
        // The version code is sent as a string.
        articleModel.appVersion = AppUtils.getVersionCode(this).toString() + ""
        // Article is an inner class, so it is built from an ArticleModel instance and then
        // attached to articleModel below.
        val article = ArticleModel().Article()
        article.content = et_article_content.text.toString()
        article.headline = et_article_title.text.toString()
        article.describe = et_article_desc.text.toString()
        // Only the first uploaded image's URL is sent, as image1.
        article.image1 = uploadFileInfos?.get(0)?.url
        article.userId = loginBean?.appUser?.id
        // Relies on validateInput having rejected a null category before the upload started.
        article.articleType = articleType!!.articleType
        articleModel.article = article
        return articleModel
    }

    /**
     * A new dialog is built on each call, and choosing an entry stores the bean and shows its
     * articleType in the row. Callers reach it only after a successful load or with a cached list.
     */
    fun showArticleTypeDialog() {
        val dialog = ArticleTypeDialog(this)
        dialog.setOnSelectListener { bean ->
            articleType = bean  // 保存选中的ArticleTypeBean
            tv_article_type.text = bean.articleType
        }
        dialog.setArticleTypes(articleTypes!!)
        dialog.createDialog().show()
    }

    private fun onArticleTypesLoaded(bean: BaseObjectBean<Any>) {
        if (bean.status == 200) {
            // Unchecked cast: the element type of data is not checked here.
            articleTypes = bean.data as ArrayList<ArticleTypeBean>?

            showArticleTypeDialog()
        } else {
            // articleTypes stays null, so the next tap on the category row tries the load again.
            ToastUtils2.showToast(this, bean.msg)
        }
    }

    fun setupImageAdapter() {
        localMediaList = ArrayList()
        // The adapter gets the same list instance that the delete handler edits, and maxCount caps
        // the grid at four slots.
        imageAdapter = ImageAdapter(this, localMediaList, 0)
        imageAdapter?.maxCount = 4
        imageAdapter?.setMediaList(localMediaList)

        imageAdapter?.setAddListener {
            openGallery()
        }
        imageAdapter?.setPreviewListener { position ->
            openImagePreview(position)
        }
        imageAdapter?.setDeleteListener { position ->
            removePickedImage(position)
        }
        gv_pic_layout.adapter = imageAdapter
    }

    private fun removePickedImage(position: Int) {
        // position comes from the adapter's grid, so it indexes the same list that the grid shows.
        localMediaList?.removeAt(position)
        imageAdapter?.setMediaList(localMediaList)
    }


    fun openGallery() {
        // Preselects the current list, and the picked images come back in onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(ImageEngineFactory.createImageEngine())
            .maxSelectNum(1)
            .selectionData(localMediaList)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Opens the preview at the tapped position over the current list, with downloading turned off.
     */
    fun openImagePreview(position: Int) {
        PictureSelector.create(this)
            .themeStyle(R.style.picture_default_style)
            .isNotPreviewDownload(true)
            .imageEngine(ImageEngineFactory.createImageEngine())
            .openExternalPreview(position, localMediaList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves the current list and grid unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // Without data the earlier selection is kept.
                    if (data == null) {
                        return
                    }
                    // 获取选择结果
                    localMediaList =
                        PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>?
                    imageAdapter!!.setMediaList(localMediaList)
                    // The picker returns a new list, so the adapter is given it, and the grid is
                    // made visible to show the result.
                    gv_pic_layout.visibility = View.VISIBLE
                }

                else -> {}
            }
        }
    }
}
