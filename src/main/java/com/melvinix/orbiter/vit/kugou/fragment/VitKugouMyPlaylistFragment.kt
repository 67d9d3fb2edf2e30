/*
 * Shows the user's playlists as two swipeable tabs, one for created and one for collected
 * playlists, backed by ViewPager2 and a TabLayout. Each tab label shows a count read from the
 * activity-scoped KugouMyViewModel, and observers rewrite the labels whenever either count
 * changes. The selected page is kept in mPageIndex. Each page change updates the host title, shows
 * the add button only on the first tab, and notifies the matching child fragment. Creating a
 * playlist reloads the first child.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melvinix.app_base.R
import com.melvinix.orbiter.tools.L
import com.melvinix.orbiter.vit.kugou.http.KugouMyViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouMy

class VitKugouMyPlaylistFragment : VitKugouTrackBaseFragment() {
    companion object {
        /**
         * The index is stored under "arg_home_index" and read back in onCreate, so newInstance(1)
         * opens on the collected tab.
         */
        fun newInstance(index: Int): VitKugouMyPlaylistFragment {
            val fragment = VitKugouMyPlaylistFragment()
            val bundle = Bundle()
            bundle.putInt("arg_home_index", index)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mTab: TabLayout? = null
    private var mPlaylistAdd: View? = null
    private val viewModel: KugouMyViewModel by activityViewModels()

    /**
     * Finds live child pages by the "f" + itemId tag FragmentStateAdapter gives them; with the
     * default item ids this is "f" + position.
     */
    private class AdapterFragment(private val fragmentManager: FragmentManager, private val mTitles: Array<Int>, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            return VitKugouMyPlaylistChildFragment.newInstance(position, mTitles[position])
        }

        override fun getItemCount(): Int {
            return mTitles.size
        }

        fun pageSelected(position: Int) {
            // The lookup is posted to the main looper, so it runs after the page-change callback
            // returns rather than inside it.
            Handler(Looper.getMainLooper()).post {
                val fragment = fragmentManager.findFragmentByTag("f" + position)
                if (fragment != null) {
                    if (fragment is VitKugouMyPlaylistChildFragment) {
                        fragment.pageSelected(position)
                    }
                }
            }
        }

        // Runs at once, unlike pageSelected; if no child with that tag exists yet, nothing is
        // reloaded.
        fun initData(position: Int) {
            val fragment = fragmentManager.findFragmentByTag("f" + position)
            if (fragment != null) {
                if (fragment is VitKugouMyPlaylistChildFragment) {
                    fragment.initData()
                }
            }
        }
    }

    /**
     * The order fixes the tab indices: 0 is created and 1 is collected. Both the observers and the
     * add button rely on this.
     */
    val titles = arrayOf(R.string.vit_kugou_my_playlist_create, R.string.vit_kugou_my_playlist_collect)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mPageIndex = requireArguments().getInt("arg_home_index", 0)
        }
    }


    override fun onResume() {
        super.onResume()
        // Re-applies the title on every resume, because the host title may have been changed while
        // this fragment was hidden.
        setTitle(mPageIndex)
    }

    private fun setTitle(position: Int) {
        // Out-of-range positions are ignored, so an index of 2 leaves the title unchanged.
        if (position >=0 && position < titles.size) {
            val title = getString(titles[position])
            fragmentCallback?.setupTitle(title, true)
        }
    }

    override fun monitorData() {
        viewModel.infoLivePlaylistCreate.observe(viewLifecycleOwner) {
            // Writes only to tab 0; if the TabLayout is not bound yet, the update is dropped. A
            // null response or total shows 0.
            val tab = mTab?.getTabAt(0) ?: return@observe
            val num = it?.data?.total ?: 0
            val numText = getString(R.string.vit_kugou_my_playlist_create_num)
            tab.text = String.format(numText, num)
        }
        viewModel.infoLivePlaylistCollect.observe(viewLifecycleOwner) {
            // Same as above for tab 1, the collected list.
            val tab = mTab?.getTabAt(1) ?: return@observe
            val num = it?.data?.total ?: 0
            val numText = getString(R.string.vit_kugou_my_playlist_collect_num)
            tab.text = String.format(numText, num)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mTab = view.findViewById(R.id.vitTab)
        val pager = view.findViewById<ViewPager2>(R.id.vitPager)
        val adapter = AdapterFragment(childFragmentManager, titles, lifecycle)
        pager?.adapter = adapter
        val tabConfigurationStrategy =
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                val tabName =
                    if (position == 0) {
                        // Seeds the labels with the current values so tabs show a count before any
                        // observer fires; every position other than 0 is treated as collected.
                        val num = viewModel.infoLivePlaylistCreate.value?.data?.total ?: 0
                        val tabName = getString(R.string.vit_kugou_my_playlist_create_num)
                        String.format(tabName, num)
                    } else {
                        val num = viewModel.infoLivePlaylistCollect.value?.data?.total ?: 0
                        val tabName = getString(R.string.vit_kugou_my_playlist_collect_num)
                        String.format(tabName, num)
                    }
                tab.text = tabName
            }
        // Throws if the layout has no vitTab view.
        TabLayoutMediator(mTab!!, pager, tabConfigurationStrategy).attach()
        // With two titles the limit is 1, so both children stay alive and the "f" tag lookups can
        // find them.
        pager.offscreenPageLimit = titles.size - 1

        // 使用回调函数(callback)实现选中后操作
        pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                L.e("===registerOnPageChangeCallback onPageSelected $position")
                mPageIndex = position
                mPlaylistAdd?.visibility = if (position == 0) View.VISIBLE else View.GONE

                setTitle(position)
                adapter.pageSelected(position)
            }
        })
        // The pager does not restore its own position; mPageIndex and setCurrentItem below do this
        // instead.
        pager.isSaveEnabled = false
        mPlaylistAdd = view.findViewById(R.id.vitPlaylistAdd)
        mPlaylistAdd?.setOnClickListener {
            playlistCreate { _, _ ->
                adapter.initData(0)
            }
        }

        // Registered before this call, the page-change callback handles the jump, so mPlaylistAdd
        // visibility and the title follow the restored page.
        if (mPageIndex in 0..<titles.size) {
            L.e("===mPageIndex  $mPageIndex")
            pager.setCurrentItem(mPageIndex, false)
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.vit_kugou_fragment_my_playlist
    }

    /**
     * Left empty; the child pages do the loading.
     */
    override fun initData() {

    }
}
