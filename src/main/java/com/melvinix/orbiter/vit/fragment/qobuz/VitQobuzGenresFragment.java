/*
 * Genre picker that loads every genre from the server and shows them as a checklist, pre-ticked
 * from the ids passed to newInstance. The ticked ids live in mListSelect and change as the user
 * toggles rows or the select-all control. showSelect keeps that control's icon and label in step
 * with whether every genre is ticked. The confirm button saves the selection through ToolSave,
 * hands it to the listener if there is one, and pops the back stack.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.adapter.qobuz.AdapterQobuzGenres;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzGenres;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzGenres;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.util.ArrayList;
import java.util.List;

public class VitQobuzGenresFragment extends VitQobuzBaseFragment {

    public static final String BACK_STACK = "VitQobuzGenresFragment";

    public interface ListenerQobuzGenresSelect {
        void select(ArrayList<String> list);
    }

    private static final String ARG_SELECT = "arg_select";

    /**
     * Ticked genre ids, seeded from the arguments in onCreate and changed by row toggles and
     * select-all; the listener receives this list itself.
     */
    private final ArrayList<String> mListSelect = new ArrayList<>();
    private final ListenerQobuzGenresSelect mListener;

    private TextView allText;
    private ImageView allImage;
    private AdapterQobuzGenres mAdapter;

    /**
     * Recomputed by showSelect; it decides whether a tap on the all control ticks every genre or
     * clears all of them.
     */
    private boolean selectAll;
    /**
     * Null until the genre request succeeds; the select-all click checks it before use.
     */
    private List<InfoQobuzGenres> mList;

    public VitQobuzGenresFragment() {
        this(null);
    }

    /**
     * The listener is held only in this field, so a picker the system makes again has none.
     */
    public VitQobuzGenresFragment(ListenerQobuzGenresSelect listener) {
        super();
        mListener = listener;
    }

    public static VitQobuzGenresFragment newInstance(ArrayList<String> check,
                                                     ListenerQobuzGenresSelect listener) {
        VitQobuzGenresFragment fragment = new VitQobuzGenresFragment(listener);
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_SELECT, check);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mListSelect.addAll(getArguments().getStringArrayList(ARG_SELECT));
        }
    }

    @Override
    protected void initData() {
        AppMap params = new AppMap();
        params.put("qobuz_manage", "all_genres");
        params.put("cacheTime", 24 * 60 * 60);
        params.put("isL2Cache", 99);
        // The request sends a cacheTime of 86400 seconds and isL2Cache 99 along with the
        // all_genres command.
        getInfoManage(params, new HraCallback<JsonQobuzGenres>() {
            @Override
            public void onSuccess(JsonQobuzGenres json) {
                // mList must be set before showSelect, because showSelect compares its size.
                mList = json.getList();
                showSelect();
                mAdapter.setData(mList, mListSelect);
                mProgress.hideLayout();
            }

            @Override
            public void onError(int code, String msg) {
                mProgress.showFailedAmazon(code, msg);
            }

            @Override
            public void onDisconnect(int code, String msg, String host) {
                // Code -1 goes to the base callback's disconnect handling; any other code shows
                // the failure layout, as an error does.
                if (-1 == code) {
                    super.onDisconnect(code, msg, host);
                } else {
                    onError(code, msg);
                }
            }

            @Override
            public void onStart() {
                mProgress.showProgress();
            }
        });
    }

    @Override
    protected void initView() {
        mProgress = findViewById(R.id.vit_qobuz_progress);
        // Retry from the failure layout simply reruns the whole load.
        mProgress.setFailedBtnClickListener(v -> initData());
        allImage = findViewById(R.id.vit_qobuz_genres_all_image);
        allText = findViewById(R.id.vit_qobuz_genres_all_text);
        findViewById(R.id.vit_qobuz_genres_all).setOnClickListener(v -> {
            if (mList == null) {
                return;
            }
            mListSelect.clear();
            // Example: 3 genres with 1 ticked gives selectAll false, so the list is cleared and
            // all 3 ids are added; showSelect then sees 3 == 3 and switches the control to
            // "deselect". When everything is ticked, the list is left empty.
            if (!selectAll) {
                for (InfoQobuzGenres info : mList) {
                    mListSelect.add(info.getId());
                }
            }
            mAdapter.setData(mListSelect);
            showSelect();
        });
        mAdapter = new AdapterQobuzGenres(mContext, (position, id, isCheck) -> {
            if (isCheck) {
                mListSelect.add(id);
            } else {
                mListSelect.remove(id);
            }
            showSelect();
        });
        RecyclerView recyclerView = findViewById(R.id.vit_qobuz_genres_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.vit_qobuz_genres_btn).setOnClickListener(v -> {
            ToolSave.saveQobuzGenresCheck(mContext, mListSelect);
            if (null != mListener) {
                mListener.select(mListSelect);
            }
            getParentFragmentManager().popBackStack();
        });
    }

    private void showSelect() {
        // Only the counts are compared; e.g. 12 genres and 12 ticked ids show the deselect icon
        // and label.
        selectAll = mList.size() == mListSelect.size();
        if (selectAll) {
            allImage.setImageResource(R.mipmap.vit_qobuz_all_deselect);
            allText.setText(R.string.vit_qobuz_genres_deselect);
        } else {
            allImage.setImageResource(R.mipmap.vit_qobuz_all_select);
            allText.setText(R.string.vit_qobuz_genres_select);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentCallback.setupTitle(getString(R.string.vit_qobuz_genres), true);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_qobuz_genres;
    }
}
