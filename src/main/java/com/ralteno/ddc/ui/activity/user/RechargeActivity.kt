/*
 * Shows a recharge screen where the user picks a diamond amount from a three-column grid and a
 * payment method from a list, then opens PayActivity with both choices. onCreate must call
 * initViews, setupViews, observeViewModels and initData in that order. setupViews needs the
 * adapters built in initViews, and initData needs the view models created in observeViewModels.
 * Cash balance and diamonds arrive through userInfoLiveData, whose handler also ends
 * pull-to-refresh. Pay info is requested again on every resume and every refresh.
 */
package com.ralteno.ddc.ui.activity.user

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.ralteno.ddc.R
import com.ralteno.ddc.base.BaseNewActivity
import com.ralteno.ddc.bean.BaseBean
import com.ralteno.ddc.bean.BaseObjectBean
import com.ralteno.ddc.bean.LoginBean
import com.ralteno.ddc.ui.activity.pay.PayActivity

import unnamed.ModelDataSource
import unnamed.PayModelAdapter
import unnamed.PriceListAdapter
import unnamed.RechargeViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.SayHelloViewModel
import unnamed.SpUtils
import unnamed.MainBinding
import unnamed.ToastHelper
import unnamed.Md5Utils

@Route(path = "/ui/user/GifListActivity")
class RechargeActivity : BaseNewActivity() {

    lateinit var vm : RechargeViewModel
    lateinit var userinfoVM: SayHelloViewModel
    private var dataList: ArrayList<BaseBean> = arrayListOf()
    private lateinit var moneyAdapter: PriceListAdapter
    private lateinit var modelAdapter: PayModelAdapter
    lateinit var mBinding : MainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window out of screenshots, screen recordings and the recent-apps
        // preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        mBinding = MainBinding.inflate(layoutInflater)
        setContentView(mBinding.rootView)
        ImmersionBar.with(this)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init()


        initViews()

        setupViews()

        observeViewModels()

        initData()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one right after onCreate, so the first
        // display sends this request twice, once here and once from initData.
        vm.requestPayInfo(SpUtils.getLoginInfo().appUser.token,SpUtils.getLoginInfo().appUser.id,
            Md5Utils.getMD5Code(SpUtils.getLoginInfo().appUser.id))

        userinfoVM.refresh()
    }

    override fun initData() {
        vm.requestPayInfo(SpUtils.getLoginInfo().appUser.token,SpUtils.getLoginInfo().appUser.id,
            Md5Utils.getMD5Code(SpUtils.getLoginInfo().appUser.id))

        vm.requestMoneyList(SpUtils.getLoginInfo().appUser.id)
        loadPayModels()
    }

    override fun observeViewModels() {
        // Both view models are built with plain constructors, so a recreated activity gets new
        // instances and requests its data again.
        vm = RechargeViewModel()
        userinfoVM = SayHelloViewModel()
        vm.moneyLiveData.observe(this, ::onMoneyLoaded)
        vm.userInfoLiveData.observe(this, ::onUserInfoLoaded)
    }

    override fun initViews() {
        moneyAdapter = PriceListAdapter(dataList)
        modelAdapter = PayModelAdapter()
        mBinding.cardBinding.titleView.text = "充值"
        mBinding.cardBinding.contentView.text = "客服"
        mBinding.cardBinding.contentView.setTextColor(Color.parseColor("#333333"))
        mBinding.cardBinding.imageView1.setImageResource(R.drawable.icon_back)
        mBinding.cardBinding.imageView1.visibility = View.VISIBLE
        mBinding.emptyBinding.titleText.visibility = View.GONE
    }

    override fun setupViews() {
        mBinding.emptyBinding.firstRecycler.apply {
            layoutManager = GridLayoutManager(this@RechargeActivity, 3)
            adapter = moneyAdapter
        }

        mBinding.emptyBinding.secondRecycler.apply {
            layoutManager = LinearLayoutManager(this@RechargeActivity)
            adapter = modelAdapter
        }


        mBinding.cardBinding.imageView1.setOnClickListener(::onBackClick)

        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.cardBinding.contentView.setOnClickListener(::onPayHelpClick)
        mBinding.titleText.setOnClickListener(::onPayClick)

        // This is read only once, in setupViews. For example, vipLv 2 hides the avatar entry,
        // while 0 or 1 shows it, and a level change made while the screen is open is not
        // reflected.
        if (SpUtils.getLoginInfo().appUser.vipLv > 1) {
            mBinding.avatarView.visibility = View.GONE
        } else {
            mBinding.avatarView.visibility = View.VISIBLE
        }

        mBinding.avatarView.setOnClickListener(::onVipInfoClick)
        mBinding.refreshLayout.setOnRefreshListener(::onRefresh)
    }

    private fun onPayClick(bt: View) {
        // A value of -1 means nothing is selected. The payment method is checked before the
        // amount, so with neither chosen only the payment-method toast appears.
        if (modelAdapter.selectIndex == -1) {
            ToastHelper.showToast("请选择支付方式")
            return
        } else if (moneyAdapter.selectedPosition == -1) {
            ToastHelper.showToast("请选择充值金额")
            return
        }
        val selectItem = modelAdapter.selectIndex

        // An out-of-range method index, such as 2 in a two-item list, returns silently with no
        // toast. The money index gets no such range check.
        if (selectItem >= modelAdapter.list.size) {
            return
        }

        val modelInfo = modelAdapter.list[modelAdapter.selectIndex]
        val moneyItem = moneyAdapter.data[moneyAdapter.selectedPosition]

        // This screen always sends pay type "2".
        val payType = "2"

        // The arguments are the method's typeId, the pay type, the amount item's id, its price as
        // text, a description built from diamondNum, a title and a trailing "0".
        PayActivity.startPayActivity(
            this,
            modelInfo.typeId,
            payType, moneyItem.id, "${moneyItem.price}", "充值${moneyItem.diamondNum}钻石",
            "钻石充值","0"
        )
    }

    private fun onPayHelpClick(view: View) {
        ARouter.getInstance().build("/ui/pay/PayHelpActivity").navigation()
    }

    /**
     * Pull-to-refresh asks only for pay info. The spinner stops only when onUserInfoLoaded runs.
     */
    private fun onRefresh(it: RefreshLayout) {
        vm.requestPayInfo(SpUtils.getLoginInfo().appUser.token,SpUtils.getLoginInfo().appUser.id,
            Md5Utils.getMD5Code(SpUtils.getLoginInfo().appUser.id))
    }

    private fun onVipInfoClick(view: View) {
        ARouter.getInstance().build("/ui/user/VipInfoActivity")
            .navigation()
    }


    /**
     * Any status other than 200 leaves the current amount list as it is. The cast to
     * List<BaseBean> is unchecked.
     */
    private fun onMoneyLoaded(resultBean: BaseObjectBean<*>) {
        if (resultBean.status == 200) {
            moneyAdapter.setNewData(resultBean.data  as List<BaseBean>)
        }
    }

    private fun onUserInfoLoaded(resultBean: BaseObjectBean<*>) {
        // There is no status check here, and the handler assumes data is a LoginBean; any other
        // type throws ClassCastException.
        mBinding.toolbarBinding.firstText.text = "现金余额：${(resultBean.data as LoginBean).money}"
        mBinding.toolbarBinding.runningText.setDiamond((resultBean.data as LoginBean).dia)
        mBinding.refreshLayout.finishRefresh()
    }

    /**
     * addAll appends without clearing the list, so calling this more than once would repeat the
     * payment methods.
     */
    fun loadPayModels() {
        modelAdapter.list.addAll(ModelDataSource.payModels())
        modelAdapter.notifyDataSetChanged()
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
