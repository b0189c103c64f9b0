/*
 * Shows a vertically paged feed of video posts, fetched page by page through a view model and
 * played through a shared video preloader. onCreate inflates the binding, builds the pager and
 * adapter, subscribes to the view model, wires the listeners, and then starts a refresh that
 * requests page 1. Each response reaches the observer, which ends the refresh or load-more spinner
 * and then either replaces or appends the adapter items, depending on page. Selecting a page
 * drives preloading, records the current post as the chat target, and requests more data when few
 * items remain. The lifecycle callbacks pause, resume and release the preloader.
 */
package com.ralteno.ddc.ui.activity.dynamic

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.ralteno.ddc.base.BaseActivity
import com.ralteno.ddc.bean.DynamicBean
import com.ralteno.ddc.ui.activity.rongyun.ChartActivity
import io.rong.callkit.R
import unnamed.ActivityHomeBinding
import unnamed.DynamicViewModel
import unnamed.SpUtils
import unnamed.VideoListAdapter
import unnamed.VideoPlayItem
import unnamed.VideoPreloader
import unnamed.Md5Utils

class SquareActivity: BaseActivity() {

    lateinit var binding: ActivityHomeBinding

    /**
     * Tracks whether the activity is between onResume and onPause; covers are loaded on page
     * selection only while this is true.
     */
    private var isResumed = false

    lateinit var adapter: VideoListAdapter

    /**
     * Page number sent with the next request; at 1 the response replaces the list, and at any
     * higher value it is appended.
     */
    var page = 1

    /**
     * Set when a page selection near the end triggers a request and cleared when any response
     * arrives, so further scrolling does not fire duplicate requests.
     */
    private var isLoadingMore = false

    /**
     * Becomes true when a successful response carries no items, which stops automatic loading
     * until pull-to-refresh clears it.
     */
    private var noMoreData = false

    /**
     * Post on the currently selected page, used as the chat target.
     */
    var dynamicBean: DynamicBean?= null

    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRecyclerView()
        observeDynamicData()
        initListener()
        binding.refreshLayout.autoRefresh()
    }

     private fun initListener() {
        binding.textView2.setOnClickListener {
            startActivity(
                Intent(this, AddDynamicActivity::class.java).putExtra(
                    AddDynamicActivity.RELEASE_TYPE_EXTRA, 2
                )
            )
        }

        binding.textView1.setOnClickListener {
            dynamicBean?.let {
                // Chat is refused when both the signed-in user and the post's author have sex 1;
                // otherwise the author's id and nick open the chat.
                if(SpUtils.getUserInfo().appUser.sex ==1 && it.sex  == 1){
                    showToast("不支持聊天")
                }else{
                    ChartActivity.startChatActivity(
                        this,
                        it.userId,
                        it.nick,
                        "0",
                        ""
                    )
                }
            }
        }

        //下拉刷新
        binding.refreshLayout.setOnRefreshListener {
            // Refresh restarts from page 1 so that the observer replaces the items instead of
            // appending.
            page =1
            noMoreData = false
            //重新请求接口
            requestDynamicList()
        }
        //上拉加载
        binding.refreshLayout.setOnLoadMoreListener {
            page++
            //重新请求接口
            requestDynamicList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoPreloader.getInstance(application).release()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        VideoPreloader.getInstance(application).pause()
    }


    override fun onResume() {
        super.onResume()
        isResumed = true
        // The preloader resumes only if the adapter already holds items.
        if (!adapter.getDynamics().isNullOrEmpty()) {
            VideoPreloader.getInstance(application).resume()
        }
    }

    private fun setupRecyclerView() {

        binding.imageView.setOnClickListener {
            this.finish()
        }

        adapter = VideoListAdapter(this)
        binding.viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.viewPager.adapter = adapter

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(pos: Int, offsetPx: Float, offsetPxInt: Int) {
                super.onPageScrolled(pos, offsetPx, offsetPxInt)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Finds the page's view by its position tag; if the page is not laid out yet, this
                // is null and the preload and cover steps are skipped.
                val recyclerView = binding.viewPager.findViewWithTag<View>(position)
                val videoView = recyclerView?.findViewById<SimpleExoPlayerView>(R.id.video_view)
                if (videoView != null) VideoPreloader.getInstance(application).preload(
                    VideoPlayItem(
                        videoView,
                        adapter.getVideoUrl(position)
                    )
                )
                dynamicBean = adapter.getDynamics()[position]

                if (isResumed && recyclerView != null) {
                    val cover = recyclerView.findViewById<ImageView>(R.id.iv_video_cover_image)
                    VideoPreloader.getInstance(application).loadCover(cover)
                }

                //每次切换都预加载下一个视频
                if (adapter.getDynamics().size - 1 > position) {
                    // Preloads the next post's video only when one exists: with 10 items, position
                    // 8 preloads item 9, and position 9 preloads nothing.
                    VideoPreloader.getInstance(application).preloadVideo(adapter.getDynamics()[position + 1].video)
                }
                // Requests the next page when fewer than five items remain from here, e.g. 20
                // items at position 16 gives 4; the flags allow one request in flight and stop
                // after an empty page.
                if(!isLoadingMore && !noMoreData && adapter.getDynamics().size - position < 5) {
                    isLoadingMore = true
                    page ++
                    requestDynamicList()
                }
            }
        })
    }

    private fun requestDynamicList() {
        val userInfo = SpUtils.getUserInfo()
        val params = HashMap<String, Any>()
        params["page"] = page
        params["pageSize"] = 20
        params["sign"] =
            Md5Utils.getMD5Code("2${userInfo.appUser.id}")
        // Sends type 1 when the user's sex is 2, and type 2 otherwise.
        params["type"] = if(userInfo.appUser.sex == 2) 1 else 2
        params["userId"] = userInfo.appUser.id
        params["multimediaType"] = 1

        // The result comes back through dynamicData, which is observed in observeDynamicData, not
        // as a return value.
        dynamicVM.loadDynamics(params)
    }

    /**
     * Created in observeDynamicData, which onCreate calls before the first refresh;
     * requestDynamicList needs it to be set.
     */
    private lateinit var dynamicVM: DynamicViewModel
    private fun observeDynamicData() {
        dynamicVM = DynamicViewModel()
        dynamicVM.dynamicData.observe(this) { response->
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            isLoadingMore = false
            // Any status other than 200 leaves both the items and noMoreData unchanged.
            if(response.status == 200 && response.data.isNullOrEmpty()) noMoreData = true
            if(response.status == 200 && !response.data.isNullOrEmpty()) {
                if(page == 1){
                    adapter.setItems(response.data!!)
                }else{
                    adapter.appendItems(response.data!!)
                }
            }
        }
    }
}
