/*
 * Shows the user's account screen: profile picture, nickname, membership level and expiry, and a
 * selectable list of supported audio qualities. initData asks the view model for the user info and
 * the quality settings. monitorData observes the two separate live data streams and updates the
 * matching views. initView binds the views and wires pull-to-refresh back into initData. Views are
 * nullable fields set in initView, so every update goes through safe calls.
 */
package com.melvinix.orbiter.vit.kugou.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melvinix.app_base.R
import com.melvinix.orbiter.vit.kugou.adapter.AdapterKugouQuality
import com.melvinix.orbiter.vit.kugou.http.KugouUserViewModel
import com.melvinix.orbiter.vit.kugou.info.InfoKugouQuality
import com.melvinix.orbiter.vit.kugou.info.InfoKugouUser
import com.melvinix.orbiter.vit.tools.EnumMain
import com.melvinix.orbiter.vit.tools.ToolImage
import com.melvinix.orbiter.vit.tools.ToolToast
import com.melvinix.orbiter.vit.tools.ToolWeb

class VitKugouUserFragment : VitKugouBaseFragment() {

    companion object {
        fun newInstance() = VitKugouUserFragment()
    }

    private var mBtn: TextView? = null
    private var mIcon: ImageView? = null
    private var mImage: ImageView? = null
    private var mLevelPremium: View? = null
    private var mLevelUltra: View? = null
    private var mMessage: TextView? = null
    private var mName: TextView? = null

    private var mQualityTitle: View? = null
    private var mRecycler: RecyclerView? = null
    private var mSwipe: SwipeRefreshLayout? = null

    private val viewModel by viewModels<KugouUserViewModel>()

    // Selecting a quality saves it, then reloads the quality list
    private val mAdapter = AdapterKugouQuality { check, _ ->
        viewModel.setUserQuality(mContext, check) {
            // The reload runs inside the save callback, so the list is requested again only after
            // the save call reports back.
            viewModel.getUserQuality()
        }
    }

    override fun initLayoutId() = R.layout.vit_kugou_fragment_user

    override fun onResume() {
        super.onResume()
        // The title is set again on every resume, not only when the view is first created.
        fragmentCallback?.setupTitle(getString(R.string.vit_menu_kugou), true)
    }

    /**
     * Runs at start and on each pull-to-refresh, and starts both requests together. Their results
     * arrive separately through the two observers below.
     */
    override fun initData() {
        viewModel.getUserInfo()
        viewModel.getUserQuality()
    }

    override fun monitorData() {
        viewModel.infoLiveUser.observe(viewLifecycleOwner) { info ->
            mSwipe?.isRefreshing = false
            // Any non-zero vitStatus counts as failure. The progress layout shows the error, and
            // the profile views keep their earlier values.
            if (info.vitStatus != 0) {
                mProgress?.showFailed(info)
                return@observe
            }
            mProgress?.hideLayout()
            val data = info.data
            ToolImage.showKugouImage(mImage, data?.pic)
            mName?.text = data?.nickname

            val vipInfo = data?.vipInfo_2
            // A null vipInfo_2 means no membership. The button then offers a purchase, the badge
            // is hidden and neither level is highlighted. Otherwise the button offers renewal.
            when {
                vipInfo == null -> {
                    mBtn?.setText(R.string.vit_kugou_level_buy)
                    mIcon?.visibility = View.GONE
                    mMessage?.text = getString(R.string.vit_kugou_level_none)
                    mLevelPremium?.isSelected = false
                    mLevelUltra?.isSelected = false
                }
                else -> {
                    mBtn?.setText(R.string.vit_kugou_level_renew)
                    val ultra = vipInfo.isUltra
                    mIcon?.setImageResource(if (ultra) R.mipmap.vit_kugou_user_ultra else R.mipmap.vit_kugou_level_premium)
                    mIcon?.visibility = View.VISIBLE
                    // endTime is put into the validity text through the format string.
                    mMessage?.text = String.format(
                        getString(R.string.vit_kugou_level_validity),
                        vipInfo.endTime
                    )
                    // Exactly one level is highlighted: isUltra true selects the Ultra view, and
                    // false selects Premium.
                    mLevelPremium?.isSelected = !ultra
                    mLevelUltra?.isSelected = ultra
                }
            }
        }

        viewModel.infoLiveQuality.observe(viewLifecycleOwner) {
            when (it.vitStatus) {
                0 -> {
                    val data = it.data?.supported
                    // A null or empty supported list hides both the section title and the list.
                    when (!data.isNullOrEmpty()) {
                        true -> {
                            mQualityTitle?.visibility = View.VISIBLE
                            mRecycler?.visibility = View.VISIBLE
                        }
                        else -> {
                            mQualityTitle?.visibility = View.GONE
                            mRecycler?.visibility = View.GONE
                        }
                    }
                    // The adapter gets the supported list and the current quality even when the
                    // list is null or empty, so it is updated in every success case.
                    mAdapter.setData(it.data?.supported, it.data?.quality)
                }
                else -> {
                    // On error the whole quality section is hidden, and a toast shows the status
                    // code and the message.
                    mQualityTitle?.visibility = View.GONE
                    mRecycler?.visibility = View.GONE
                    ToolToast.showShort(
                        mContext,
                        String.format(
                            getString(R.string.vit_kugou_error_quality),
                            it.vitStatus,
                            it.vitMessage
                        )
                    )
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        mSwipe = view.findViewById(R.id.vitSwipe)
        mSwipe?.setColorSchemeResources(R.color.colorAccent)
        mSwipe?.setOnRefreshListener {
            initData()
        }

        mImage = view.findViewById(R.id.vitImage)
        mIcon = view.findViewById(R.id.vitIcon)
        mName = view.findViewById(R.id.vitName)
        mMessage = view.findViewById(R.id.vitMessage)
        mBtn = view.findViewById(R.id.vitBtn)
        mBtn?.setOnClickListener {
            // The callback is handed the value returned for the purchase page. It sets isCreated
            // before opening that page in the web fragment.
            viewModel.getBuyPage(mContext) {
                isCreated = true
                ToolWeb.toWebFragment(mContext, EnumMain.KUGOU, it) {}
            }
        }
        mLevelPremium = view.findViewById(R.id.vitLevelPremium)
        mLevelUltra = view.findViewById(R.id.vitLevelUltra)

        mQualityTitle = view.findViewById(R.id.vitQualityTitle)
        mRecycler = view.findViewById(R.id.vitRecycler)
        // LinearLayoutManager defaults to a vertical list.
        mRecycler?.layoutManager = LinearLayoutManager(mContext)
        mRecycler?.adapter = mAdapter
    }

}
