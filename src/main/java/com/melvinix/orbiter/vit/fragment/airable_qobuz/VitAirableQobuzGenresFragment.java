/*
 * Shows the Qobuz genres fetched from the genres URL that VitAirableQobuzFragment stored, as a
 * checkable list with a select-all toggle and a confirm button. The IDs preselected by newInstance
 * travel in the arguments, are read in onCreate, and mark the matching genres checked when the
 * list loads. Confirming saves the selection with ToolSave, passes it to the listener when there
 * is one, and pops the back stack. The listener lives only in a field, so a fragment recreated
 * through the no-argument constructor has none.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzGenres;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.ListenerAirableQobuzGenres;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzGenre;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;
import java.util.List;

/** QobuzGenresFragment */
public class VitAirableQobuzGenresFragment extends VitAirableQobuzBaseFragment {

    /** the fragment initialization parameters*/
    private static final String ARG_SELECT = "arg_select";

    /** source data */
    private final List<InfoQobuzGenre> mList = new ArrayList<>();
    /** source data select*/
    private final ArrayList<String> mListSelect = new ArrayList<>();
    /** listener */
    private final ListenerAirableQobuzGenres mListener;

    /** all image */
    private ImageView allImage;
    /** all text */
    private TextView allText;
    /** AdapterAirableQobuzGenres */
    private AdapterAirableQobuzGenres mAdapter;
    /** select all */
    private boolean selectAll;

    /**
     * VitAirableQobuzGenresFragment
     * @param listener listener
     */
    public VitAirableQobuzGenresFragment(ListenerAirableQobuzGenres listener) {
        mListener = listener;
    }

    /**
     * VitAirableQobuzGenresFragment, used by the system when it recreates the fragment
     */
    public VitAirableQobuzGenresFragment() {
        // With a null listener the selection is still saved on confirm, but nothing receives it.
        this(null);
    }

    /**
     * new instance
     * @param data selected
     * @param listener listener
     * @return VitAirableQobuzGenresFragment
     */
    public static VitAirableQobuzGenresFragment newInstance(ArrayList<InfoQobuzGenre> data,
                                                            ListenerAirableQobuzGenres listener) {
        // Only the genre IDs go into the arguments, so the preselection survives recreation; data
        // itself must not be null.
        VitAirableQobuzGenresFragment fragment = new VitAirableQobuzGenresFragment(listener);
        Bundle args = new Bundle();
        ArrayList<String> select = new ArrayList<>();
        for (InfoQobuzGenre genre : data) {
            select.add(genre.getId());
        }
        args.putStringArrayList(ARG_SELECT, select);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing list leave nothing preselected.
        if (null != getArguments()) {
            ArrayList<String> select = getArguments()
                    .getStringArrayList(ARG_SELECT);
            if (null != select) {
                mListSelect.addAll(select);
            }
        }
    }

    @Override
    protected void initData() {
        AppMapQobuz params = new AppMapQobuz();
        // The URL is the static value set by the index load, so it is null if no index has loaded
        // or the index had no genre entry.
        params.put("url", VitAirableQobuzFragment.getUrlGenres());
        getInfoBrowse(params, new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onError(int code, String err) {
                mProgress.showFailedAmazon(code, err);
            }

            @Override
            public void onSuccess(InfoAirableItem info) {
                // The list is rebuilt from scratch on each load; each genre's ID is
                // entry.getIdLast() and it is checked when that ID was preselected, so preselected
                // ["a"] checks only the genre whose ID is "a".
                List<InfoAirableItem> entries = info.getEntries();
                mList.clear();
                for (int i = 0; i < entries.size(); i++) {
                    InfoAirableItem entry = entries.get(i);
                    InfoQobuzGenre genre = new InfoQobuzGenre();
                    String id = entry.getIdLast();
                    genre.setId(id);
                    genre.setName(entry.getTitle());
                    genre.setSelect(mListSelect.contains(id));
                    mList.add(genre);
                }
                mAdapter.setData(mList);
                mProgress.hideLayout();
                showSelect();
            }

            @Override
            public void onStart() {
                // Showing progress at the start means a retry from the failure button shows the
                // spinner again.
                mProgress.showProgress();
            }
        });
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_qobuz_progress);
        mProgress.setImageResource(R.mipmap.vit_qobuz_settings_account_logo);
        mProgress.setFailedBtnClickListener(v -> initData());

        allImage = findViewById(R.id.vit_qobuz_genres_all_image);
        allText = findViewById(R.id.vit_qobuz_genres_all_text);
        View all = findViewById(R.id.vit_qobuz_genres_all);
        // The toggle acts on selectAll as the last showSelect computed it, then recomputes it
        // after the change.
        all.setOnClickListener(v -> {
            mAdapter.setSelectAll(!selectAll);
            showSelect();
        });

        // Checking or unchecking a single genre recomputes the select-all toggle.
        mAdapter = new AdapterAirableQobuzGenres((position, data) -> showSelect());

        RecyclerView recycler = findViewById(R.id.vit_qobuz_genres_recycler);
        LinearLayoutManager linear = new LinearLayoutManager(mContext);
        recycler.setLayoutManager(linear);
        recycler.setAdapter(mAdapter);

        View btn = findViewById(R.id.vit_qobuz_genres_btn);
        btn.setOnClickListener(v -> {
            ArrayList<InfoQobuzGenre> select = mAdapter.getSelect();
            // The checked genres are saved before the listener is called and the screen closes.
            ToolSave.saveAirableQobuzGenres(select);
            if (null != mListener) {
                mListener.select(select);
            }
            getParentFragmentManager().popBackStack();
        });
    }

    /** show select */
    private void showSelect() {
        // Everything counts as selected when the selected count equals the total; 5 of 5 shows the
        // deselect label, and an empty list also shows it, since 0 equals 0.
        selectAll = mList.size() == mAdapter.getSelect()
                .size();
        if (selectAll) {
            allImage.setImageResource(R.mipmap.vit_qobuz_all_deselect);
            allText.setText(R.string.vit_qobuz_genres_deselect);
        } else {
            allImage.setImageResource(R.mipmap.vit_qobuz_all_select);
            allText.setText(R.string.vit_qobuz_genres_select);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_genres;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(getString(R.string.vit_qobuz_genres), true);
    }
}
