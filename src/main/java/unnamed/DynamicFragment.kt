/*
 * Shows a paged list of DynamicBean entries in a RecyclerView inside a SmartRefreshLayout, with a
 * banner header, and lets the user delete an entry, give it coins or open a chat from it. Requests
 * go out through DynamicVM, and replies come back asynchronously through its LiveData streams to
 * the list observer, handleResponse and showBanners. The shared page counter decides both what
 * requestDynamics asks for and whether the list observer replaces or appends to mlist. userInfo is
 * read from SpUtils in initView and again in onResume, and every request dereferences it with !!,
 * so it must be non-null before any request is built.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.ralteno.ddc.base.BaseActivity
import com.ralteno.ddc.bean.BaseArrayBean
import com.ralteno.ddc.bean.BaseBean
import com.ralteno.ddc.bean.BaseModel
import com.ralteno.ddc.bean.BaseObjectBean
import com.ralteno.ddc.bean.DynamicBean
import com.ralteno.ddc.bean.Global
import com.ralteno.ddc.bean.LoginBean
import com.ralteno.ddc.ui.activity.dynamic.AddDynamicActivity
import com.ralteno.ddc.ui.activity.dynamic.CoinActivity
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator

/**
 * dynamicVM is lateinit, so initViewModel has to run before any request; initView calls it first
 * and then requests page 1.
 */
class DynamicFragment : BaseFragment() {


    /**
     * Handed to the adapter in initView; the list observer mutates it in place and then notifies
     * the adapter, and click handlers index into it by adapter position.
     */
    private lateinit var mlist: ArrayList<DynamicBean>
    private lateinit var adapter: DynamicAdapter2
    private lateinit var dynamicVM: DynamicVM
    /**
     * 1-based page index. Refresh, a successful delete, the retry button and refreshIfVisible
     * reset it to 1, and load-more increments it; at 1 the list observer replaces mlist instead of
     * appending.
     */
    private var page = 1
    /**
     * Saved on a content tap so the tag-12 success branch can add 20 to the coinNum of the same
     * entry when the reply arrives.
     */
    private var coinPosition = 0
    /**
     * Raw banner beans, kept so the banner click can read bannerType and url by position;
     * convertBanners keeps the same order, so positions match.
     */
    private var banners: List<BaseBean>? = null
    /**
     * Stays null until a non-empty banner reply has been shown; until then, every page-1 list
     * request also requests banners.
     */
    private var banner: Banner<BaseArrayBean.BannerBean, BannerImageAdapter>? = null
    private var dynamicId: String? = null
    /**
     * Index of the entry that the tag-7 branch of handleResponse marks with isEnroll = 1; it
     * defaults to 0.
     */
    var enrollIndex = 0
    /**
     * Assigned from requireActivity() in onAttach; later casts to Activity and BaseActivity rely
     * on it being the host activity.
     */
    private lateinit var mContext: Context
    fun setType(i: Int) {

    }
    private val userId = ""
    private val nick = ""
    private val chatTag = ""
    private var userInfo: LoginBean? = null

    private var binding: FragmentDynamicBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onAttach() {
        super.onAttach()
        mContext = requireActivity()
    }

    override fun initView() {
        initViewModel()

        userInfo = SpUtils.getUserInfo()

        //初始化
        mlist = ArrayList()
        adapter = DynamicAdapter2(mlist)
        adapter.setData(mlist)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // Both callbacks only change page and re-request; the list observer stops the refresh and
        // load-more animations when the reply arrives.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                requestDynamics()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestDynamics()
            }
        })
        requestDynamics()

        // A tap on an avatar opens a confirmation dialog, and its lambda deletes the entry at the
        // tapped index.
        adapter.setAvatarClickListener { index ->
            UiUtils.showConfirmDialog(requireActivity(), "温馨提示", "您确定要删除该条日记么？", "取消", "删除", null,
                    { v -> deleteDynamic(index) })
        }

        adapter.setBeanClickListener(DynamicAdapter2.OnBeanClickListener { mData ->
            //跳转聊天
            ChartActivity.startChatActivity(mContext, mData.userId, mData.nick, "0", "")
        })

        adapter.setDynamicCallback(DynamicCallbackHandler(this))

        // When the global config has isPopup set to 1, a service dialog replaces every other
        // action. Otherwise, tapping your own entry opens CoinActivity for it. Another user's
        // entry gets a 20-coin reward: at once if the preference dashang_no_tis is 1, or after the
        // showRewardPicker dialog if it is not.
        adapter.setContentClickListener { index ->
            if (Global.getGlobalConfig() != null && Global.getGlobalConfig().isPopup == 1) {
                DialogHelper2.getInstance().showWechatServiceDialog((requireActivity() as BaseActivity?)!!)
                return@setContentClickListener
            }
            if (mlist[index].userId == userInfo?.appUser?.id) {
                CoinActivity.start(mContext, mlist[index].id, mlist[index].userId, mlist[index].coinNum)
            } else {
                // The id and position are stored before the request so that the later reply can
                // find the same entry again.
                dynamicId = mlist[index].id
                coinPosition = index
                // The cast assumes the stored preference is an Int; 0 is the default when nothing
                // has been saved.
                val isShow = SpUtils.get("dashang_no_tis", 0) as Int
                //1表示不弹了
                if (isShow == 1) {
                    submitReward("20", dynamicId)
                } else {
                    showRewardPicker(mlist[index].id)
                }
            }
        }
    }

    /**
     * Copies each BaseBean field by field into a new BannerBean in input order, so index i of the
     * result matches index i of the input; an empty input gives an empty list. bannerType and url
     * are not copied, so the click handler reads them from banners.
     */
    private fun convertBanners(list: List<BaseBean>): List<BaseArrayBean.BannerBean> {
        val beanList: MutableList<BaseArrayBean.BannerBean> = ArrayList()
        for (baseBean in list) {
            val bannerBean = BaseArrayBean.BannerBean()
            bannerBean.content = baseBean.content
            bannerBean.id = baseBean.id
            bannerBean.img = baseBean.img
            bannerBean.imgBucket = baseBean.imgBucket
            bannerBean.imgKey = baseBean.imgKey
            bannerBean.noticeType = baseBean.noticeType
            bannerBean.noticeUrl = baseBean.noticeUrl
            bannerBean.sysUserName = baseBean.sysUserName
            bannerBean.updateTime = baseBean.updateTime
            beanList.add(bannerBean)
        }
        return beanList
    }

    /**
     * Dismisses the loading dialog and stops both animations; the view?. check skips the layout
     * calls once the fragment view is gone, where requireView would throw.
     */
    private fun finishRefreshing() {
        UiUtils.dismissLoading()
        if (view?.findViewById<View>(R.id.refresh_layout) != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }
    }

    /**
     * The sign is the MD5 of the entry id followed by the user id, e.g. id "9" and user "15" hash
     * "915". finishRefreshing dismisses the loading dialog when handleResponse receives the reply.
     */
    private fun deleteDynamic(index: Int) {
        UiUtils.showLoadingWithMessage(mContext, "正在删除数据...")
        val baseModel = BaseModel()
        baseModel.userId = userInfo!!.appUser.id
        baseModel.sign = Md5Utils.getMD5Code(mlist[index].id + userInfo!!.appUser.id)
        baseModel.id = mlist[index].id
        baseModel.token = userInfo!!.appUser.token
        dynamicVM.deleteDynamic(baseModel)
    }

    /**
     * Builds a banner request signed with the MD5 of the user id alone; the reply reaches
     * showBanners through bannerData.
     */
    private fun requestDynamicSettings() {
        val baseModel = BaseModel()
        baseModel.userId = userInfo!!.appUser.id
        baseModel.appUserId = userInfo!!.appUser.id
        baseModel.mobile = 2
        baseModel.token = userInfo!!.appUser.token
        baseModel.appVersion = AppUtils.getVersionName(activity)
        baseModel.sign = Md5Utils.getMD5Code(userInfo!!.appUser.id)
        baseModel.sysNum = "7"
        dynamicVM.requestBanners(baseModel)
    }

    /**
     * Status 402 shows a toast and finishes the host activity before any data check. A null reply,
     * null data or empty data adds no header. Otherwise the method builds a Banner in code, ties
     * it to this fragment's lifecycle and adds it as the adapter header.
     */
    private fun showBanners(baseBeanBaseObjectBean: BaseObjectBean<List<BaseBean>>?) {
        if (baseBeanBaseObjectBean != null && baseBeanBaseObjectBean.status == 402) {
            UiUtils.showToast("token失效，请重新登录")
            requireActivity().finish()
            return
        }
        if (baseBeanBaseObjectBean == null || baseBeanBaseObjectBean.data == null || baseBeanBaseObjectBean.data!!.size == 0) {
            return
        }
        //保存一下信息
        banners = baseBeanBaseObjectBean.data
        val bannerAdapter = BannerImageAdapter(activity, convertBanners(
                baseBeanBaseObjectBean.data!!))
        banner = Banner(mContext)
        val dimension = resources.getDimension(R.dimen.dp_170)
        // RecyclerView.LayoutParams are used because the banner lives as a header row inside the
        // RecyclerView; its height is dp_170, with dp_15 side margins and a dp_20 top margin.
        val layoutParams: ViewGroup.MarginLayoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dimension.toInt())
        layoutParams.marginStart = resources.getDimension(R.dimen.dp_15).toInt()
        layoutParams.topMargin = resources.getDimension(R.dimen.dp_20).toInt()
        layoutParams.marginEnd = resources.getDimension(R.dimen.dp_15).toInt()
        banner?.setLayoutParams(layoutParams)
        banner?.addBannerLifecycleObserver(this)
        banner?.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
        banner?.setIndicator(CircleIndicator(activity))
        banner?.setAdapter(bannerAdapter)
        banner?.start()
        // Only bannerType 4 reacts to a tap, by opening its url with an ACTION_VIEW intent. The
        // position indexes banners, which has the same order as the adapter data.
        banner?.setOnBannerListener { data, position ->
            //跳转类型 4 为外部链接
            if (banners != null) {
                if (banners!![position].bannerType == 4) {
                    //支持跳转外部链接
                    UiUtils.logEvent("====> on clik content")
                    val intent1 = Intent()
                    intent1.action = "android.intent.action.VIEW"
                    val url = banners!![position].url
                    intent1.data = Uri.parse(url)
                    startActivity(intent1)
                }
            }
        }

        //添加头部
        adapter.addHeaderView(banner!!)
    }

    /**
     * The sign is the MD5 of the user id followed by trendsId, the reverse of the order
     * deleteDynamic uses. reward must be a numeric string because toInt() throws otherwise. Both
     * callers pass "20", the same amount the tag-12 branch adds locally.
     */
    private fun submitReward(reward: String?, trendsId: String?) {
        UiUtils.showLoadingWithMessage(mContext, "正在投币...")
        val baseModel = BaseModel()
        baseModel.sign = Md5Utils.getMD5Code(userInfo!!.appUser.id + trendsId)
        baseModel.token = userInfo!!.appUser.token
        baseModel.userId = userInfo!!.appUser.id
        baseModel.appVersion = AppUtils.getVersionName(mContext)
        baseModel.mobile = 2
        baseModel.trendsId = trendsId
        baseModel.price = reward!!.toInt()
        dynamicVM.giveCoin(baseModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflated with the fragment's own layoutInflater and not attached to the container; the
        // rest of the class looks views up through requireView rather than the binding.
        binding = FragmentDynamicBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored login so that requests made after returning to this fragment use the
        // current id and token.
        userInfo = SpUtils.getUserInfo()
    }

    /**
     * Builds the list query from page and DEFAULT_PAGE_SIZE; the sign is the MD5 of "2" followed
     * by the user id, e.g. id "15" hashes "215". type is 1 when the user's sex is 2 and 2 for any
     * other value.
     */
    private fun requestDynamics() {
        val hashMap = HashMap<String, Any>()
        hashMap["page"] = page
        hashMap["pageSize"] = DEFAULT_PAGE_SIZE
        hashMap["sign"] = Md5Utils.getMD5Code("2" + userInfo!!.appUser.id)
        hashMap["type"] = if (userInfo!!.appUser.sex == 2) 1 else 2
        hashMap["userId"] = userInfo!!.appUser.id
        hashMap["multimediaType"] = 0
        dynamicVM.requestList(hashMap)
        // Banners are requested only with the first page and only while no banner exists, so
        // loading more pages does not fetch them again.
        if (page == 1 && banner == null) {
            requestDynamicSettings()
        }
    }

    /**
     * Shared handler for resultData and actionData that dispatches on getTag(). It always stops
     * the loading and refresh indicators first, then returns if tv_nodata_txt can no longer be
     * found or the reply is null.
     */
    private fun handleResponse(tBaseObjectBean: BaseObjectBean<DynamicBean>?) {
        finishRefreshing()
        if (view?.findViewById<TextView>(R.id.tv_nodata_txt) == null || tBaseObjectBean == null) {
            return
        }
        // runOnUiThread runs the block at once when it is already on the main thread, which is
        // where LiveData observers are called.
        requireActivity().runOnUiThread {
            val baseObjectBean = tBaseObjectBean
            when (baseObjectBean.getTag()) {
                7 -> {
                    UiUtils.showToast("报名成功")
                    //修改本地数据
                    mlist[enrollIndex].isEnroll = 1
                    adapter.notifyDataSetChanged()
                    //跳转聊天
                    ChartActivity.startChatActivity(mContext, userId, nick, "0", chatTag)
                }
                // Status 200 adds 20 to the coinNum at coinPosition, and the !! throws if that
                // value is null. Status 405 offers a dialog that navigates to the ARouter path
                // shown. Any other status shows the server msg.
                12 -> if (baseObjectBean.status == 200) {
                    UiUtils.showToast("打赏成功")
                    mlist[coinPosition].coinNum = mlist[coinPosition].coinNum!! + 20
                    adapter.notifyDataSetChanged()
                } else if (baseObjectBean.status == 405) {
                    UiUtils.showConfirmDialog(mContext as Activity, "温馨提示", "您当前钻石余额不足，是否去充值", "取消", "充值", null) { v ->
                        ARouter.getInstance().build("/ui/user/GifListActivity").navigation()
                    }
                } else {
                    UiUtils.showToast(baseObjectBean.msg)
                }
                // On status 200 the list reloads from page 1, so the observer replaces mlist
                // instead of removing the row locally.
                14 -> if (baseObjectBean.status == 200) {
                    ToastUtils2.showToast(mContext, "删除成功", true)
                    page = 1
                    requestDynamics()
                } else {
                    ToastUtils2.showToast(mContext, baseObjectBean.msg, true)
                }
                // Tags 16 and 17 behave the same way: non-null data opens a chat with its userId
                // and nick, and null data shows a toast.
                16 -> if (baseObjectBean.data != null) {
                    //跳转聊天
                    ChartActivity.startChatActivity(mContext, baseObjectBean.data!!.userId, baseObjectBean.data!!.nick, "0", "")
                } else {
                    UiUtils.showToast("没有瞄到哦，再瞄一次试试")
                }
                17 -> if (baseObjectBean.data != null) {
                    //跳转聊天
                    ChartActivity.startChatActivity(mContext, baseObjectBean.data!!.userId, baseObjectBean.data!!.nick, "0", "")
                } else {
                    UiUtils.showToast("没有瞄到哦，再瞄一次试试")
                }
                else -> {}
            }
        }
    }

    /**
     * Confirm saves 1 under dashang_no_tis only when the checkbox is checked, so an unchecked box
     * leaves any earlier value in place, and then sends a 20-coin reward for id. Close only
     * dismisses the dialog.
     */
    private fun showRewardPicker(id: String) {
        val dialogHelper = DialogHelper2.getInstance()
        dialogHelper.showTipConfirmDialog(mContext as BaseActivity,
                DialogHelper2.TextInputAlertDialogCallback { holder, view, dialog ->
                    when (view.getId()) {
                        R.id.btn_confirm -> {
                            //记录选中状态
                            val cb = holder.getView(R.id.cb_dashang) as CheckBox //是否提示
                            if (cb.isChecked) {
                                SpUtils.put("dashang_no_tis", 1)
                            }
                            submitReward("20", id)
                            dialog.dismiss() //点击事件处理完成后，需要手动dismiss
                        }
                        R.id.iv_dialog_close -> dialog.dismiss() //点击事件处理完成后，需要手动dismiss
                        else -> {}
                    }
                })
    }

    /**
     * Each visibility change goes to refreshIfVisible, which reloads page 1 only when the fragment
     * is visible and its view exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //这里应该在这里进行判断是否被隐藏，从而得知是否进行下一步处理
        refreshIfVisible()
    }

    private fun initViewModel() {
        // The observers use viewLifecycleOwner, so this must run after the view is created, and
        // they are removed when the view is destroyed.
        dynamicVM = ViewModelProvider(this).get(DynamicVM::class.java)
        //监听操作结果
        dynamicVM.resultData().observe(viewLifecycleOwner) { dynamicBeanBaseObjectBean -> handleResponse(dynamicBeanBaseObjectBean) }
        // The observer stops both indicators first. With status 200 and items, it shows the list,
        // hides the empty state, and replaces mlist on page 1 or appends on later pages. With
        // status 200 and no items, only page 1 switches to the empty state, so an empty later page
        // leaves the list unchanged. A null reply or any other status shows the empty state, with
        // the server msg when there is one.
        dynamicVM.listData().observe(viewLifecycleOwner) { listBaseObjectBean ->
            if (view?.findViewById<View>(R.id.refresh_layout) != null) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            }
            if (listBaseObjectBean != null && listBaseObjectBean.status == 200) {
                if (listBaseObjectBean.data != null && listBaseObjectBean.data!!.size > 0) {
                    if (view?.findViewById<View>(R.id.refresh_layout) != null) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).visibility = View.VISIBLE
                    }
                    if (view?.findViewById<View>(R.id.ll_nodata) != null) {
                        requireView().findViewById<LinearLayout>(R.id.ll_nodata).visibility = View.GONE
                    }
                    if (page == 1) {
                        mlist.clear()
                        mlist.addAll(listBaseObjectBean.data!!)
                    } else {
                        mlist.addAll(listBaseObjectBean.data!!)
                    }
                    adapter.notifyDataSetChanged()
                } else if (page == 1) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_nodata).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_nodata_txt).text = "还没有日记哦!"
                    requireView().findViewById<Button>(R.id.btn_refresh).text = "在看看其他内容"
                }
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.ll_nodata).visibility = View.VISIBLE
                if (listBaseObjectBean != null) {
                    val msg = listBaseObjectBean.msg
                    if (msg != null) {
                        requireView().findViewById<TextView>(R.id.tv_nodata_txt).text = msg
                    }
                }
            }
        }
        dynamicVM.actionData().observe(viewLifecycleOwner) { dynamicBeanBaseObjectBean -> handleResponse(dynamicBeanBaseObjectBean) }
        dynamicVM.bannerData().observe(viewLifecycleOwner) { settingsBeanBaseObjectBean -> showBanners(settingsBeanBaseObjectBean) }
    }

    override fun setClickListeners() {
        // ll_random opens the dialog from showEditDynamicDialog; ll_release opens
        // AddDynamicActivity with RELEASE_TYPE_EXTRA 3 only when canShow allows it.
        requireView().findViewById<LinearLayout>(R.id.ll_random).setOnClickListener { v ->
            //随机匹配用户
            val dialogHelper = DialogHelper2.getInstance()
            dialogHelper.showEditDynamicDialog(mContext as BaseActivity)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_release).setOnClickListener { v ->
            val dialogHelper = DialogHelper2.getInstance()
            if (!dialogHelper.canShow(mContext as BaseActivity)) {
                return@setOnClickListener
            }
            startActivity(Intent(mContext, AddDynamicActivity::class.java).putExtra(AddDynamicActivity.RELEASE_TYPE_EXTRA, 3))
        }
        // The retry button on the empty state reloads from page 1, and the list observer makes the
        // list visible again if items come back.
        requireView().findViewById<Button>(R.id.btn_refresh).setOnClickListener { v ->
            page = 1
            requestDynamics()
        }
    }

    private fun refreshIfVisible() {
        // The refresh_layout lookup stands in for a view-created check, since setUserVisibleHint
        // can be called before the view exists.
        if (userVisibleHint) {
            if (view?.findViewById<View>(R.id.refresh_layout) != null) {
                page = 1
                requestDynamics()
            }
        }
    }

    companion object {
        /**
         * Page size sent with every list request.
         */
        private const val DEFAULT_PAGE_SIZE = 20
        fun newInstance(type: Int): DynamicFragment {
            val fragment = DynamicFragment()
            fragment.setType(type)
            return fragment
        }
    }
}
