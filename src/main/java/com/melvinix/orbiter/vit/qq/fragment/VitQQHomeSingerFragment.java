/*
 * Lists singers from the singer-list endpoint, optionally narrowed by three filter values: area,
 * type and genre. The filter is a bottom dialog whose groups and options are read from
 * string-array resources. The dialog is built on first use and then reused, so selections persist
 * between openings. Confirming the dialog stores the chosen values in mFilterStr and reloads the
 * list through refreshData. An empty empty-view is shown when the result has no singers.
 */
package com.melvinix.orbiter.vit.qq.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.application.views.VolumeDialog;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQSinger;
import com.melvinix.orbiter.vit.qq.adapter.AdapterQQSingerFilter;
import com.melvinix.orbiter.vit.qq.http.AppMapQQ;
import com.melvinix.orbiter.vit.qq.info.InfoQQSinger;
import com.melvinix.orbiter.vit.qq.info.InfoQQSingerFilter;
import com.melvinix.orbiter.vit.qq.info.InfoQQSingerFilterItem;
import com.melvinix.orbiter.vit.qq.info.JsonQQ;
import com.melvinix.orbiter.vit.qq.listener.ListenerHome;
import com.melvinix.orbiter.vit.tools.Tool;
import com.melvinix.orbiter.vit.tools.ToolSize;

import java.util.ArrayList;

public class VitQQHomeSingerFragment extends VitQQHomeBaseFragment {

    /**
     * With mFilterStr still null, as before the first confirmed filter, the request goes out
     * without filter parameters. Once a filter is confirmed, index 0 is sent as "area", 1 as
     * "type" and 2 as "genre".
     */
    @Override
    protected void initData() {
        if (null != mCallData) mCallData.cancel();
        AppMapQQ map = new AppMapQQ();
        if (null != mFilterStr) {
            map.put("area", mFilterStr[0]);
            map.put("type", mFilterStr[1]);
            map.put("genre", mFilterStr[2]);
        }
        mCallData = getInfo("/custom/get/singer/list",
                map,
                new HomeCallback<JsonQQ>() {
                    @Override
                    public void onSuccess(JsonQQ bean) {
                        // The empty view follows the list size: zero singers shows it, and any
                        // other count hides it.
                        ArrayList<InfoQQSinger> singers = bean.getSingers();
                        mAdapter.setData(singers);
                        mEmpty.setVisibility(singers.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }
        );
    }

    /**
     * Plays the refresh animation and then reloads with the current filter.
     */
    @Override
    protected void refreshData() {
        mRefresh.autoRefreshAnimationOnly();
        initData();
    }

    private AdapterQQSinger mAdapter;
    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.vit_filter).setOnClickListener(view -> showDialogFilter());
        mRefresh = findViewById(R.id.vit_refresh);
        // Devices that fail the isH07 check get a 150f header height. Load-more is off because the
        // whole list comes back in one request.
        if (!Tool.isH07(mContext)) mRefresh.setHeaderHeight(150f);
        mRefresh.setOnRefreshListener(refreshLayout -> initData());
        mRefresh.setEnableLoadMore(false);

        // The tapped index is passed as both the index and the position to the shared click
        // handler.
        mAdapter = new AdapterQQSinger(
                (index, bean, type) -> onItemClickAll(index, index, bean, type)
        );
        RecyclerView recycler = findViewById(R.id.vit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(mAdapter);
    }

    public static VitQQHomeSingerFragment newInstance(int index, String title, ListenerHome listenerHome) {
        VitQQHomeSingerFragment fragment = new VitQQHomeSingerFragment();
        Bundle args = new Bundle();
        args.putInt("arg_home_index", index);
        args.putString("arg_home_title", title);
        fragment.setArguments(args, listenerHome);
        return fragment;
    }


    @Override
    protected int initLayoutId() {
        return R.layout.vit_qq_fragment_home_singer;
    }

    /**
     * 筛选
     */
    private Dialog dialogFilter;
    /**
     * The last confirmed filter values, in area, type, genre order. Null until the user confirms
     * the dialog the first time.
     */
    private String[] mFilterStr;
    /**
     * Calls after the first only re-show the existing dialog. The window is sized and filled after
     * show(), once the dialog's window is available.
     */
    protected void showDialogFilter() {
        if (null != dialogFilter) {
            dialogFilter.show();
            return;
        }
        dialogFilter = new VolumeDialog(mContext);
        dialogFilter.show();
        Window window = dialogFilter.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The sheet is full width and half the screen height, docked at the bottom: a 1920-pixel
        // screen gives 960.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ToolSize.getScreenHeight() / 2;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(R.drawable.vitTran);
        window.setContentView(R.layout.vit_qq_dialog_singer_filter);

        RecyclerView recycler = window.findViewById(R.id.vit_sony_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        ArrayList<InfoQQSingerFilter> mFilterData = initFilter();
        AdapterQQSingerFilter mAdapterFilter = new AdapterQQSingerFilter(mFilterData);
        recycler.setAdapter(mAdapterFilter);

        // Reset only clears the adapter's selection. The list is not reloaded until the user
        // confirms.
        window.findViewById(R.id.vit_sony_filter_reset).setOnClickListener(view -> mAdapterFilter.resetSelect());
        // Confirming stores the selection, reloads the singers and closes the dialog.
        window.findViewById(R.id.vit_sony_filter_sure).setOnClickListener(view -> {
            mFilterStr = mAdapterFilter.getFilterSelect();
            refreshData();
            dialogFilter.cancel();
        });
    }

    /**
     * Each group entry is split on "_" into a title and an id; for example, "Area_a" gives the
     * title "Area" and the id "a". Group index 1 takes its options from the type array, index 2
     * from the genre array, and any other index from the area array. Each option is split on "_"
     * the same way, with the second part passed to the item constructor first. An entry without
     * "_" makes the index-1 access throw.
     */
    private ArrayList<InfoQQSingerFilter> initFilter() {
        ArrayList<InfoQQSingerFilter> list = new ArrayList<>();
        String[] arrayFilter = getResources().getStringArray(R.array.vit_qq_singer_filter);
        int count = arrayFilter.length;
        for (int i = 0; i < count; i++) {
            InfoQQSingerFilter bean = new InfoQQSingerFilter();
            String[] titles = arrayFilter[i].split("_");
            bean.setTitle(titles[0]);
            bean.setId(titles[1]);
            int arrayId;
            if (1 == i) arrayId = R.array.vit_qq_singer_filter_type;
            else if (2 == i) arrayId = R.array.vit_qq_singer_filter_genre;
            else arrayId = R.array.vit_qq_singer_filter_area;
            String[] itemGroup = getResources().getStringArray(arrayId);
            ArrayList<InfoQQSingerFilterItem> items = new ArrayList<>();
            for (String item : itemGroup) {
                String[] itemTitles = item.split("_");
                items.add(new InfoQQSingerFilterItem(itemTitles[1], itemTitles[0]));
            }
            bean.setList(items);
            list.add(bean);
        }
        return list;
    }
}
