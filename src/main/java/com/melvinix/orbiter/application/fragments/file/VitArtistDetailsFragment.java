/*
 * Opens an artist's details from a title put into the arguments, forces non-search mode so the
 * full header with the favorite button is shown, and asks the host to reset its title on every
 * resume.
 */
package com.melvinix.orbiter.application.fragments.file;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 艺术家详情界面 - 有查看收藏按钮
 * has favorite
 */
public class VitArtistDetailsFragment extends VitArtistBaseFragment {
	
	public static VitArtistDetailsFragment newInstance(String title) {
		VitArtistDetailsFragment fragment = new VitArtistDetailsFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		isSearch = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		fragmentCallback.setupTitle(null, true);
	}
}
