/*
 * Shows a companion space page for one other user, with a header of companionship and check-in
 * stats and a pageable list of posts that can be tipped. onCreate reads the target id and profile
 * from the intent, builds the list, subscribes to two view models, wires listeners and then loads
 * data. Every network result comes back through a LiveData observer that updates the shared
 * dataList or loginBean and redraws. The page counter and the position field carry state between a
 * request and its observer.
 */
package com.ralteno.ddc.im

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralteno.ddc.R
import com.ralteno.ddc.base.BaseActivity
import com.ralteno.ddc.bean.BaseModel
import com.ralteno.ddc.bean.BaseObjectBean
import com.ralteno.ddc.bean.DynamicBean
import com.ralteno.ddc.bean.LoginBean
import unnamed.AppUtils
import unnamed.ClickUtils
import androidx.core.content.ContextCompat
import unnamed.DetailPageBinding
import unnamed.DialogHelper2
import unnamed.DynamicViewModel
import unnamed.ImageLoadUtils
import unnamed.ListUtils
import unnamed.Md5Utils
import androidx.lifecycle.Observer
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.SpUtils
import unnamed.ToastUtils2
import unnamed.TrendsAdapter
import unnamed.UiUtils
import unnamed.ZoneViewModel

class SMZoneActivity : BaseActivity() {
    private lateinit var adapter: TrendsAdapter
    private lateinit var viewModel: ZoneViewModel
    private lateinit var dynamicVM: DynamicViewModel
    /**
     * Index in dataList of the post last chosen for tipping; the reward observer adds coins to
     * this entry.
     */
    private var position = 0
    private lateinit var binding: DetailPageBinding
    private var targetId = ""
    /**
     * One-based page for the post list; 1 means replace the list, higher values append.
     */
    private var page = 1
    var loginBean: LoginBean? = null
    /**
     * The same list instance is handed to the adapter, so changing it in place and calling
     * notifyDataSetChanged is how the screen updates.
     */
    private val dataList = ArrayList<DynamicBean>()
    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailPageBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // Without the extra, targetId stays empty and is still sent in requests.
        intent.getStringExtra("im_target_Id")?.let { targetId = it }
        loginBean = intent.getSerializableExtra("other_info") as LoginBean?
        setupRecyclerView()
        observeViewModels()
        initListener()
        initData()
    }

    private fun initData() {
        bindUserInfo()
        val myLoginBean = SpUtils.getLoginInfo()
        if (myLoginBean != null) ImageLoadUtils.loadAvatar(
            myLoginBean.appUser.userheads,
            binding!!.avatarImage
        )
        // Header binding uses only the intent's loginBean here; a fresh profile arrives later
        // through the user-info observer.
        requestDynamics()
    }

    private fun setupRecyclerView() {
        binding!!.titleBar.avatarImage.setVisibility(View.VISIBLE)
        binding!!.titleBar.avatarImage.setOnClickListener(View.OnClickListener { v: View? -> this.finish() })
        binding!!.titleBar.nameText.text = "陪伴空间"
        adapter = TrendsAdapter(dataList)
        adapter.setData(dataList)
        binding!!.recyclerView.setAdapter(adapter)
        binding!!.recyclerView.setLayoutManager(LinearLayoutManager(this))
    }

    private fun observeViewModels() {
        dynamicVM = DynamicViewModel()
        viewModel = ZoneViewModel()

        dynamicVM.getDynamicsLiveData()
            .observe(this, Observer { listDateResponse: BaseObjectBean<ArrayList<DynamicBean>>? ->
                binding!!.refreshLayout.finishRefresh()
                binding!!.refreshLayout.finishLoadMore()
                // A failed status or an empty page leaves dataList unchanged, so an empty later
                // page simply adds nothing.
                if (listDateResponse!!.status == 200) {
                    if (listDateResponse.data != null && listDateResponse.data!!.size > 0) {
                        // Page 1 is a refresh: old items are cleared so they are not duplicated.
                        if (page == 1) {
                            dataList.clear()
                            dataList.addAll(listDateResponse.data)
                        } else {
                            dataList.addAll(listDateResponse.data)
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            })

        dynamicVM.getRewardLiveData().observe(
            this
        ) { response: BaseObjectBean<DynamicBean?>? ->
            if (response!!.status == 200) {
                UiUtils.showToast("打赏成功")
                // Adds a fixed 20 to the stored post rather than reloading, matching the "20"
                // price that submitCoin sends.
                dataList[position]!!.coinNum = dataList[position]!!.coinNum + 20
                adapter.notifyDataSetChanged()
            } else if (response.status == 405) {
                // Status 405 offers a recharge dialog whose confirm action routes to
                // "/ui/user/GifListActivity"; any other failure just shows the server message.
                UiUtils.showConfirmDialog(
                    this@SMZoneActivity,
                    "温馨提示",
                    "您当前钻石余额不足，是否去充值",
                    "取消",
                    "充值",
                    null
                ) {
                    ARouter.getInstance().build("/ui/user/GifListActivity").navigation()
                }
            } else {
                UiUtils.showToast(response.msg)
            }
        }
        dynamicVM.sendResultLiveData.observe(
            this, Observer { r: BaseObjectBean<String?>? ->
                if (r!!.status == 200) {
                    ToastUtils2.showToast(this@SMZoneActivity, r.msg)
                    // On success the profile is fetched again so the header stats reflect the new
                    // state.
                    viewModel.loadUserInfo(targetId)
                } else {
                    UiUtils.showToast(r.msg)
                }
            })
        viewModel.getUserInfoLiveData().observe(this, Observer { response ->
            if (response!!.status == 200) {
                loginBean = response.data
                bindUserInfo()
            }
        })
    }

    private fun requestDynamics() {
        // Assumes a stored login; a missing one throws on the userId line.
        var params = SpUtils.getLoginInfo()
        var dd: MutableMap<String, Any> = HashMap()
        dd["page"] = page
        dd["pageSize"] = 20
        // otherId selects whose posts are listed, userId is the viewer.
        dd["otherId"] = targetId
        dd["userId"] = params!!.appUser.id
        dynamicVM.loadDynamics(dd)
    }


    private fun initListener() {
        binding!!.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                requestDynamics()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request and is not rolled back if that page
                // turns out empty.
                page++
                requestDynamics()
            }
        })

        binding!!.secondIcon.setOnClickListener(View.OnClickListener { v: View? ->
            startActivity(
                Intent(
                    this@SMZoneActivity,
                    SMZoneSettingActivity::class.java
                ).putExtra("im_target_Id", targetId)
            )
        })

        adapter.actionListener = object : TrendsAdapter.ItemActionListener {
            override fun onMoreClick() {
                finish()
            }

            override fun onDeleteItem(id: Int) {
                // Only other users' posts can be rewarded
                if (dataList[id]!!.userId != SpUtils.getLoginInfo().appUser.id) {
                    val trendsId = dataList[id]!!.id
                    position = id
                    // When "dashang_no_tis" is 1 the user opted out of the confirm dialog, so the
                    // tip is sent at once.
                    val deleteSwitch = SpUtils.getValue("dashang_no_tis", 0) as Int
                    if (deleteSwitch == 1) {
                        submitCoin("20", trendsId)
                    } else {
                        showRewardDialog(dataList[id]!!.id)
                    }
                }
            }
        }
        binding!!.timeText.setOnClickListener(View.OnClickListener { v: View? ->
            if (ClickUtils.isFastDoubleClick()) return@OnClickListener
            val params: MutableMap<String?, Any?> = HashMap()
            // The signature is the MD5 of the viewer id concatenated with the target id.
            val md5 = Md5Utils.md5(SpUtils.getLoginInfo().appUser.id + targetId)
            params["sign"] = md5
            if (loginBean != null) {
                // day is taken from the current clock stage and is omitted when no profile is
                // available.
                params["day"] =
                    ListUtils.getCurrentClock(loginBean!!.clockIns)
                        .day
            }
            params["otherId"] = targetId
            params["userId"] = SpUtils.getLoginInfo().appUser.id
            params["token"] = SpUtils.getLoginInfo().appUser.token

            dynamicVM.requestReward(params)
        })
    }

    private fun showRewardDialog(tId: String?) {
        DialogHelper2.getInstance()
            .showTipConfirmDialog(this@SMZoneActivity) { holder, view, dialog ->
                when (view!!.getId()) {
                    R.id.btn_confirm -> {
                        val mCheckBox = holder!!.getView(R.id.cb_dashang) as CheckBox?
                        if (mCheckBox!!.isChecked) {
                            // Ticking the checkbox stores the opt-out read by onDeleteItem, so
                            // later tips skip this dialog.
                            SpUtils.putInt("dashang_no_tis", 1)
                        }
                        submitCoin("20", tId)
                        dialog.dismiss()
                    }

                    R.id.iv_dialog_close -> dialog.dismiss()
                }
            }
    }

    private fun submitCoin(price: String?, trendsId: String?) {
        UiUtils.showLoadingWithMessage(this@SMZoneActivity, "正在投币...")
        val params = BaseModel()
        val md5 =
            Md5Utils.md5(SpUtils.getLoginInfo().appUser.id + trendsId)
        params.sign = md5
        params.token = SpUtils.getLoginInfo().appUser.token
        params.userId = SpUtils.getLoginInfo().appUser.id
        params.appVersion = AppUtils.getAppVersion(this)
        params.mobile = 2
        params.trendsId = trendsId
        // Throws if price is null or not numeric; the callers pass "20".
        params.price = price!!.toInt()
        dynamicVM.sendCoinRequest(params)
    }

    private fun bindUserInfo() {
        // Nothing is shown until a profile is available from the intent or the server.
        if (loginBean == null) return;
        ImageLoadUtils.loadAvatar(loginBean!!.appUser.userheads, binding!!.coverImage)
        val createTime = System.currentTimeMillis() - loginBean!!.createTime.toLong()
        // Whole days since createTime plus one, e.g. 36 hours elapsed gives 129600000 / 86400000 =
        // 1, so 2 days.
        var days = createTime / (1000 * 60 * 60 * 24) + 1
        // Only a createTime more than a day in the future could yield less than 1.
        if (days < 1) days = 1
        binding!!.nameText.text = "陪伴时间" + days + "天｜陪伴值 " + loginBean!!.integral
        if (loginBean!!.clockIns != null && loginBean!!.clockIns.isNotEmpty()) {
            // The bar's maximum comes from the current clock stage, while the text below uses the
            // first entry of clockIns.
            binding!!.loadingBar.max = ListUtils.getCurrentClock(loginBean!!.clockIns).day
        }
        binding!!.loadingBar.progress = loginBean!!.clockInDay
        binding!!.titleText.text = "连续打卡天数：" + loginBean!!.clockInDay + "天"
        if (loginBean!!.clockIns != null && loginBean!!.clockIns.isNotEmpty()) {
            val clock = loginBean!!.clockIns[0]
            // Remaining days are clamped at zero, e.g. day 7 and clockInDay 3 give 4, while
            // clockInDay 9 gives 0.
            var needDays = clock.day - loginBean!!.clockInDay
            if (needDays < 0) needDays = 0
            binding!!.countText.text = clock.content
            binding!!.contentText.text = buildClockSpan(
                loginBean!!.clockInDay.toString(), clock.day.toString(), needDays
            )
            ImageLoadUtils.loadImage(clock.icon, binding!!.firstIcon)
        }
    }

    /**
     * Builds the fixed prefix, the colored current day, then "/allDay" with the remaining count,
     * e.g. 3, 7 and 4 render as 3/7 and 4.
     */
    private fun buildClockSpan(nowDay: String?, allDay: String?, needDay: Int): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        sb.append("双方陪伴打卡")
        val firstPart = SpannableString(nowDay)
        // Only the current-day number is colored, so the span runs from 0 to its own length before
        // it is appended.
        firstPart.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.c_667388)),
            0,
            firstPart.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.append(firstPart)
        sb.append("/" + allDay + "天,还差" + needDay + "天即可获得当前阶段陪伴打卡礼物")
        return sb
    }
}
