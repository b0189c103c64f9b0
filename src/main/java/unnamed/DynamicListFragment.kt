/*
 * Shows a paged list of one user's diary posts (the user in otherId) and lets the viewer delete,
 * tip or chat from each row. Results come back from DynamicVM through LiveData. initView builds
 * the adapter around a shared ArrayList, wires refresh and load-more, and fires the first
 * loadDynamics request. onListLoaded then replaces or appends rows depending on the shared page
 * counter. Delete and tip requests come back through handleResult, which branches on the result's
 * tag. mContext is assigned only in onAttachActivity, so code that uses it needs that call to have
 * run first.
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

class DynamicListFragment : BaseFragment() {

    /**
     * Set in onCreateView; onAttachActivity dereferences it with !!, so it must be non-null by
     * then.
     */
    private var binding: FragmentDynamicBinding? = null

    private lateinit var mContext: Context

    /**
     * Each of these getters calls findViewById on every access and returns null before the view
     * exists or after it is destroyed, which is why callers either null-check or force with !!.
     */
    private val recyclerView: RecyclerView?
        get() = view?.findViewById(R.id.recycler_view)
    private val refreshLayout: SmartRefreshLayout?
        get() = view?.findViewById(R.id.refresh_layout)
    private val nodataLayout: LinearLayout?
        get() = view?.findViewById(R.id.ll_nodata)
    private val tvNodata: TextView?
        get() = view?.findViewById(R.id.tv_nodata_txt)
    private val btnRefresh: Button?
        get() = view?.findViewById(R.id.btn_refresh)
    private val rlRandom: LinearLayout?
        get() = view?.findViewById(R.id.ll_random)
    private val rlRelease: LinearLayout?
        get() = view?.findViewById(R.id.ll_release)

    private lateinit var viewModel: DynamicVM

    private var userInfo: LoginBean? = null
    /**
     * Shared by refresh, load-more, the no-data refresh button and delete. onListLoaded reads it
     * to choose between replacing and appending rows, and lowers it again when a later page fails.
     */
    private var page = 1
    /**
     * Set by newInstance and sent as otherId in the list request. It is compared with the
     * logged-in user's id to turn on delete mode and is part of the list signature.
     */
    var otherId = ""
    private var reportPosition = 0
    /**
     * Row index saved when a tip starts, so the tag 12 success branch can add coins to that row.
     */
    private var tipPosition = 0
    private var selectedDynamicId: String? = null

    private lateinit var dynamicList: ArrayList<DynamicBean>
    private lateinit var adapter: DynamicAdapter2
    private var banners: List<BaseBean>? = null
    private var topBanner: Banner<BaseArrayBean.BannerBean, BannerImageAdapter>? = null

    private val userId = ""
    private val nickName = ""
    private val extraInfo = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDynamicBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun initView() {
        initViewModel()
        userInfo = SpUtils.getLoginUser()

        // The adapter keeps this same ArrayList instance, so the later clear/addAll calls plus
        // notifyDataSetChanged update the display without handing over a new list.
        dynamicList = ArrayList()
        adapter = DynamicAdapter2(dynamicList)
        adapter.clickEnabled = false
        // my own diary list shows the delete control on each row
        if (otherId == userInfo?.appUser?.id) adapter.displayMode = 1
        adapter.setData(dynamicList)

        recyclerView!!.layoutManager = LinearLayoutManager(mContext)
        recyclerView!!.adapter = adapter

        // Refresh resets to page 1. Load-more increments before requesting; a failed load-more is
        // undone in onListLoaded.
        refreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadDynamics()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                loadDynamics()
            }
        })

        loadDynamics()

        // Avatar taps on a row open the delete confirmation rather than a profile.
        adapter.setAvatarClickListener { position ->
            showDeleteDialog(position)
        }
        adapter.setBeanClickListener(object : DynamicAdapter2.OnBeanClickListener {
            override fun onBeanClick(mData: DynamicBean) {
                ChartActivity.startChatActivity(mContext, mData.userId, mData.nick, "0", "")
            }
        })
        adapter.addDynamicCallback(DynamicItemCallback(this))
        adapter.setContentClickListener { position ->
            handleTipClick(position)
        }
    }

    /**
     * The global popup setting has priority: when the config exists and isPopup is 1, only the
     * service dialog is shown. Otherwise own posts open the coin list and other users' posts start
     * a 20-coin tip, sent directly or after confirmation.
     */
    private fun handleTipClick(position: Int) {
        if (Global.getGlobalConfig() != null) {
            if (Global.getGlobalConfig().isPopup == 1) {
                DialogHelper2.getInstance()
                    .showWechatServiceDialog(requireActivity() as BaseActivity?)
                return
            }
        }
        // Own posts open the coin list instead of tipping
        if (dynamicList[position].userId == userInfo?.appUser?.id) {
            CoinActivity.start(mContext, dynamicList[position].id, dynamicList[position].userId,
                dynamicList[position].coinNum)
        } else {
            selectedDynamicId = dynamicList[position].id
            tipPosition = position
            // The default of 0 is used when nothing is stored. The value is written only by
            // showTipDialog when its checkbox is ticked.
            val shouldShow = SpUtils.get("dashang_no_tis", 0) as Int
            // 1 means the user chose to skip the confirmation dialog
            if (shouldShow == 1) {
                donate("20", selectedDynamicId)
            } else {
                showTipDialog(dynamicList[position].id)
            }
        }
    }

    private fun onDeleteClick(position: Int) {
        deleteDynamic(position)
    }

    /**
     * Observing with viewLifecycleOwner ties the observers to the fragment's view, so this must
     * run after the view is created. actionResult and beanResult both end up in handleResult.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(this)[DynamicVM::class.java]

        viewModel.actionResult.observe(viewLifecycleOwner) { result ->
            onActionResult(result)
        }

        viewModel.listResult.observe(viewLifecycleOwner) { result ->
            onListLoaded(result)
        }

        viewModel.beanResult.observe(viewLifecycleOwner) { result ->
            onBeanResult(result)
        }

        viewModel.bannerResult.observe(viewLifecycleOwner) { result ->
            handleBannerData(result)
        }
    }

    /**
     * Outcomes, traced: page 1 with rows replaces the list; page 3 with rows appends. Page 3 with
     * an empty body leaves the rows as they are. A failed page 3 sets page back to 2, so the next
     * load-more asks for 3 again. A failed or empty page 1 swaps the list for the no-data panel.
     */
    private fun onListLoaded(result: BaseObjectBean<ArrayList<DynamicBean>>?) {
        if (refreshLayout != null) {
            refreshLayout!!.finishRefresh()
            refreshLayout!!.finishLoadMore()
        }

        if (result != null && result.status == 200) {
            if (result.data != null && result.data.size > 0) {
                refreshLayout?.visibility = View.VISIBLE
                nodataLayout?.visibility = View.GONE
                if (page == 1) {
                    dynamicList.clear()
                    dynamicList.addAll(result.data)
                } else {
                    dynamicList.addAll(result.data)
                }
                adapter.notifyDataSetChanged()
            } else if (page == 1) {
                refreshLayout!!.visibility = View.GONE
                nodataLayout!!.visibility = View.VISIBLE
                tvNodata!!.text = "还没有日记哦!"
                btnRefresh!!.text = "在看看其他内容"
            }
        } else if (page > 1) {
            page--
        } else {
            refreshLayout!!.visibility = View.GONE
            nodataLayout!!.visibility = View.VISIBLE
            result?.msg?.let { message ->
                tvNodata!!.text = message
            }
        }
    }

    private fun onBeanResult(result: BaseObjectBean<DynamicBean>) {
        handleResult(result)
    }

    private fun onActionResult(result: BaseObjectBean<DynamicBean>) {
        handleResult(result)
    }

    /**
     * Closes the loading dialog opened by deleteDynamic or donate and stops any running refresh or
     * load-more animation.
     */
    private fun hideRefresh() {
        UiUtils.dismissLoading()
        if (refreshLayout != null) {
            refreshLayout!!.finishRefresh()
            refreshLayout!!.finishLoadMore()
        }
    }

    /**
     * Runs only while the view still exists (tvNodata non-null). Tags seen here: 7 enrollment, 12
     * tip, 14 delete, and 16 and 17 both open a chat with the returned user or toast when data is
     * null.
     */
    private fun handleResult(result: BaseObjectBean<DynamicBean>?) {
        hideRefresh()
        if (tvNodata != null && result != null) {
            requireActivity().runOnUiThread {
                if (result.tag == 7) {
                    UiUtils.showToast("报名成功")
                    dynamicList[reportPosition].setIsEnroll(1)
                    adapter.notifyDataSetChanged()
                    ChartActivity.startChatActivity(mContext, userId, nickName, "0", extraInfo)
                } else if (result.tag == 12) {
                    if (result.status == 200) {
                        UiUtils.showToast("打赏成功")
                        // Adds 20 locally, matching the fixed price that handleTipClick and
                        // showTipDialog pass to donate, instead of reloading the list.
                        dynamicList[tipPosition].coinNum = dynamicList[tipPosition].coinNum + 20
                        adapter.notifyDataSetChanged()
                    } else if (result.status == 405) {
                        // Not enough balance: offer to recharge
                        UiUtils.showConfirmDialog(mContext as Activity, "温馨提示",
                            "您当前钻石余额不足，是否去充值", "取消", "充值", null
                        ) { v ->
                            openGifList(v)
                        }
                    } else {
                        UiUtils.showToast(result.msg)
                    }
                } else if (result.tag == 14) {
                    if (result.status == 200) {
                        ToastUtils2.showToast(mContext, "删除成功", true)
                        // After a successful delete the whole list is reloaded from the first
                        // page.
                        page = 1
                        loadDynamics()
                    } else {
                        ToastUtils2.showToast(mContext, result.msg, true)
                    }
                } else if (result.tag == 16) {
                    if (result.data != null) {
                        ChartActivity.startChatActivity(mContext, result.data.userId,
                            result.data.nick, "0", "")
                    } else {
                        UiUtils.showToast("没有瞄到哦，再瞄一次试试")
                    }
                } else if (result.tag == 17) {
                    if (result.data != null) {
                        ChartActivity.startChatActivity(mContext, result.data.userId,
                            result.data.nick, "0", "")
                    } else {
                        UiUtils.showToast("没有瞄到哦，再瞄一次试试")
                    }
                }
            }
        }
    }

    /**
     * The signature is the MD5 of the post id followed by the user id. The !! calls throw if no
     * login user was stored.
     */
    private fun deleteDynamic(position: Int) {
        UiUtils.showLoadingWithMessage(mContext, "正在删除数据...")
        val baseModel = BaseModel()
        baseModel.setUserId(userInfo!!.appUser.id)
        baseModel.setSign(Md5Utils.getMD5Code(dynamicList[position].id + userInfo!!.appUser.id))
        baseModel.setId(dynamicList[position].id)
        baseModel.setToken(userInfo!!.appUser.token)
        viewModel.deleteDynamic(baseModel)
    }

    /**
     * The signature order here is user id first, then trendsId, the reverse of deleteDynamic.
     * price is parsed with toInt, so a non-numeric string throws; both callers pass "20".
     */
    private fun donate(price: String?, trendsId: String?) {
        UiUtils.showLoadingWithMessage(mContext, "正在投币...")
        val baseModel = BaseModel()
        baseModel.setSign(Md5Utils.getMD5Code(userInfo!!.appUser.id + trendsId))
        baseModel.setToken(userInfo!!.appUser.token)
        baseModel.setUserId(userInfo!!.appUser.id)
        baseModel.setAppVersion(AppUtils.getAppVersion(mContext))
        baseModel.setMobile(2)
        baseModel.setTrendsId(trendsId)
        baseModel.setPrice(price?.toInt()!!)
        viewModel.donate(baseModel)
    }

    /**
     * Status 402 ends the host activity after a toast. A null or empty list does nothing.
     * Otherwise a Banner view is built in code with RecyclerView layout params and dimension-based
     * margins, because it is placed as an adapter header.
     */
    private fun handleBannerData(result: BaseObjectBean<List<BaseBean>>?) {
        if (result?.status == 402) {
            UiUtils.showToast("token失效，请重新登录")
            requireActivity().finish()
            return
        }
        if (result?.data == null || result.data.size == 0) return

        banners = result.data
        val bannerAdapter: BannerImageAdapter = BannerImageAdapter(activity,
            convertBanners(result.data))
        topBanner = Banner<BaseArrayBean.BannerBean, BannerImageAdapter>(mContext)
        val height = getResources().getDimension(R.dimen.dp_180)
            .toInt()
        val layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height)
        layoutParams.marginStart =
            getResources().getDimension(R.dimen.dp_20)
                .toInt()
        layoutParams.topMargin =
            getResources().getDimension(R.dimen.dp_18)
                .toInt()
        layoutParams.marginEnd =
            getResources().getDimension(R.dimen.dp_20)
                .toInt()
        topBanner?.layoutParams = layoutParams
        // The builder chain uses safe calls, so it is skipped entirely if topBanner is null.
        topBanner?.addBannerLifecycleObserver(this)?.setIndicatorGravity(IndicatorConfig.Direction.CENTER)?.setIndicator(
            CircleIndicator(activity))
            ?.setAdapter(bannerAdapter)?.start()
        // Clicks read the original BaseBean list by position because the converted BannerBean
        // copies carry neither banner type nor url. Only type 4 does anything.
        topBanner?.setOnBannerListener { data, position ->
            if (banners == null) return@setOnBannerListener
            val item: BaseBean = banners!![position]
            // Banner type 4 opens its url in a browser
            if (item.getBannerType() == 4) {
                UiUtils.logEvent("====> on clik content")
                val bannerIntent = Intent()
                bannerIntent.setAction(Intent.ACTION_VIEW)
                val uri = Uri.parse(item.getUrl())
                bannerIntent.setData(uri)
                startActivity(bannerIntent)
            }
        }
        // Each non-empty banner result builds and adds a new Banner header.
        adapter.addHeaderView(topBanner)
    }

    /**
     * Copies fields one by one in source order, so position N in the banner matches banners[N] in
     * the click handler.
     */
    private fun convertBanners(source: List<BaseBean>): MutableList<BaseArrayBean.BannerBean> {
        val result: MutableList<BaseArrayBean.BannerBean> = ArrayList()
        for (baseBean: BaseBean in source) {
            val banner = BaseArrayBean.BannerBean()
            banner.setContent(baseBean.getContent())
            banner.setId(baseBean.getId())
            banner.setImg(baseBean.getImg())
            banner.setImgBucket(baseBean.getImgBucket())
            banner.setImgKey(baseBean.getImgKey())
            banner.setNoticeType(baseBean.getNoticeType())
            banner.setNoticeUrl(baseBean.getNoticeUrl())
            banner.setSysUserName(baseBean.getSysUserName())
            banner.setUpdateTime(baseBean.getUpdateTime())
            result.add(banner)
        }
        return result
    }

    private fun showGiftRandom() {
        DialogHelper2.getInstance().showCustomDialog(mContext as BaseActivity)
    }

    /**
     * The view argument is ignored; navigation is by ARouter path only.
     */
    private fun openGifList(view: View) {
        ARouter.getInstance().build("/ui/user/GifListActivity").navigation()
    }

    /**
     * Example: a logged-in user with sex 2 requests type 1, any other value requests type 2. Each
     * request asks for 20 items of the current page, signed with the MD5 of otherId followed by
     * the user's own id.
     */
    private fun loadDynamics() {
        val map = HashMap<String, Any>()
        map["page"] = page
        map["pageSize"] = 20
        map["sign"] =
            Md5Utils.getMD5Code(otherId + userInfo!!.appUser.id)
        map["type"] = if (userInfo!!.appUser.sex == 2) 1 else 2
        map["userId"] = userInfo!!.appUser.id
        map["otherId"] = otherId
        map["token"] = userInfo!!.appUser.token
        viewModel.loadDynamics(map)
    }

    private fun showDeleteDialog(position: Int) {
        UiUtils.showConfirmDialog(requireActivity(), "温馨提示",
            "您确定要删除该条日记么？", "取消", "删除", null
        ) { v ->
            onDeleteClick(position)
        }
    }

    /**
     * Confirm saves the skip flag when the box is ticked, then tips 20 on the given post id and
     * closes. Close only dismisses. Any other view id is ignored.
     */
    private fun showTipDialog(id: String) {
        DialogHelper2.getInstance().showTipConfirmDialog(mContext as BaseActivity) { holder, view, dialog ->
            if (view.getId() == R.id.btn_confirm) {
                val checkBox = holder.getView(R.id.cb_dashang) as CheckBox
                if (checkBox.isChecked)
                    SpUtils.put("dashang_no_tis", 1)

                donate("20", id)
                dialog.dismiss()
            } else if (view.getId() == R.id.iv_dialog_close) {
                dialog.dismiss()
            }
        }
    }

    /**
     * Release first asks DialogHelper2.canShow and returns early when it is false; otherwise it
     * opens AddDynamicActivity with release type 3.
     */
    override fun initListener() {
        rlRandom!!.setOnClickListener {
            showGiftRandom()
        }
        rlRelease!!.setOnClickListener {
            val dialogHelper: DialogHelper2 = DialogHelper2.getInstance()
            if (!dialogHelper.canShow(mContext as BaseActivity)) return@setOnClickListener
            startActivity(
                Intent(mContext, AddDynamicActivity::class.java)
                    .putExtra(AddDynamicActivity.RELEASE_TYPE_EXTRA, 3))
        }
        // This button sits in the no-data panel and reloads from the first page.
        btnRefresh!!.setOnClickListener {
            page = 1
            loadDynamics()
        }
    }

    /**
     * The only place mContext is assigned. The loading overlay from the binding is hidden here.
     */
    override fun onAttachActivity() {
        super.onAttachActivity()
        mContext = requireActivity()
        binding!!.loadingView.visibility = View.GONE
    }

    /**
     * Reloads from page 1 only when the fragment is marked visible and its view exists; the
     * refreshLayout check skips calls that arrive before the view is created.
     */
    private fun refreshIfVisible() {
        if (userVisibleHint) {
            if (refreshLayout != null) {
                page = 1
                loadDynamics()
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        refreshIfVisible()
    }

    companion object {
        /**
         * otherId is assigned as a plain property after construction rather than passed as an
         * argument.
         */
        fun newInstance(userId: String): DynamicListFragment {
            val fragment = DynamicListFragment()
            fragment.otherId = userId
            return fragment
        }
    }
}
