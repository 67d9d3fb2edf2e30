/*
 * Shows the location, genre and web link of one TuneIn item passed in the fragment arguments.
 * initView fills the location and genre rows from the inherited mInfo, then calls getData to fetch
 * the link with a "now_playing" request keyed by the item's guide id. The web text view doubles as
 * a status line: onStart shows a loading text, onError shows a red failure text and enables the
 * view so a tap retries, and onSuccess shows the link. getData cancels any earlier call first, so
 * only the latest request stays in flight.
 */
package com.melvinix.orbiter.vit.tunein.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvinix.app_base.R;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.json.JsonHraBase;
import com.melvinix.orbiter.vit.tunein.info.InfoDetailsItem;
import com.melvinix.orbiter.vit.tunein.info.JsonDetails;

import retrofit2.Call;

/**
 * tunein描述界面
 */
public class VitTuneinDetailsInfoFragment extends VitTuneinDetailsBaseFragment {

    public static final String BACK_STACK = "VitTuneinDetailsInfoFragment";

    private String mGuideId;

    private View mWebTitle;
    private TextView mWeb;

    /**
     * Stores the item under "arg_info", the same key VitTuneinDetailsListFragment.newInstance
     * uses.
     */
    public static VitTuneinDetailsInfoFragment newInstance(InfoDetailsItem info) {
        VitTuneinDetailsInfoFragment fragment = new VitTuneinDetailsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_info", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.vit_fragment_tunein_details_info;
    }

    @Override
    public void trackStatusChange(int type, JsonHraBase jsonHraBase) {

    }

    @Override
    protected void initView() {
        TextView mLocal = findViewById(R.id.vit_tunein_details_local);
        TextView mGenre = findViewById(R.id.vit_tunein_details_genre);

        mWebTitle = findViewById(R.id.vit_tunein_details_web_title);
        mWeb = findViewById(R.id.vit_tunein_details_web);
        // Taps retry the request, but the view starts disabled and only becomes tappable once
        // onError enables it.
        mWeb.setOnClickListener(v -> getData());
        mWeb.setEnabled(false);

        // These stay null when mInfo is null, so the visibility checks below hide both rows and
        // their titles.
        String local = null;
        String genre = null;
        if (null != mInfo) {
            local = mInfo.getLocalName();
            genre = mInfo.getGenreName();

            mLocal.setText(local);
            mGenre.setText(genre);

            // The guide id must be set before getData, which copies it into the request map.
            mGuideId = mInfo.getGuideId();
            getData();
        }
        // Each title is hidden together with its value, so an empty genre hides both genre views.
        findViewById(R.id.vit_tunein_details_local_title).setVisibility(TextUtils.isEmpty(local) ? View.GONE : View.VISIBLE);
        mLocal.setVisibility(TextUtils.isEmpty(local) ? View.GONE : View.VISIBLE);
        findViewById(R.id.vit_tunein_details_genre_title).setVisibility(TextUtils.isEmpty(genre) ? View.GONE : View.VISIBLE);
        mGenre.setVisibility(TextUtils.isEmpty(genre) ? View.GONE : View.VISIBLE);
    }

    private Call<String> callData;

    @Override
    public void getData() {
        if (null != callData) {
            callData.cancel();
        }

        AppMap map = getMap("now_playing");
        map.put("guideid", mGuideId);

        callData = Http.getTuneinInfo(map, new HraCallback<JsonDetails>() {
            @Override
            public void onSuccess(JsonDetails info) {
                String web = info.getLink().getWebUrl();

                // Resets the colour in case an earlier attempt left it red; the view stays
                // disabled after onStart, so a shown link is not tappable.
                mWeb.setTextColor(ContextCompat.getColor(mContext, R.color.vItemText));
                mWeb.setText(web);
                // An empty link hides the web row and its title.
                mWebTitle.setVisibility(TextUtils.isEmpty(web) ? View.GONE : View.VISIBLE);
                mWeb.setVisibility(TextUtils.isEmpty(web) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(int code, String error) {
                mWeb.setEnabled(true);
                mWeb.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
                // Puts the numeric code into the failure string, so code 404 gives that message
                // with "404" filled in.
                mWeb.setText(String.format(getString(R.string.vit_hra_list_failed), String.valueOf(code)));
            }

            @Override
            public void onDisconnect(int code, String error, String value) {
                onError(code, error);
            }

            @Override
            public void onStart() {
                mWeb.setText(R.string.vit_dlna_loading);
                mWeb.setTextColor(ContextCompat.getColor(mContext, R.color.vItemTextSub));
                // Disabled while loading so the status line cannot start another request mid-load.
                mWeb.setEnabled(false);
            }
        });
    }
}
