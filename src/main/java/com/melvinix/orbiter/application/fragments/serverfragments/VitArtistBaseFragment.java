/*
 * Shows one artist: a header with the name and a favorite star, and a two-tab pager whose pages
 * list that artist's tracks and albums. The favorite state is read once from VitApplication in
 * onCreate and then flipped locally whenever the star or changeFavorite adds or removes the
 * artist's entry in the artist favorites playlist. The pager adapter records each live page
 * fragment by position, so selecting a tab can hand that page the artist title. When isSearch is
 * set the header and path title stay hidden and favorite changes are also pushed to the host's
 * title.
 */
package com.melvinix.orbiter.application.fragments.serverfragments;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvinix.orbiter.R;
import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.application.callbacks.FragmentCallback;
import com.melvinix.orbiter.mpdservice.handlers.serverhandler.MPDQueryHandler;

public class VitArtistBaseFragment extends VitBaseFragment {

    public final static String  ARG_TITLE = "ARG_ARTIST_TITLE";

    protected String mArtistTitle;
    protected boolean isFavorite;
    /**
     * Read by initView and by the page factory, so it must be set before onCreateView runs; the
     * details subclass sets it to false in onAttach.
     */
    protected boolean isSearch;

    private SearchPagerAdapter mAdapterPager;

    /**
     * Path title text captured after showPathTitle fills it and passed on to both pages; stays
     * null in search mode.
     */
    private String pathShow;

    //====================================================================
    //   Fragment Life Cycle
    //====================================================================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mArtistTitle = bundle.getString(ARG_TITLE);
            isFavorite = VitApplication.isFavoriteArtist(mArtistTitle);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            fragmentCallback = (FragmentCallback) context;
        } catch (ClassCastException e) {
            // A host that does not implement FragmentCallback leaves the field null;
            // changeFavorite checks for that before using it.
            fragmentCallback = null;
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VitArtistBaseFragment.
     */
    public static VitArtistBaseFragment newInstance() {
        return new VitArtistBaseFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept, so the header and pager are set up on the first call only.
        if (null == inflate) {
            inflate = inflater.inflate(R.layout.vit_fragment_file_artist, container, false);

            initView();
        }

        return inflate;
    }


    //====================================================================
    //   View
    //====================================================================

    protected void initView() {
        if (!isSearch) {
            findViewById(R.id.vit_files_title_layout).setVisibility(View.VISIBLE);

            showPathTitle();

            findViewById(R.id.vit_files_artist_head).setVisibility(View.VISIBLE);
            findViewById(R.id.vit_files_artist_line).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.vit_files_artist_title)).setText(mArtistTitle);

            ImageView fav = findViewById(R.id.vit_files_artist_favorite);
            fav.setImageResource(isFavorite ? R.mipmap.vit_music_favorite_on : R.mipmap.vit_music_favorite_off);
            fav.setOnClickListener(view -> {
                // Same entry format as changeFavorite, so both add and remove the same playlist
                // item.
                String url = "http://###" + mArtistTitle + "###";
                if (isFavorite) {
                    MPDQueryHandler.playlistRemoveUrl(".silentangel_favorites_artists", url);
                } else {
                    MPDQueryHandler.playlistAddUrl(".silentangel_favorites_artists", url);
                }

                // The flag and icon flip right after the request is sent, without waiting for the
                // server's answer.
                isFavorite = !isFavorite;
                fav.setImageResource(isFavorite ? R.mipmap.vit_music_favorite_on : R.mipmap.vit_music_favorite_off);
            });

            // Must follow showPathTitle, which finds the text view and fills it with the path.
            pathShow = mPathText.getText().toString();
        }

        ViewPager viewPager = findViewById(R.id.vit_qobuz_search_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getFragment reaches only pages currently instantiated; the selected page
                // receives the artist title.
                mAdapterPager.getFragment(position).pageSelected(mArtistTitle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        TabLayout tabLayout = inflate.findViewById(R.id.vit_qobuz_search_tab);
        // The page listener above reads mAdapterPager only when a page is selected, which comes
        // after this assignment and setAdapter.
        mAdapterPager = new SearchPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapterPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Sets the favorite to a given value rather than toggling: true adds the playlist entry, false
     * removes it; unlike the star click it leaves the header icon as it is.
     */
    public void changeFavorite(boolean isFav) {
        String url = "http://###" + mArtistTitle + "###";
        if (isFav) {
            MPDQueryHandler.playlistAddUrl(".silentangel_favorites_artists", url);
        } else {
            MPDQueryHandler.playlistRemoveUrl(".silentangel_favorites_artists", url);
        }

        isFavorite = isFav;

        // In search mode the host shows the favorite in its own title, so it is updated there when
        // a callback exists.
        if (isSearch && null != fragmentCallback) {
            fragmentCallback.setupTitleFavorite(mArtistTitle, isFavorite);
        }
    }

    private class SearchPagerAdapter extends FragmentStatePagerAdapter {

        private final String[] mTitles;

        private final SparseArray<VitSearchChildFragment> mFragments;

        public SearchPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);

            mTitles = new String[2];
            mTitles[0] = getString(R.string.vit_tidal_search_tracks);
            mTitles[1] = getString(R.string.vit_tidal_search_albums);

            mFragments = new SparseArray<>();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            VitSearchChildFragment fragment = (VitSearchChildFragment)super.instantiateItem(container, position);

            // Every instantiated page, including one restored by the fragment manager, is recorded
            // so getFragment can reach it; the cast expects each page to be a
            // VitSearchChildFragment.
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removed before the page is torn down so getFragment returns null for it afterward.
            mFragments.remove(position);

            super.destroyItem(container, position, object);
        }

        public VitSearchChildFragment getFragment(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int pos) {
            // Position 1 is the albums page and any other position the tracks page; only the
            // tracks page receives the artist title, while both get the crumb list and path text.
            if (1 == pos) {
                return VitSearchArtistAlbumFragment.newInstance(isSearch, mPathList, pathShow);
            } else {
                return VitSearchArtistTracksFragment.newInstance(isSearch, mArtistTitle, mPathList, pathShow);
            }
        }

        @Override
        public int getCount() {
            // Two titles, so the pager has exactly two pages.
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
