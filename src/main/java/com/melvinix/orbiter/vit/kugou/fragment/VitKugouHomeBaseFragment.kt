/*
 * A base for home tab pages that loads each page only the first time it is selected. onCreate
 * reads the page index and title from the arguments. pageSelected compares the pager position with
 * that index. initView adds the page to the back-stack path, and monitorData observes nothing
 * unless a subclass overrides it.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.os.Bundle
import android.view.View
import com.melvinix.orbiter.vit.info.InfoBackStack
import com.melvinix.orbiter.vit.kugou.listener.ListenerHome

abstract class VitKugouHomeBaseFragment : VitKugouTrackBaseFragment() {

    protected companion object {
        const val ARG_HOME_TITLE = "arg_home_title"
    }

    protected var mListener: ListenerHome? = null

    protected var pageSelect = 0

    fun setHomeListener(li : ListenerHome?){
        mListener = li
    }

    protected var isCallData = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mPageIndex = it.getInt("arg_home_index")
            mHomeTitle = it.getString(ARG_HOME_TITLE)
        }
    }

    // Loads data only once, the first time this page gets selected
    fun pageSelected(position : Int){
        // With mPageIndex 2, pageSelected(0) does nothing, pageSelected(2) loads, and a later
        // pageSelected(2) skips because isCallData is already true.
        if (!isCallData && position == mPageIndex){
            isCallData = true
            initData()
        }
    }


    override fun initView(view: View) {
        super.initView(view)

        // The entry pairs the title with the concrete subclass's simple name.
        mPathList.add(InfoBackStack(mHomeTitle,javaClass.simpleName))
    }

    override fun monitorData() {

    }
}
