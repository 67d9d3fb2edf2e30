/*
 * Shows four discover sections side by side. Each section has a title, a button that opens its
 * full list, a list, an empty or failure text and a progress view, and all of them are filtered by
 * a genre selection. initData cancels any calls still pending in mCallList and requests every path
 * in mUrlList. Each request goes through toCallData, whose callbacks update only the views at that
 * section's index. The genre selection is first loaded from saved settings, then changed by the
 * genre picker or by a child list page. A child page's change is held in mGenresListNew and
 * applied in onResume, which updates mStrGenres before refreshing.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzItemOld;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.ListenerAirableQobuzGenres;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzGenre;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.listener.ListenerQobuzAlbumClick;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.List;

import retrofit2.Call;

public class VitAirableQobuzReleasesFragment extends VitAirableQobuzTracksBaseFragment {

    /**
     * The listener is told about genre changes made on pages opened from this fragment, and it may
     * be null.
     */
    public static VitAirableQobuzReleasesFragment newInstance(ListenerAirableQobuzGenres listener) {
        return new VitAirableQobuzReleasesFragment(listener);
    }

    private SwipeRefreshLayout mSwipe;

    // One request path per section; the index matches the section views below
    private final String[] mUrlList = new String[]{
            "discover/releases",
            "discover/recent",
            "discover/press",
            "discover/charts"
    };

    private final ListenerAirableQobuzGenres mListener;
    /**
     * These four arrays share their index with mUrlList and are filled in initView, so toCallData
     * must not run before initView has set them up.
     */
    private final TextView[] mText = new TextView[4];
    private final View[] mBtn = new View[4];
    private final TextView[] mEmptys = new TextView[4];
    private final View[] mProgresss = new View[4];
    private final AdapterAirableQobuzItemOld[] mAdapters = new AdapterAirableQobuzItemOld[4];

    public VitAirableQobuzReleasesFragment(ListenerAirableQobuzGenres listener) {
        mListener = listener;
    }

    @Override
    protected void initData() {
        // Cancels and drops every call from the previous round, so mCallList then holds only the
        // calls of the round about to start.
        for (Call<String> c : mCallList) {
            c.cancel();
        }
        mCallList.clear();

        for (int i = 0; i < mUrlList.length; i++) {
            toCallData(i, mUrlList[i]);
        }
    }

    @Override
    protected void refreshData() {
        // The indicator is switched on before initData so that each toCallData reads isRefresh as
        // true and onFinish switches it off again. A swipe gesture calls initData directly because
        // the layout already shows the indicator.
        mSwipe.setRefreshing(true);
        initData();
    }

    protected void toCallData(int position, String url) {
        // Read once per request. onFinish stops the swipe indicator only for requests started
        // during a refresh, so a retry tapped on a failure text leaves it alone.
        final boolean isRefresh = mSwipe.isRefreshing();

        final AppMapQobuz m = new AppMapQobuz();
        m.putRefresh(isRefresh);
        // mStrGenres is the id string built by setGenresShow, and it limits results to the
        // selected genres.
        m.put("genre_ids", mStrGenres);

        mCallList.add(getInfoManage(url, m, new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem result) {
                mText[position].setText(result.getTitle());
                mBtn[position].setVisibility(View.VISIBLE);
                // When setData returns true, the section shows its empty text with the section-1
                // wording or the wording shared by the other sections. The text is enabled so that
                // a tap retries the request.
                if (mAdapters[position].setData(result)) {
                    final TextView text = mEmptys[position];
                    text.setVisibility(View.VISIBLE);
                    text.setText(1 == position ? R.string.vit_hra_list_empty_playlist : R.string.vit_hra_list_empty_album);
                    text.setEnabled(true);
                }
            }

            @Override
            public void onStart() {
                final TextView text = mEmptys[position];
                // The text is swapped for the progress view only if it was visible, which means
                // after an earlier empty or failed result. This is what makes the checks in
                // onError and onFinish hold.
                if (text.getVisibility() == View.VISIBLE) {
                    text.setVisibility(View.GONE);
                    text.setEnabled(false);
                    mProgresss[position].setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String error) {
                final View view = mProgresss[position];
                // The progress view is visible only when onStart swapped it in, so the failure
                // text appears only in that case, with the error message formatted into the string
                // resource.
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    final TextView text = mEmptys[position];
                    text.setText(String.format(getString(R.string.vit_qobuz_failed), error));
                    text.setVisibility(View.VISIBLE);
                    text.setEnabled(true);
                }
            }

            @Override
            public void onFinish() {
                // For requests started during a refresh, all four sections switch the indicator
                // off, so it stops at the first section that finishes.
                if (isRefresh) {
                    mSwipe.setRefreshing(false);
                }
                final View view = mProgresss[position];
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                }
            }
        }));
    }

    @Override
    protected void initView() {
        mSwipe = findViewById(R.id.vit_qobuz_releases_swipe);

        mSwipe.setColorSchemeResources(R.color.vOrange);
        mSwipe.setOnRefreshListener(this::initData);

        mProgresss[0] = findViewById(R.id.vit_qobuz_favorite_releases0_progress);
        mProgresss[1] = findViewById(R.id.vit_qobuz_favorite_releases1_progress);
        mProgresss[2] = findViewById(R.id.vit_qobuz_favorite_releases2_progress);
        mProgresss[3] = findViewById(R.id.vit_qobuz_favorite_releases3_progress);

        mEmptys[0] = findViewById(R.id.vit_qobuz_favorite_releases0_failed);
        mEmptys[1] = findViewById(R.id.vit_qobuz_favorite_releases1_failed);
        mEmptys[2] = findViewById(R.id.vit_qobuz_favorite_releases2_failed);
        mEmptys[3] = findViewById(R.id.vit_qobuz_favorite_releases3_failed);
        for (int i = 0; i < mEmptys.length; i++) {
            final int position = i;
            // Tapping the empty or failure text asks again for that one section only, with the
            // genre filter that is current at that moment.
            mEmptys[i].setOnClickListener(v -> toCallData(position, mUrlList[position]));
        }

        mText[0] = findViewById(R.id.vit_qobuz_favorite_releases0_text);
        mText[1] = findViewById(R.id.vit_qobuz_favorite_releases1_text);
        mText[2] = findViewById(R.id.vit_qobuz_favorite_releases2_text);
        mText[3] = findViewById(R.id.vit_qobuz_favorite_releases3_text);
        mBtn[0] = findViewById(R.id.vit_qobuz_favorite_releases0_btn);
        mBtn[1] = findViewById(R.id.vit_qobuz_favorite_releases1_btn);
        mBtn[2] = findViewById(R.id.vit_qobuz_favorite_releases2_btn);
        mBtn[3] = findViewById(R.id.vit_qobuz_favorite_releases3_btn);
        for (int i = 0; i < mBtn.length; i++) {
            final int position = i;
            // Opens the full list for this section, using the same path and the title currently
            // shown. Genres chosen there go to mListener at once but reach this page only through
            // mGenresListNew in onResume.
            mBtn[i].setOnClickListener(v -> {
                final String title = mText[position].getText().toString();
                toFragment(VitAirableQobuzItemOldFragment.newInstance(mUrlList[position], EnumAirableQobuzType.ALBUM, genresList -> {
                    if (mListener != null) {
                        mListener.select(genresList);
                    }
                    mGenresListNew = genresList;
                }), title);
            });
        }

        mAdapters[0] = new AdapterAirableQobuzItemOld(EnumAirableQobuzType.ALBUM, adapterClick());
        mAdapters[1] = new AdapterAirableQobuzItemOld(EnumAirableQobuzType.ALBUM, adapterClick());
        mAdapters[2] = new AdapterAirableQobuzItemOld(EnumAirableQobuzType.ALBUM, adapterClick());
        // The last section uses the other adapter constructor with its own listener: tapping an
        // item opens its details and the play button opens the album menu.
        mAdapters[3] = new AdapterAirableQobuzItemOld(true, new ListenerQobuzAlbumClick<InfoAirableItem>() {
            @Override
            public void itemClick(int position, InfoAirableItem bean) {
                toDetails(bean);
            }

            @Override
            public void playBtnClick(int position, InfoAirableItem bean) {
                showMenuAlbum(bean);
            }
        });

        final int[] recycler = new int[]{
                R.id.vit_qobuz_favorite_releases0_recycler,
                R.id.vit_qobuz_favorite_releases1_recycler,
                R.id.vit_qobuz_favorite_releases2_recycler,
                R.id.vit_qobuz_favorite_releases3_recycler
        };
        for (int i = 0; i < recycler.length; i++) {
            final RecyclerView recyclerView = findViewById(recycler[i]);
            // Index 3 lists vertically and the other three scroll horizontally, which matches the
            // different adapter at index 3.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, 3 == i ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(mAdapters[i]);
        }

        final View btn = findViewById(R.id.vit_qobuz_discover_genres_btn);
        mGenresText = findViewById(R.id.vit_qobuz_discover_genres_text);
        // A choice in the genre picker is passed to mListener, shown in the badge and stored in
        // mStrGenres, then every section is reloaded.
        btn.setOnClickListener(v -> toFragment(VitAirableQobuzGenresFragment.newInstance(mGenresList, genresList -> {
            if (mListener != null) {
                mListener.select(genresList);
            }
            setGenresShow(mGenresText, genresList);
            refreshData();
        })));
        setGenresShow(mGenresText, ToolSave.getAirableQobuzGenres());
    }

    private TextView mGenresText;

    /**
     * Replaces the contents of mGenresList and rebuilds mStrGenres, then shows the count as a
     * badge. For example, three genres show "3". An empty list hides the badge but keeps its
     * layout space.
     */
    private void setGenresShow(TextView textView, List<InfoQobuzGenre> list) {
        mGenresList.clear();
        mGenresList.addAll(list);
        mStrGenres = getGenresIdStr(list);
        if (list.isEmpty()) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(list.size()));
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_airable_qobuz_releases;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(getString(R.string.vit_menu_qobuz), true);
        // Applies a list from a child page only if it differs from the current one, and clears the
        // field so that the list is applied once.
        if (null != mGenresListNew && !mGenresListNew.equals(mGenresList)) {
            setGenresShow(mGenresText, mGenresListNew);
            mGenresListNew = null;
            refreshData();
        }
    }
}
