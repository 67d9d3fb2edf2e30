/*
 * Shows a Qobuz discover page as four horizontal rows, one for each path in mUrlList, and filters
 * all of them by a chosen set of genres. A row index from 0 to 3 links the path, title text,
 * "more" button, empty/failed text, progress view and adapter, all held in parallel arrays that
 * initView fills. initData cancels any calls still in flight and starts one request per row
 * through toCallData. Each request's callback updates only its own row and also forwards its
 * events to the optional mHomeListener. A genre change, whether picked here or handed back by a
 * child fragment and applied in onResume, goes through setGenresShow, which rebuilds mStrGenres
 * and the label, and then refreshData reloads every row. toCallData reads mSwipe and the row
 * arrays, so initView must run before any load.
 */
package com.melvinix.orbiter.vit.fragment.airable_qobuz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvinix.orbiter.R;
import com.melvinix.orbiter.vit.fragment.airable_qobuz.adapter.AdapterAirableQobuzItemOld;
import com.melvinix.orbiter.vit.http.AppMapQobuz;
import com.melvinix.orbiter.vit.http.callback.QobuzCallback;
import com.melvinix.orbiter.vit.info.InfoBackStack;
import com.melvinix.orbiter.vit.info.airable_qobuz.EnumAirableQobuzType;
import com.melvinix.orbiter.vit.info.airable_qobuz.InfoQobuzGenre;
import com.melvinix.orbiter.vit.info.tidal.InfoAirableItem;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.List;

import retrofit2.Call;

public class VitAirableQobuzDiscoverFragment extends VitAirableQobuzBaseFragment {

    private boolean loadSuccess;
    private SwipeRefreshLayout mSwipe;
    private TextView mGenresText;
    private String mGenresStr;
    /**
     * Row paths; the index of each entry is the row position used by every parallel array below
     * and by the position checks, where 1 means playlists and every other row is albums.
     */
    private final String[] mUrlList = new String[]{
            "discover/releases",
            "discover/playlists",
            "discover/discography",
            "discover/qobuzissims"
    };
    /**
     * Each array has one slot per row, sized to match mUrlList, and is filled in initView.
     */
    private final TextView[] mText = new TextView[4];
    private final View[] mBtn = new View[4];
    private final TextView[] mEmptys = new TextView[4];
    private final View[] mProgresss = new View[4];
    private final AdapterAirableQobuzItemOld[] mAdapters = new AdapterAirableQobuzItemOld[4];

    /**
     * Gets every callback event from the initial and refresh loads in addition to this fragment's
     * own handling; it is null when the fragment is built through the no-arg constructor or
     * newInstance(int).
     */
    private final QobuzCallback<InfoAirableItem> mHomeListener;

    /**
     * A fragment built this way, including one the framework recreates, forwards no events to an
     * outside listener.
     */
    public VitAirableQobuzDiscoverFragment() {
        this(null);
    }

    public VitAirableQobuzDiscoverFragment(QobuzCallback<InfoAirableItem> mHomeListener) {
        this.mHomeListener = mHomeListener;
    }

    /**
     * Stores the page index under "arg_index", and onCreate copies it into pageIndex.
     */
    public static VitAirableQobuzDiscoverFragment newInstance(int page) {
        VitAirableQobuzDiscoverFragment fragment = new VitAirableQobuzDiscoverFragment(null);
        Bundle args = new Bundle();
        args.putInt("arg_index", page);
        fragment.setArguments(args);
        return fragment;
    }

    public static VitAirableQobuzDiscoverFragment newInstance(int page, QobuzCallback<InfoAirableItem> mHomeListener) {
        VitAirableQobuzDiscoverFragment fragment = new VitAirableQobuzDiscoverFragment(mHomeListener);
        Bundle args = new Bundle();
        args.putInt("arg_index", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageIndex  = getArguments().getInt("arg_index");
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_airable_qobuz_discover;
    }

    @Override
    protected void initData() {
        // Cancels the previous calls before a reload so that only the new requests stay tracked in
        // mCallList.
        for (Call<String> call : mCallList) {
            call.cancel();
        }
        mCallList.clear();
        for (int i = 0; i < mUrlList.length; i++) {
            toCallData(i, mUrlList[i], mHomeListener);
        }
    }

    @Override
    protected void refreshData() {
        // The spinner must be on before initData runs, because toCallData reads isRefreshing both
        // to set the refresh flag on the request and to decide whether onFinish turns the spinner
        // off.
        mSwipe.setRefreshing(true);
        initData();
    }

    @Override
    protected void loginChangeReceiver() {
        // A login change reloads the rows only when this fragment is the page currently selected.
        if (pageIndex == pageSelect) {
            initData();
        }
    }

    @Override
    public void pageSelected(int pageSelect) {
        // Only records which page is selected; no load starts here.
        this.pageSelect = pageSelect;
    }

    private void toCallData(final int position, String url, QobuzCallback<InfoAirableItem> mHomeListener) {
        // Captured once per request. After a swipe, all four requests carry true and each onFinish
        // stops the spinner, while a retry tapped on the empty text carries false and leaves the
        // spinner alone.
        final boolean isRefresh = mSwipe.isRefreshing();
        AppMapQobuz params = new AppMapQobuz();
        params.putRefresh(isRefresh);
        // The genre ids string comes from getGenresIdStr in setGenresShow(TextView, List), so
        // every row is filtered by the current genre selection.
        params.put("genre_ids", mStrGenres);
        mCallList.add(getInfoManage(url, params, new QobuzCallback<InfoAirableItem>() {
            @Override
            public void onSuccess(InfoAirableItem data) {
                mText[position].setText(data.getTitle());
                mBtn[position].setVisibility(View.VISIBLE);
                if (mHomeListener != null) {
                    mHomeListener.onSuccess(data);
                }
                // A true result from setData is treated as an empty row. The playlists row at
                // position 1 shows the playlist message, and the other rows show the album
                // message.
                if (mAdapters[position].setData(data)) {
                    TextView empty = mEmptys[position];
                    empty.setVisibility(View.VISIBLE);
                    empty.setEnabled(true);
                    empty.setText(1 == position ? R.string.vit_hra_list_empty_playlist : R.string.vit_hra_list_empty_album);
                }
                // Shows the genres the server reports; the String overload skips the update when
                // the value has not changed, so four rows returning the same string relabel only
                // once.
                setGenresShow(data.getContent().getFilterOld().getGenresStr());
            }

            @Override
            public void onStart() {
                if (mHomeListener != null) {
                    mHomeListener.onStart();
                }
                TextView empty = mEmptys[position];
                // The progress view replaces the empty/failed text only while that text is
                // visible, as on a retry; otherwise onStart changes nothing in the row.
                if (View.VISIBLE == empty.getVisibility()) {
                    empty.setVisibility(View.GONE);
                    empty.setEnabled(false);
                    mProgresss[position].setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (mHomeListener != null) {
                    mHomeListener.onError(code, message);
                }
                View progress = mProgresss[position];
                // The failure text appears only when onStart had shown the progress view, so an
                // error on a row with nothing visible leaves it unchanged.
                if (View.VISIBLE == progress.getVisibility()) {
                    progress.setVisibility(View.GONE);
                    TextView textView = mEmptys[position];
                    textView.setText(String.format(getString(R.string.vit_qobuz_failed), message));
                    textView.setVisibility(View.VISIBLE);
                    textView.setEnabled(true);
                }
            }

            @Override
            public void onFinish() {
                if (mHomeListener != null) {
                    mHomeListener.onFinish();
                }
                if (isRefresh) {
                    mSwipe.setRefreshing(false);
                }
                View progress = mProgresss[position];
                if (View.VISIBLE == progress.getVisibility()) {
                    progress.setVisibility(View.GONE);
                }
            }
        }));
    }

    @Override
    protected void initView() {
        // Adds the breadcrumb entry for this page.
        mPathList.add(new InfoBackStack(getString(R.string.vit_qobuz_discover), "VitTidalFragment"));
        // swipe
        mSwipe = findViewById(R.id.vit_qobuz_discover_swipe);
        mSwipe.setColorSchemeResources(R.color.vOrange);
        // A user swipe calls initData directly, and SwipeRefreshLayout sets its own refreshing
        // state, so every request reads isRefresh as true.
        mSwipe.setOnRefreshListener(this::initData);

        mProgresss[0] = findViewById(R.id.vit_qobuz_discover_releases_progress);
        mProgresss[1] = findViewById(R.id.vit_qobuz_discover_playlists_progress);
        mProgresss[2] = findViewById(R.id.vit_qobuz_discover_discography_progress);
        mProgresss[3] = findViewById(R.id.vit_qobuz_discover_qobuzissims_progress);
        mEmptys[0] = findViewById(R.id.vit_qobuz_discover_releases_failed);
        mEmptys[1] = findViewById(R.id.vit_qobuz_discover_playlists_failed);
        mEmptys[2] = findViewById(R.id.vit_qobuz_discover_discography_failed);
        mEmptys[3] = findViewById(R.id.vit_qobuz_discover_qobuzissims_failed);
        for (int i = 0; i < mEmptys.length; i++) {
            int position = i;
            // Tapping a row's empty or failed text reloads only that row and passes a null
            // listener, so mHomeListener receives no retry events.
            mEmptys[position].setOnClickListener(v -> toCallData(position, mUrlList[position], null));
        }

        mText[0] = findViewById(R.id.vit_qobuz_discover_releases_text);
        mText[1] = findViewById(R.id.vit_qobuz_discover_playlists_text);
        mText[2] = findViewById(R.id.vit_qobuz_discover_discography_text);
        mText[3] = findViewById(R.id.vit_qobuz_discover_qobuzissims_text);
        mBtn[0] = findViewById(R.id.vit_qobuz_discover_releases_btn);
        mBtn[1] = findViewById(R.id.vit_qobuz_discover_playlists_btn);
        mBtn[2] = findViewById(R.id.vit_qobuz_discover_discography_btn);
        mBtn[3] = findViewById(R.id.vit_qobuz_discover_qobuzissims_btn);
        for (int i = 0; i < mBtn.length; i++) {
            int position = i;
            mBtn[position].setOnClickListener(v -> {
                String title = mText[position].getText().toString();
                // Row 0 opens the releases screen; the other rows open a generic list for their
                // path and type. The genre list chosen in that screen is stored in mGenresListNew
                // and applied in onResume.
                if (position == 0) {
                    toFragment(VitAirableQobuzReleasesFragment.newInstance(list -> mGenresListNew = list), title);
                } else {
                    EnumAirableQobuzType type = (1 == position) ? EnumAirableQobuzType.PLAYLIST : EnumAirableQobuzType.ALBUM;
                    toFragment(VitAirableQobuzItemOldFragment.newInstance(mUrlList[position], type, list -> mGenresListNew = list), title);
                }
            });
        }

        mAdapters[0] = new AdapterAirableQobuzItemOld(EnumAirableQobuzType.ALBUM, adapterClick());
        mAdapters[1] = new AdapterAirableQobuzItemOld(EnumAirableQobuzType.PLAYLIST, adapterClick());
        mAdapters[2] = new AdapterAirableQobuzItemOld(EnumAirableQobuzType.ALBUM, adapterClick());
        mAdapters[3] = new AdapterAirableQobuzItemOld(EnumAirableQobuzType.ALBUM, adapterClick());
        int[] recyclerId = new int[]{
                R.id.vit_qobuz_discover_releases_recycler,
                R.id.vit_qobuz_discover_playlists_recycler,
                R.id.vit_qobuz_discover_discography_recycler,
                R.id.vit_qobuz_discover_qobuzissims_recycler
        };
        for (int i = 0; i < recyclerId.length; i++) {
            RecyclerView recyclerView = findViewById(recyclerId[i]);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(mAdapters[i]);
        }

        View qobuzGenresBtn = findViewById(R.id.vit_qobuz_discover_genres_btn);
        mGenresText = findViewById(R.id.vit_qobuz_discover_genres_text);
        // The genre picker receives the current list; when a choice is made, the label and ids are
        // updated and all rows reload.
        qobuzGenresBtn.setOnClickListener(v -> toFragment(VitAirableQobuzGenresFragment.newInstance(mGenresList, list -> {
            setGenresShow(mGenresText, list);
            refreshData();
        })));
        // The first label and ids come from the genres saved through ToolSave.
        setGenresShow(mGenresText, ToolSave.getAirableQobuzGenres());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Genres picked in a child screen are applied once on return. Nulling the field stops
        // later resumes from reloading again, and the equals check skips a reload when nothing
        // changed.
        if (mGenresListNew != null && !mGenresListNew.equals(mGenresList)) {
            setGenresShow(mGenresText, mGenresListNew);
            mGenresListNew = null;
            refreshData();
        }
    }

    /**
     * Stores the list, rebuilds the ids string and sets the label. An empty list shows the "all
     * genres" text; otherwise the label joins up to three names with commas and adds "(+n)" for
     * the rest, so five genres A–E give "A,B,C(+2)" and two give "A,B", since more is -1.
     */
    private void setGenresShow(TextView view, List<InfoQobuzGenre> list) {
        mGenresList.clear();
        mGenresList.addAll(list);
        mStrGenres = getGenresIdStr(list);
        if (list.isEmpty()) {
            view.setText(R.string.vit_qobuz_genres_all);
        } else {
            int max = 3;
            int allSize = list.size();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i< Math.min(max, allSize); i++) {
                InfoQobuzGenre info = list.get(i);
                if (!TextUtils.isEmpty(sb)) {
                    sb.append(",");
                }
                sb.append(info.getName());
            }
            int more = allSize - max;
            if (more > 0) {
                sb.append("(+").append(more).append(")");
            }
            view.setText(sb.toString());
        }
    }

    private void setGenresShow(String genresStr) {
        // TextUtils.equals also treats two nulls as equal, so a null string arriving while
        // mGenresStr is still null leaves the label unchanged.
        if (TextUtils.equals(genresStr, mGenresStr)) {
            return;
        }
        mGenresStr = genresStr;
        if (TextUtils.isEmpty(genresStr)) {
            mGenresText.setText(R.string.vit_qobuz_genres_all);
        } else {
            mGenresText.setText(mGenresStr);
        }
    }

}
