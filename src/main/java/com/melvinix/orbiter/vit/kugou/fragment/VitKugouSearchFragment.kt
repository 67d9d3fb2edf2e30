/*
 * Runs a music search screen made of a search box in the car title bar, a saved history list, a
 * suggestion list and a tabbed pager of result pages. Typed text goes to the view model for
 * suggestions. A submitted string comes from the box, a history row or a suggestion, and goes
 * through changeSearchStr. That method posts it to the view model, saves it to history and asks
 * the current tab's page to search. The flags isAutoInput, isThinkStart and isPause decide when an
 * edit may request suggestions and when a result may be shown.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melvinix.app_base.R
import com.melvinix.orbiter.application.activities.MainCarBaseActivity
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzSearchHistory
import com.melvinix.orbiter.vit.info.InfoBackStack
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouSearchThink
import com.melvinix.orbiter.vit.kugou.http.KugouSearchViewModel
import com.melvinix.orbiter.vit.kugou.listener.ListenerTabClick
import com.melvinix.orbiter.vit.tools.Tool
import com.melvinix.orbiter.vit.tools.ToolSave
import com.melvinix.orbiter.vit.view.car.TabLayoutMediatorLand

class VitKugouSearchFragment : VitKugouBaseFragment() {

    companion object {
        const val BACK_STACK = "VitKugouSearchFragment"

        /**
         * Puts the path list in the bundle under "arg_path_list", the key onCreate reads it back
         * from.
         */
        fun newInstance(pathList: ArrayList<InfoBackStack>): VitKugouSearchFragment {
            val fragment = VitKugouSearchFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList("arg_path_list", pathList)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to this fragment, so the search string and current tab outlive a recreated view for
     * as long as the fragment instance lives.
     */
    private val viewModel: KugouSearchViewModel by viewModels()
    private lateinit var mPager: ViewPager2
    private lateinit var mClear: View
    private lateinit var mLayoutHistory: View
    private lateinit var mLayoutContent: View
    private lateinit var mAdapterHistory: AdapterQobuzSearchHistory
    private lateinit var mRecyclerThink: RecyclerView
    private var mAdapterThink: AdapterKugouSearchThink? = null
    private var headSearchEdit: EditText? = null
    /**
     * Set just before code changes the search text. The next changeThink call clears it and skips
     * one suggestion request.
     */
    private var isAutoInput = false
    /**
     * True from onPause until onResume. While it is set, afterTextChanged requests no suggestions.
     */
    var isPause = false
    /**
     * True only from onCreate until the first onResume.
     */
    private var isCreate = false
    /**
     * An instance field, so the search entry goes into mPathList once even when initView runs
     * again for a new view.
     */
    private var isPathAdded = false
    /**
     * Newest first; changeSearchStr keeps each string in it at most once.
     */
    private val historyList: MutableList<String> = mutableListOf()
    private lateinit var mAdapterFragment: AdapterFragment
    /**
     * Key under which ToolSave loads and stores the history list.
     */
    private val searchKey = "KEY_SEARCH_KUGOU"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCreate = true
        // Android 13 (TIRAMISU) and newer use the typed getter, older versions the untyped one.
        // Missing arguments or a missing list leave mPathList as it was.
        val list: ArrayList<InfoBackStack>? = if (arguments != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelableArrayList(
                    "arg_path_list", InfoBackStack::class.java
                )
            } else {
                arguments?.getParcelableArrayList("arg_path_list")
            }
        } else {
            null
        }
        list?.let {
            // Cleared first so the passed list replaces the entries instead of being appended to
            // them.
            mPathList.clear()
            mPathList.addAll(list)
        }
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        fragmentCallback?.let { callback ->
            isAutoInput = true
            // On every resume but the first after onCreate, isAutoInput stays true, so the next
            // changeThink call is skipped. On the first resume the flag is reset to false.
            if (isCreate){
                isAutoInput = false
                isCreate = false
            }
            callback.setupTitleSearch(
                R.string.vit_menu_kugou,
                true,
                viewModel.infoLiveSearchStr.value
            )
        }

    }

    override fun onPause() {
        super.onPause()
        isPause = true
        // Hides the keyboard when the screen is left.
        inputHide()
    }

    /**
     * Set only by changeThink and cleared by the suggestion observer, so each request shows at
     * most one result. A value LiveData hands again to a newly attached observer is dropped.
     */
    private var isThinkStart = false

    override fun monitorData() {
        viewModel.infoLiveThink.observe(viewLifecycleOwner) { search ->
            if (!isThinkStart) return@observe
            isThinkStart = false
            val list = search.data?.thinkList.orEmpty()
            // An empty or missing suggestion list hides the suggestion recycler.
            mRecyclerThink.isVisible = list.isNotEmpty()
            mAdapterThink?.setData(mContext, search?.searchStr.orEmpty(), list)
        }
        viewModel.infoLiveSearchStr.observe(viewLifecycleOwner) {
            // A null or empty string leaves the panels alone, so history stays shown until the
            // first search.
            if (it.isNullOrEmpty()) return@observe
            if (mClear.visibility != View.VISIBLE) {
                mClear.visibility = View.VISIBLE
            }
            if (mLayoutContent.visibility != View.VISIBLE) {
                mLayoutContent.visibility = View.VISIBLE
                mLayoutHistory.visibility = View.GONE
            }
            // Once a search string is set, the suggestion list is hidden.
            mRecyclerThink.visibility = View.GONE
        }
    }

    override fun initView(view: View) {
        val tabLayout = view.findViewById<TabLayout>(R.id.vitTab)
        mPager = view.findViewById(R.id.vitPager)
        val titles: Array<String> = resources.getStringArray(R.array.vit_kugou_search_titles)
        if (!isPathAdded) {
            isPathAdded = true
            mPathList.add(
                InfoBackStack(
                    getString(R.string.vit_kugou_search),
                    BACK_STACK
                )
            )
        }
        val tabClick = ListenerTabClick { index ->
            mPager.currentItem = index
        }
        mAdapterFragment = AdapterFragment(
            this.childFragmentManager,
            titles,
            mPathList,
            lifecycle,
            tabClick,
        )
        mPager.adapter = mAdapterFragment
        // A first page that the framework restores is not made by createFragment, so it gets the
        // tab-click callback here.
        childFragmentManager.fragments.forEach { (it as? VitKugouSearchCompositeFragment)?.mListener = tabClick }
        // Keeps every page but the current one alive. For example, 3 titles give a limit of 2, so
        // all three pages stay created and pageSelected can find each of them by tag.
        mPager.offscreenPageLimit = titles.size - 1
        // Landscape uses TabLayoutMediatorLand and portrait the standard mediator. Both label the
        // tabs from titles.
        if (Tool.isLandscape(mContext)) {
            val mediator = TabLayoutMediatorLand(tabLayout, mPager) { tab, position ->
                tab.text = titles[position]
            }
            mediator.attach()
        } else {
            val mediator = TabLayoutMediator(tabLayout, mPager) { tab, position ->
                tab.text = titles[position]
            }
            mediator.attach()
        }


        // Stores the tab in the view model so changeSearchStr searches the shown tab. It also
        // reruns the current search string on the newly shown page.
        mPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.infoLiveCurrentTab.value = position
                querySearchList(position, viewModel.infoLiveSearchStr.value)
            }
        })
        mLayoutHistory = view.findViewById(R.id.vit_sony_search_history_layout)
        mLayoutContent = view.findViewById(R.id.vit_sony_search_content_layout)
        // Starts with history shown and results hidden. The search-string observer swaps them once
        // a search is set.
        mLayoutHistory.visibility = View.VISIBLE
        mLayoutContent.visibility = View.INVISIBLE
        mClear = view.findViewById(R.id.vit_sony_search_history_clear)
        val recyclerHistory = view.findViewById<RecyclerView>(R.id.vit_sony_search_history_recycler)
        recyclerHistory.layoutManager = LinearLayoutManager(mContext)
        // Loads the saved history. A null result leaves the list empty.
        ToolSave.getSearchHistory(searchKey)?.let {
            this.historyList.clear()
            this.historyList.addAll(it)
        }
        mClear.visibility = if (historyList.isEmpty()) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        // An empty value means delete the entry at position. Any other value is a picked history
        // item, which fills the box without asking for suggestions.
        mAdapterHistory = AdapterQobuzSearchHistory(historyList) { position, value ->
            if (TextUtils.isEmpty(value)) {
                // Removes the entry from the adapter and the list at the same position, keeping
                // both in step, then saves the list.
                mAdapterHistory.removeHistory(position)
                historyList.removeAt(position)
                if (historyList.isEmpty()) {
                    mClear.visibility = View.INVISIBLE
                }
                ToolSave.saveSearchHistory(searchKey, historyList)
            } else {
                isAutoInput = true
                fragmentCallback?.setupTitleSearch(R.string.vit_menu_kugou, true, value)
                headSearchEdit?.setText(value)
                changeSearchStr(value!!)
            }
        }
        recyclerHistory.adapter = mAdapterHistory
        // Hides itself, empties the list and saves null as the history.
        mClear.setOnClickListener {
            it.visibility = View.INVISIBLE
            historyList.clear()
            ToolSave.saveSearchHistory(searchKey, null)
            mAdapterHistory.clearHistory()
        }


        mRecyclerThink = view.findViewById(R.id.vit_search_think)
        // A tapped suggestion is handled like a picked history item. The flag is set so the new
        // text does not fetch suggestions.
        mAdapterThink = AdapterKugouSearchThink { position, string ->
            isAutoInput = true
            fragmentCallback?.setupTitleSearch(R.string.vit_menu_kugou, true, string)
            headSearchEdit?.setText(string)
            changeSearchStr(string!!)
        }
        mRecyclerThink.layoutManager = LinearLayoutManager(mContext)
        mRecyclerThink.adapter = mAdapterThink
        initViewCarTitle(view)
    }

    private fun initViewCarTitle(view: View) {
        // Only in the car activity. Elsewhere headSearchEdit stays null, and every call on it
        // through ?. does nothing.
        if (activity is MainCarBaseActivity) {
            view.findViewById<View>(R.id.vit_car_title_layout)?.let { it.isVisible = true }
            view.findViewById<View>(R.id.vit_car_back)?.setOnClickListener {
                // Any exception from hiding the keyboard or going back is caught and ignored.
                try {
                    inputHide()
                    (activity as MainCarBaseActivity).backPressed()
                } catch (e: Exception) {
                }
            }
            headSearchEdit = view.findViewById<EditText>(R.id.vit_main_search_edit)
            // The keyboard is shown 100 ms later on the main thread, not during initView.
            Handler(Looper.getMainLooper()).postDelayed({
                inputShow(headSearchEdit)
            }, 100)
            val remove = view.findViewById<View>(R.id.vit_main_search_edit_remove)
            view.findViewById<View>(R.id.vit_main_search)?.setOnClickListener { headSearchClick() }
            headSearchEdit?.setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Only the IME search action submits. Returning true marks the event as
                    // handled.
                    return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        headSearchClick()
                        true
                    } else
                        false
                }
            })
            headSearchEdit?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The remove button shows only while the box holds text.
                    remove?.visibility = if ((s?.length ?: 0) <= 0) View.INVISIBLE else View.VISIBLE
                    if (isPause) {
                        return
                    }
                    changeThink(s)
                }

            })
            remove?.setOnClickListener {
                headSearchEdit?.setText(null)
                inputShow(headSearchEdit)
            }
        }
    }

    override fun initLayoutId() = R.layout.vit_kugou_fragment_search

    /**
     * 联想词
     */
    fun changeThink(s: Editable?) {
        // Clears the flag and returns, so one flag set skips exactly one suggestion request.
        if (isAutoInput) {
            isAutoInput = false
            return
        }
        isThinkStart = true
        viewModel.getThink(s)
    }

    private fun headSearchClick() {
        // Trims the text and ignores blank input. For example, "  abc " is searched as "abc".
        val trim = headSearchEdit?.text.toString().trim()
        if (TextUtils.isEmpty(trim)) {
            return
        }
        changeSearchStr(trim)
    }

    fun changeSearchStr(searchStr: String) {
        // postValue delivers the value later on the main thread. The string is therefore passed
        // straight to querySearchList instead of being read back from the LiveData.
        viewModel.infoLiveSearchStr.postValue(searchStr)
        // Remove, then insert at the front. For example, ["a","b","c"] searched with "b" becomes
        // ["b","a","c"].
        historyList.remove(searchStr)
        historyList.add(0, searchStr)
        mAdapterHistory.setHistory(historyList)
        ToolSave.saveSearchHistory(searchKey, historyList)
        viewModel.callCancel()
        inputHide()
        // Searches the tab stored in the view model, or tab 0 if none has been selected yet.
        querySearchList(
            viewModel.infoLiveCurrentTab.value ?: 0,
            searchStr,
        )
    }


    /**
     * 刷新当前fragment的数据
     */
    private fun querySearchList(index: Int, str: String?) {
        // A null or empty string means nothing has been searched yet, so no page is asked.
        if (str.isNullOrEmpty()) return
        mAdapterFragment.pageSelected(index, str)
    }

    override fun initData() {
    }

    /**
     * Builds the pager pages. Page 0 is the composite fragment, which gets the tab-click callback.
     * Every other page is a child fragment given its position, title and the path list.
     */
    private class AdapterFragment(
        private val fragmentManager: FragmentManager,
        private val mTitles: Array<String>,
        private val mPathList: ArrayList<InfoBackStack>,
        lifecycle: Lifecycle,
        private val mListener: ListenerTabClick,
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        private val mFragments = SparseArray<VitKugouSearchChildFragment>()
        override fun getItemCount(): Int {
            return mTitles.size
        }

        override fun createFragment(position: Int): Fragment {
            val fragment = if (position == 0) {
                VitKugouSearchCompositeFragment.newInstance(
                    mPathList
                ) {
                    mListener.onTabClick(it)
                }
            } else {
                VitKugouSearchChildFragment.newInstance(
                    position,
                    mTitles[position],
                    mPathList
                )
            }
            mFragments.put(position, fragment)
            return fragment
        }

        fun pageSelected(position: Int, str: String?) {
            // FragmentStateAdapter tags each page "f" plus its item id, and by default the id is
            // the position. A page not yet created gives null and nothing happens. The sparse
            // array accepts the composite fragment, so it is a VitKugouSearchChildFragment too,
            // and page 0 is reached as well.
            val f = fragmentManager.findFragmentByTag("f$position") as? VitKugouSearchChildFragment
            f?.pageSelected(str)
        }

    }

}
