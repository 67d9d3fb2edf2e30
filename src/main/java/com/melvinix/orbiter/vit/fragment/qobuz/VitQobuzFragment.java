/*
 * Hosts a three-tab pager (discover, my playlists, my favorites) and keeps static caches that the
 * tab fragments query: the signed-in user's favorite album, track and artist ids with the user id,
 * and a map of the user's playlists keyed by id. The first time the view is built it fills both
 * caches with two server requests, and each request schedules itself again 2000 ms after a failure
 * until one succeeds or the view is destroyed. A local broadcast announcing a login change reloads
 * both caches. The static query methods answer from whatever the last successful response stored,
 * and answer false or give an empty object before any response arrives. getGenreName translates
 * genre ids from a bundled JSON asset, using the language index captured when the view was built.
 */
package com.melvinix.orbiter.vit.fragment.qobuz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvinix.app_base.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.vit.http.AppMap;
import com.melvinix.orbiter.vit.http.Http;
import com.melvinix.orbiter.vit.http.callback.HraCallback;
import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzGenreName;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylist;
import com.melvinix.orbiter.vit.info.qobuz.InfoQobuzPlaylistLite;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzFavoritesId;
import com.melvinix.orbiter.vit.json.qobuz.JsonQobuzPlaylist;
import com.melvinix.orbiter.vit.tools.ToolLanguage;
import com.melvinix.orbiter.vit.tools.ToolSave;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class VitQobuzFragment extends Fragment {

    /**
     * Language slot passed to InfoQobuzGenreName.getName; it is set only in onCreateView, so it
     * stays 0 until a view has been built.
     */
    private static int languageIndex;

    /**
     * Filled from the asset on the first getGenreName call and then kept for the life of the
     * process; a null parse result leaves it empty, so the asset is read again on the next call.
     */
    private static final List<InfoQobuzGenreName> genreName = new ArrayList<>();
    /**
     * Shared playlist-id map, replaced wholesale by refreshQobuzPlaylist and setPlaylistFavorite
     * and edited one entry at a time by playlistFavoriteAdd and playlistFavoriteRemove.
     */
    private static final HashMap<String, InfoQobuzPlaylistLite> qobuzMyPlaylist = new HashMap<>();
    /**
     * Handles of the latest requests, kept so onDestroyView can cancel them; each refresh
     * overwrites the previous handle.
     */
    private static Call<String> callFavorites, callPlaylists;

    /**
     * Read by the delayed retries when they fire; set true in onDestroyView and false again in
     * onCreateView.
     */
    private static boolean isDestroyView;
    /**
     * Null until the first successful favorite_ids response; the query methods below treat null as
     * "nothing is a favorite, nobody is the owner".
     */
    private static JsonQobuzFavoritesId qobuzFavoritesId;

    /**
     * Kept across view recreation: onCreateView inflates, builds the pager and starts loading only
     * while this is null, so a returning fragment reuses the same view.
     */
    protected View inflate;
    /**
     * Non-null only when the host context implements FragmentCallback.
     */
    protected FragmentCallback fragmentCallback = null;

    protected LocalBroadcastManager localBroadcast;
    private NetworkChange networkChange;

    public QobuzPagerAdapter mAdapter;

    public VitQobuzFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs before onCreateView so the endpoint choice in both refresh methods sees the
            // right NEW_VERSION; any exception is swallowed and leaves the flag as it was.
            checkVersion();
        } catch (Exception e) {
        }
    }

    private void checkVersion() {
        InfoDevices infoDevices = ToolSave.getInfoDevice(getActivity());
        // A missing device record counts as the old version, which sends both refreshes to
        // "cgi/app.cgi".
        VitQobuzBaseFragment.NEW_VERSION = infoDevices != null && infoDevices.isNewStreaming();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared on every view creation so that retries scheduled afterwards keep running.
        isDestroyView = false;
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.vit_fragment_qobuz, container, false);
            initView();
            languageIndex = ToolLanguage.getLanguageCheck();
            refreshQobuzFavoritesId();
            refreshQobuzPlaylist();
        }
        return inflate;
    }

    /**
     * Looks up id in the translation list and returns the name for languageIndex, otherwise the
     * caller's name. Example: the entry has an empty name for the current language and name is
     * "Jazz", so "Jazz" is returned; if name is also empty, the entry's language-0 name is used.
     * An unknown id or a parse failure returns name unchanged.
     */
    public static String getGenreName(String id, String name) {
        String genre = null;
        try {
            if (genreName.isEmpty()) {
                String json = VitApplication.readAssets("qobuz_genres_translate.json");
                Type listType = new TypeToken<List<InfoQobuzGenreName>>() {
                }.getType();
                List<InfoQobuzGenreName> list = new Gson().fromJson(json, listType);
                if (list != null) {
                    genreName.addAll(list);
                }
            }
            for (InfoQobuzGenreName genres : genreName) {
                if (TextUtils.equals(id, genres.getId())) {
                    genre = genres.getName(languageIndex);
                    // The language-0 name is used only when the caller has no name of its own, so
                    // a caller's name beats the default translation.
                    if (TextUtils.isEmpty(genre) && TextUtils.isEmpty(name)) {
                        genre = genres.getName(0);
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(genre)) {
            return genre;
        }
        return name;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            try {
                // On ClassCastException the callback stays null and onResume skips setting the
                // title.
                fragmentCallback = (FragmentCallback) context;
            } catch (ClassCastException e) {
                fragmentCallback = null;
            }
            FragmentActivity fragmentActivity = getActivity();
            // The receiver lives from attach to detach rather than with the view, so a login
            // broadcast reloads the caches even while the view is destroyed.
            if (getActivity() != null) {
                localBroadcast = LocalBroadcastManager.getInstance(fragmentActivity);
                networkChange = new NetworkChange(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("thunder_vitos_android_qobuz_state_change");
                localBroadcast.registerReceiver(networkChange, filter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // networkChange is nulled after unregistering, so a repeated detach does not
            // unregister twice.
            if (localBroadcast != null && networkChange != null) {
                localBroadcast.unregisterReceiver(networkChange);
                networkChange = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reloads both caches after a login change, since favorites and playlists belong to the
     * account.
     */
    private void loginChangeReceiver() {
        refreshQobuzFavoritesId();
        refreshQobuzPlaylist();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentCallback != null) {
            fragmentCallback.setupTitleSearch(R.string.vit_menu_qobuz, false, null);
        }
        // getCount is always 3, so this passes whenever the adapter exists; getFragment returns
        // null for a tab the pager has not created, and the instanceof checks then skip it.
        if (mAdapter != null && mAdapter.getCount() > 2) {
            VitQobuzBaseFragment fragment = mAdapter.getFragment(1);
            if (fragment instanceof VitQobuzMyPlaylistFragment) {
                ((VitQobuzMyPlaylistFragment) fragment).notifyResume();
            }
            fragment = mAdapter.getFragment(2);
            if (fragment instanceof VitQobuzMyFavoritesFragment) {
                ((VitQobuzMyFavoritesFragment) fragment).notifyResume();
            }
        }
    }

    private void initView() {
        mAdapter = new QobuzPagerAdapter(getChildFragmentManager());
        ViewPager viewPager = inflate.findViewById(R.id.vit_qobuz_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tells each tab which page is now showing; the nested checks stop at the first
                // tab that is not created, so if tab 1 is missing, tab 2 is not told either.
                try {
                    if (mAdapter != null) {
                        VitQobuzBaseFragment fragment;
                        fragment = mAdapter.getFragment(0);
                        if (fragment != null) {
                            fragment.pageSelected(position);
                            fragment = mAdapter.getFragment(1);
                            if (fragment != null) {
                                fragment.pageSelected(position);
                                fragment = mAdapter.getFragment(2);
                                if (fragment != null) {
                                    fragment.pageSelected(position);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(mAdapter);
        TabLayout tabLayout = inflate.findViewById(R.id.vit_qobuz_tab);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // A limit of 2 keeps all three pages alive once they are created, so mFragments normally
        // holds every tab for the lookups in onResume and onPageSelected.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * Static with a weak reference, so the registration in the broadcast manager does not hold the
     * fragment strongly.
     */
    private final static class NetworkChange extends BroadcastReceiver {
        private final WeakReference<VitQobuzFragment> mFragment;

        public NetworkChange(VitQobuzFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "thunder_vitos_android_qobuz_state_change")) {
                // Only the login type triggers a reload; other values of the extra are ignored.
                String type = intent.getStringExtra("QOBUZ_STATE_CHANGE_TYPE");
                if (TextUtils.equals(type, "QOBUZ_STATE_CHANGE_LOGIN")) {
                    mFragment.get().loginChangeReceiver();
                }
            }
        }
    }

    /**
     * Fetches favorite ids from the path chosen by NEW_VERSION and stores the result on success.
     * On error or disconnect it posts the same call 2000 ms later, and this repeats until a
     * request succeeds or isDestroyView is true when the timer fires.
     */
    public static void refreshQobuzFavoritesId() {
        AppMap params = new AppMap();
        params.put("qobuz_manage", "favorite_ids");
        params.put("isRefresh", 1);
        callFavorites = Http.getQobuzInfo(VitQobuzBaseFragment.NEW_VERSION ? "python/qobuz/favorite_ids" : "cgi/app.cgi", params, new HraCallback<JsonQobuzFavoritesId>() {
            @Override
            public void onSuccess(JsonQobuzFavoritesId json) {
                setQobuzFavoritesId(json);
            }

            @Override
            public void onDisconnect(int code, String msg, String host) {
                // A disconnect is routed to onError so that it retries as well.
                onError(code, msg);
            }

            @Override
            public void onError(int code, String msg) {
                // Retry shortly afterwards unless the view has been destroyed
                new Handler().postDelayed(() -> {
                    if (isDestroyView) {
                        return;
                    }
                    refreshQobuzFavoritesId();
                }, 2000);
            }
        });
    }

    /**
     * Never returns null: callers get an empty object before the first load; isFavoritesIdNull
     * tells the two cases apart.
     */
    public static JsonQobuzFavoritesId getQobuzFavoritesId() {
        return qobuzFavoritesId == null ? new JsonQobuzFavoritesId() : qobuzFavoritesId;
    }

    public static boolean isFavoritesIdNull() {
        return qobuzFavoritesId == null;
    }

    public static void setQobuzFavoritesId(JsonQobuzFavoritesId json) {
        VitQobuzFragment.qobuzFavoritesId = json;
    }

    public static boolean isFavoriteAlbum(String id) {
        return qobuzFavoritesId != null && qobuzFavoritesId.getAlbums().contains(id);
    }

    public static boolean isFavoriteTrack(String id) {
        return qobuzFavoritesId != null && qobuzFavoritesId.getTracks().contains(id);
    }

    public static boolean isFavoriteArtist(String id) {
        return qobuzFavoritesId != null && qobuzFavoritesId.getArtists().contains(id);
    }

    /**
     * Returns the shared map itself, so changes made by a caller are seen by every other user of
     * it.
     */
    public static HashMap<String, InfoQobuzPlaylistLite> getPlaylistFavorite() {
        return qobuzMyPlaylist;
    }

    /**
     * Copies the entries into the shared map instead of keeping the argument, so later changes to
     * map do not show here.
     */
    public static void setPlaylistFavorite(HashMap<String, InfoQobuzPlaylistLite> map) {
        qobuzMyPlaylist.clear();
        qobuzMyPlaylist.putAll(map);
    }

    public static void playlistFavoriteAdd(String id, InfoQobuzPlaylistLite info) {
        qobuzMyPlaylist.put(id, info);
    }

    public static void playlistFavoriteRemove(String id) {
        qobuzMyPlaylist.remove(id);
    }

    /**
     * Compares against the user id carried in the favorites response; the answer is false until
     * that response has arrived.
     */
    public static boolean isOwner(String id) {
        return qobuzFavoritesId != null && TextUtils.equals(id, qobuzFavoritesId.getUser_id());
    }

    public static boolean isPlaylistFavorite(String id) {
        return qobuzMyPlaylist.containsKey(id);
    }

    /**
     * True only when the playlist is cached, its owner id is non-empty, and that owner id equals
     * the favorites response's user id; false while either cache is missing.
     */
    public static boolean isPlaylistOwner(String id) {
        InfoQobuzPlaylistLite playlistLite = qobuzMyPlaylist.get(id);
        if (playlistLite == null) {
            return false;
        }
        String ownerId = playlistLite.getOwnerId();
        if (!TextUtils.isEmpty(ownerId) && qobuzFavoritesId != null) {
            return TextUtils.equals(qobuzFavoritesId.getUser_id(), ownerId);
        }
        return false;
    }

    /**
     * Requests one page of up to 500 playlists from offset 0 with a cacheTime of 86400 seconds (24
     * * 60 * 60); no further pages are requested. Failures retry exactly as in
     * refreshQobuzFavoritesId.
     */
    public static void refreshQobuzPlaylist() {
        AppMap params = new AppMap();
        params.put("qobuz_manage", "get_user_playlists");
        params.put("limit", 500);
        params.put("offset", 0);
        params.put("cacheTime", 24 * 60 * 60);
        callPlaylists = Http.getQobuzInfo(VitQobuzBaseFragment.NEW_VERSION ? "python/qobuz/get_user_playlists" : "cgi/app.cgi", params, new HraCallback<JsonQobuzPlaylist>() {
            @Override
            public void onSuccess(JsonQobuzPlaylist json) {
                List<InfoQobuzPlaylist> list = json.getList();
                // Cleared only on success, so playlists removed on the server disappear here,
                // while a failed reload keeps the previous entries.
                qobuzMyPlaylist.clear();
                for (InfoQobuzPlaylist playlist : list) {
                    String id = playlist.getId();
                    qobuzMyPlaylist.put(id, new InfoQobuzPlaylistLite(id, playlist.getName(), playlist.getOwnerId()));
                }
            }

            @Override
            public void onDisconnect(int code, String msg, String host) {
                onError(code, msg);
            }

            @Override
            public void onError(int code, String msg) {
                // Retry shortly afterwards unless the view has been destroyed
                new Handler().postDelayed(() -> {
                    if (isDestroyView) {
                        return;
                    }
                    refreshQobuzPlaylist();
                }, 2000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag stops pending retries at their next firing; cancelling ends requests that are
        // still in flight.
        isDestroyView = true;
        try {
            if (callFavorites != null) {
                callFavorites.cancel();
            }
            if (callPlaylists != null) {
                callPlaylists.cancel();
            }
            // Passes the view teardown on to each tab fragment the pager has recorded.
            mAdapter.onDestroyView();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mAdapter.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Adapter for three fixed tabs that also records each instantiated page by position in
     * mFragments, so the parent can reach a live tab directly; destroyItem drops the record before
     * the page is released.
     */
    private class QobuzPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] mTitles = new String[3];
        private final SparseArray<VitQobuzBaseFragment> mFragments;

        public QobuzPagerAdapter(FragmentManager fm) {
            super(fm);
            mTitles[0] = getString(R.string.vit_qobuz_discover);
            mTitles[1] = getString(R.string.vit_qobuz_my_playlists);
            mTitles[2] = getString(R.string.vit_qobuz_my_favorites);
            mFragments = new SparseArray<>();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The base class returns either a fragment restored by the fragment manager or a new
            // one from getItem; it is recorded in both cases.
            VitQobuzBaseFragment fragment = (VitQobuzBaseFragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public VitQobuzBaseFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each tab receives its own position; any unexpected position falls back to the
            // discover tab.
            switch (position) {
                case 1:
                    return VitQobuzMyPlaylistFragment.newInstance(1);
                case 2:
                    return VitQobuzMyFavoritesFragment.newInstance(2);
                case 0:
                default:
                    return VitQobuzDiscoverFragment.newInstance(0);
            }
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        public void onDestroyView() {
            VitQobuzBaseFragment fragment;
            for (int i = 0; i < mFragments.size(); i++) {
                fragment = mFragments.get(i);
                fragment.onDestroyView();
            }
        }

        public void onDestroy() {
            VitQobuzBaseFragment fragment;
            for (int i = 0; i < mFragments.size(); i++) {
                fragment = mFragments.get(i);
                fragment.onDestroy();
            }
        }
    }
}
