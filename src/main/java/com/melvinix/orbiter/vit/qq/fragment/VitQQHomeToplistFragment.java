/*
 * Shows the chart list from one request to the toplist endpoint. The adapter reports whether the
 * loaded data is empty, and that result sets the empty view. Pull-to-refresh and initData both
 * cancel the pending request before issuing a new one. Row taps go to the shared click handler,
 * with the row index passed as both the index and the position.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQHomeToplist;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.listener.ListenerHome;

public class VitQQHomeToplistFragment extends VitQQHomeBaseFragment {

    @Override
    protected void initData() {
        if (null != mCallData) mCallData.cancel();
        mCallData = getInfo("/custom/get/toplist",
                new HomeCallback<JsonQQ>() {
                    @Override
                    public void onSuccess(JsonQQ data) {
                        // setData returns true when there is nothing to show, and that decides
                        // whether the empty view appears.
                        boolean isEmpty = mAdapter.setData(data);
                        mEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                    }
                }
        );
    }

    private AdapterQQHomeToplist mAdapter;
    @Override
    protected void initView() {
        super.initView();
        mRefresh = findViewById(R.id.vit_refresh);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        mAdapter = new AdapterQQHomeToplist(
                (index, bean, type) -> onItemClickAll(index, index, bean, type)
        );
        RecyclerView recycler = findViewById(R.id.vit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(mAdapter);
    }

    public static VitQQHomeToplistFragment newInstance(int index, String title, ListenerHome listenerHome) {
        VitQQHomeToplistFragment fragment = new VitQQHomeToplistFragment();
        Bundle args = new Bundle();
        args.putInt("arg_home_index", index);
        args.putString("arg_home_title", title);
        fragment.setArguments(args, listenerHome);
        return fragment;
    }


    @Override
    protected int initLayoutId() {
        // The recommendation tab's layout is used here, so it must provide the refresh and
        // recycler views this fragment looks up.
        return R.layout.vit_qq_fragment_home_recommend;
    }
}
