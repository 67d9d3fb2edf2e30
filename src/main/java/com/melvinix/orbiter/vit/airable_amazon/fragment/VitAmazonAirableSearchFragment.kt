/*
 * Runs an Amazon search screen on an airable source. A typed or tapped query goes through
 * changeSearchStr, which stores it in mSearchStr, starts the browse in initData, updates the
 * history and posts true to infoLiveShowRecycler, whose observer swaps the history layout for the
 * results layout. History lives in historyList, is mirrored into the history adapter and is
 * persisted through ToolSave under searchKey, newest first. A null mSearchStr means no search has
 * run yet, which decides whether the keyboard opens when the car title bar is set up.
 */
package com.melvinix.orbiter.vit.airable_amazon.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvinix.app_base.R
import com.melvinix.orbiter.application.activities.MainCarBaseActivity
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzSearchHistory
import com.melvinix.orbiter.vit.info.InfoBackStack
import com.melvinix.orbiter.vit.tools.ToolSave
import java.net.URLEncoder

class VitAmazonAirableSearchFragment : VitAmazonAirableFragment() {

    companion object {
        @JvmStatic
        fun newInstance(url: String?): VitAmazonAirableSearchFragment {
            val vitAmazonAirableSearchFragment = VitAmazonAirableSearchFragment()

            val bundle = Bundle()
            // The URL is stored under "arg_url"; onCreate replaces a null or empty mUrl with the
            // default search URL.
            bundle.putString("arg_url", url)
            vitAmazonAirableSearchFragment.arguments = bundle

            return vitAmazonAirableSearchFragment
        }
    }

    private val searchKey = "KEY_SEARCH_AIRABLE_AMAZON"
    private val historyList = mutableListOf<String>()

    private var mSearchEdit: EditText? = null

    private var mLayoutHistory: View? = null
    private var mLayoutContent: View? = null

    private var mClear: View? = null
    private var mAdapterHistory: AdapterQobuzSearchHistory? = null

    private var mSearchStr: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initData appends the encoded query straight after this URL, so any replacement must also
        // end with its query parameter.
        if ((mUrl ?: "").isEmpty()) mUrl = "https://0000000001.airable.io/amazon/search?c=any&q="

        setPathList(ArrayList<InfoBackStack>().apply {
            add(InfoBackStack(getString(R.string.vit_file_search), javaClass.simpleName))
        })
    }

    override fun initLayoutId(): Int {
        return R.layout.vit_airable_amazon_fragment_search
    }

    override fun setTitleAndPathCar(view: View, activity: MainCarBaseActivity) {
        val titleLayout = view.findViewById<View>(R.id.carTitleLayout) ?: return
        titleLayout.visibility = View.VISIBLE

        val carBack = view.findViewById<View>(R.id.carBack)
        carBack?.setOnClickListener { activity.backPressed() }

        // Read before any lookups. A null mSearchStr means no search has run, so the keyboard is
        // opened; once a query exists it stays closed.
        val isFirst = mSearchStr == null

        mSearchEdit = view.findViewById(R.id.carSearchEdit)

        if (isFirst) Handler(Looper.getMainLooper()).postDelayed({ inputShow(mSearchEdit) }, 100L)
        val carSearchRemove = view.findViewById<View>(R.id.carSearchRemove)
        val carSearch = view.findViewById<View>(R.id.carSearch)

        carSearch?.setOnClickListener { headSearchClick() }

        // Only the IME search action is consumed; other actions return false so the default
        // handling still runs.
        mSearchEdit?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                headSearchClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        mSearchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // INVISIBLE rather than GONE keeps the button's space in the layout while the
                // field is empty.
                carSearchRemove?.visibility = if (s.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }
        })

        carSearchRemove?.setOnClickListener {
            // Emptying the text fires afterTextChanged, which hides this button, before the
            // keyboard is reopened.
            mSearchEdit?.setText(null)
            inputShow(mSearchEdit)
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        //历史搜索内容
        mLayoutHistory = view.findViewById(R.id.historyLayout)
        mLayoutContent = view.findViewById(R.id.contentLayout)

        // Cleared before reloading so that recreating the view does not add the stored entries a
        // second time.
        historyList.clear()
        ToolSave.getSearchHistory(searchKey)?.apply { if (this.isNotEmpty()) historyList.addAll(this) }

        mClear = view.findViewById(R.id.historyClear)
        mClear?.visibility = if (historyList.isEmpty()) View.INVISIBLE else View.VISIBLE
        // The list, the stored history (saved as null) and the adapter are cleared together so
        // that all three stay in step.
        mClear?.setOnClickListener { clearView ->
            clearView.visibility = View.INVISIBLE

            historyList.clear()
            ToolSave.saveSearchHistory(searchKey, null)
            mAdapterHistory?.clearHistory()
        }

        // An empty history string marks a delete of the item at position; it updates the adapter,
        // the list and storage, and hides the clear button once nothing is left. Any other string
        // reruns that search.
        mAdapterHistory = AdapterQobuzSearchHistory(historyList) { position, history ->
            if (TextUtils.isEmpty(history)) {
                mAdapterHistory?.removeHistory(position)

                historyList.removeAt(position)
                if (historyList.isEmpty()) {
                    mClear?.visibility = View.INVISIBLE
                }
                ToolSave.saveSearchHistory(searchKey, historyList)
            } else {
                changeSearchStr(history)

                mSearchEdit?.setText(history)
                // Posted so the cursor moves to the end only after setText has been applied.
                mSearchEdit?.post { mSearchEdit?.setSelection(mSearchEdit?.text?.length ?: 0) }
                setTitleShow()
            }
        }
        val mRecycler = view.findViewById<RecyclerView>(R.id.historyRecycler)
        mRecycler?.layoutManager = LinearLayoutManager(mContext)
        mRecycler?.adapter = mAdapterHistory

        // The history and result layouts always show opposite states: true shows the results and
        // false shows the history.
        viewModel.infoLiveShowRecycler.observe(viewLifecycleOwner) { isShow ->
            if (isShow) {
                mLayoutHistory?.visibility = View.INVISIBLE
                mLayoutContent?.visibility = View.VISIBLE
            } else {
                mLayoutHistory?.visibility = View.VISIBLE
                mLayoutContent?.visibility = View.INVISIBLE
            }
        }
    }

    override fun setTitleShow() {
        fragmentCallback?.setupTitleSearch(R.string.vit_menu_amazon, true, mSearchStr)
    }

    private fun headSearchClick() {
        // The trim drops every character up to a space, control characters included; blank input
        // starts no search.
        val editStr = mSearchEdit?.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(editStr)) return

        changeSearchStr(editStr)
    }

    fun changeSearchStr(searchStr: String?) {
        // Example: with history [b, a], searching "a" removes it and puts it first, giving [a, b],
        // which is then shown and saved.
        if ((searchStr ?: "").isEmpty()) return

        mSearchStr = searchStr
        initData()

        historyList.remove(searchStr)
        historyList.add(0, searchStr!!)
        mAdapterHistory?.setHistory(historyList)
        ToolSave.saveSearchHistory(searchKey, historyList)
        if (mClear?.visibility != View.VISIBLE) mClear?.visibility = View.VISIBLE

        // postValue delivers the change later on the main thread, so the results layout appears
        // after this method returns.
        viewModel.infoLiveShowRecycler.postValue(true)

        inputHide()
    }

    override fun initData() {
        if ((mSearchStr ?: "").isEmpty()) return

        var search = mSearchStr!!
        // If encoding throws, the raw query is sent as it is; for example, "a b" normally becomes
        // "a+b".
        try {
            search = URLEncoder.encode(mSearchStr, "UTF-8")
        } catch (e: Exception) {
        }

        mProgress?.showProgressTran()
        viewModel.getDataBrowse(mUrl + search, true)
    }

}
