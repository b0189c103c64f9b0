/*
 * Shows a wallet screen with two paged record lists, one for income and one for diamonds, plus
 * balance and income summary figures. onCreate inflates the layout and builds both adapters. It
 * then obtains the view models, attaches observers and listeners, and finally requests the first
 * page and the summaries. Every list request goes through loadData, which reads the shared
 * tabIndex and page fields to choose a view model call. The matching observer replaces its list on
 * page 1 and appends on later pages. Gift events from the event bus reload the balance and, on the
 * diamond tab, the first diamond page.
 */
package com.ralteno.ddc.ui.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralteno.ddc.R
import com.ralteno.ddc.base.BaseActivity
import com.ralteno.ddc.bean.BalanceBean
import com.ralteno.ddc.bean.EvGiftMsg
import com.ralteno.ddc.eventmessage.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogHelper2
import unnamed.DiamondAdapter
import unnamed.FragmentGiftPanelBinding
import unnamed.IncomeAdapter
import unnamed.IncomeInfoVM
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.SpUtils
import unnamed.ToastHelper
import unnamed.UserInfoVM

class DiamondDetailWomanActivity : BaseActivity() {

    lateinit var binding: FragmentGiftPanelBinding
    lateinit var vm: IncomeInfoVM
    lateinit var vmUserInfo: UserInfoVM

    /**
     * 0 selects the income list and 1 the diamond list; read by loadData and onMessageEvent.
     */
    private var tabIndex = 0
    /**
     * One page counter serves whichever tab is active; it is reset to 1 on a tab switch or a pull
     * refresh and incremented on load more.
     */
    private var page = 1
    lateinit var adapter: IncomeAdapter
    lateinit var adapterDiamond: DiamondAdapter
    /**
     * Holds the last successful balance response; the exchange button does nothing until this is
     * set.
     */
    private var balance: BalanceBean? = null
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Needs vm and vmUserInfo, which initListener assigns, so it must run after it; since tabIndex
     * starts at 0, the first loadData fetches page 1 of the income list.
     */
    fun initData() {
        loadData()
        vmUserInfo.loadBalance()
        vm.loadIncomeDetail()
    }

    fun initListener() {
        vm = ViewModelProvider(this).get(IncomeInfoVM::class.java)
        vmUserInfo = ViewModelProvider(this).get(UserInfoVM::class.java)
        vmUserInfo.balanceData().observe(this) {
            if (it.status == 200) {
                binding.tvDiamond.setText(it.data.dia.toString())
                binding.tvMoney.setText(it.data.money.toString())
                balance = it.data
            }
        }
        vm.incomeListData().observe(this) {
            // Both indicators are stopped before the status check, so neither keeps spinning after
            // a failed response.
            binding.refreshLayoutIncome.finishRefresh()
            binding.refreshLayoutIncome.finishLoadMore()
            if (it.status == 200) {
                // Page 1 replaces the whole list; after one load more, page is 2, so the new items
                // are appended to adapter.data and notifyDataSetChanged redraws everything.
                if (page == 1) {
                    adapter.setList(it.data)
                } else {
                    adapter.data.addAll(it.data)
                }
                adapter.notifyDataSetChanged()
                if (page == 1 && it.data.isEmpty()) {

                }
            } else {
                ToastHelper.show(it.msg)
            }
        }
        vm.diamondListData().observe(this) {
            binding.refreshLayoutDiamond.finishRefresh()
            binding.refreshLayoutDiamond.finishLoadMore()
            if (it.status == 200) {
                if (page == 1) {
                    adapterDiamond.setList(it.data)
                } else {
                    adapterDiamond.data.addAll(it.data)
                }
                adapterDiamond.notifyDataSetChanged()
                if (page == 1 && it.data.isEmpty()) {

                }
            } else {
                ToastHelper.show(it.msg)
            }
        }
        vm.incomeDetailData().observe(this) {
            if (it.status == 200) {
                binding.tvYesterday.setText(it.data.sumYesterday.toString())
                binding.tvToday.setText(it.data.sumToDay.toString())
                binding.tvThisMonth.setText(it.data.sumThisMonth.toString())
            } else {
                ToastHelper.show(it.msg)
            }
        }
        // Load more increments page before requesting, so when the response arrives the observer
        // sees a page above 1 and appends.
        binding.refreshLayoutIncome.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadData()
            }
        })
        binding.refreshLayoutDiamond.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                loadData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                loadData()
            }
        })
        // Resets to page 1 of the income list, whose observer then replaces the adapter contents;
        // the tab styles swap and only the income refresh layout stays visible.
        binding.tvTabIncome.setOnClickListener {
            tabIndex = 0
            page = 1
            loadData()
            binding.tvTabIncome.setTextColor(resources.getColor(R.color.black))
            binding.tvTabIncome.setBackgroundResource(R.drawable.bg_tab_select)
            binding.tvTabDiamond.setTextColor(resources.getColor(R.color.luwu_color_63868f))
            binding.tvTabDiamond.setBackgroundResource(R.drawable.bg_tab_unselect)
            binding.refreshLayoutDiamond.visibility = View.GONE
            binding.refreshLayoutIncome.visibility = View.VISIBLE
        }
        binding.tvTabDiamond.setOnClickListener {
            tabIndex = 1
            page = 1
            loadData()
            binding.tvTabDiamond.setTextColor(resources.getColor(R.color.black))
            binding.tvTabDiamond.setBackgroundResource(R.drawable.bg_tab_select)
            binding.tvTabIncome.setTextColor(resources.getColor(R.color.luwu_color_63868f))
            binding.tvTabIncome.setBackgroundResource(R.drawable.bg_tab_unselect)

            binding.refreshLayoutDiamond.visibility = View.VISIBLE
            binding.refreshLayoutIncome.visibility = View.GONE
        }
        binding.tvExchange.setOnClickListener {
            if(balance == null) return@setOnClickListener
            // Falls back to a scale of 0 when no stored price is found.
            var scale = if (SpUtils.getPrice("xbapp_price") != null) SpUtils.getPrice("xbapp_price").globalScale else 0
            DialogHelper2.getInstance().showExchangeDialog(
                this,
                balance!!.dia,
                scale
            )
        }
        binding.tvCash.setOnClickListener {
            startActivity(Intent(this, CashActivity::class.java))
        }
    }

    /**
     * The result comes back asynchronously through the observers set up in initListener, not as a
     * return value.
     */
    private fun loadData() {
        if (tabIndex == 0) {
            vm.loadIncomeList(page)
        } else {
            vm.loadDiamondList(page)
        }
    }

    override fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the rest; initRecyclerViews creates the adapters the
        // observers use, and initListener creates the view models that initData calls.
        binding = FragmentGiftPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Paired with the unregister in onDestroy so events stop once the activity is gone.
        EventBus.getDefault().register(this)
        initTitleBar()
        initRecyclerViews()
        initListener()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery keeps the page writes and view model calls on the same thread as the click and
     * refresh callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        when (event.getEventMsg()) {
            is EvGiftMsg -> {
                vmUserInfo.loadBalance()
                // Only the diamond list is refetched, and only while its tab is showing; the
                // income list is left as it is.
                if (tabIndex == 1) {
                    page = 1
                    vm.loadDiamondList(page)
                }
            }
        }
    }

    private fun initTitleBar() {
        binding.titleBar.tvTitle.text = "钱包管理"
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.titleBar.ivRight.visibility = View.GONE
    }

    /**
     * Both lists scroll vertically; the adapters go into the lateinit fields that the observers
     * and loadData results fill.
     */
    private fun initRecyclerViews() {
        adapter = IncomeAdapter()
        binding.rvIncome.adapter = adapter
        binding.rvIncome.layoutManager = LinearLayoutManager(this)

        adapterDiamond = DiamondAdapter()
        binding.rvDiamond.adapter = adapterDiamond
        binding.rvDiamond.layoutManager = LinearLayoutManager(this)
    }
}
