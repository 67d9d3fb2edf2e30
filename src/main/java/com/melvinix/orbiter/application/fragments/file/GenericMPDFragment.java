package com.melvinix.orbiter.application.fragments.file;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

/**
 * MPD列表界面的基类, 通过Loader加载数据
 * base of the MPD list fragments: the files fragment base plus the loader callbacks
 *
 * @param <T> 加载的数据 loaded data
 */
public abstract class GenericMPDFragment<T> extends VitBaseFragment implements LoaderManager.LoaderCallbacks<T> {

	/**
	 * 加载数据
	 * load data (subclasses start their loaders here)
	 */
	protected void initData() {
	}

	@NonNull
	@Override
	public abstract Loader<T> onCreateLoader(int id, @Nullable Bundle args);

	@Override
	public void onLoadFinished(@NonNull Loader<T> loader, T data) {
	}

	@Override
	public void onLoaderReset(@NonNull Loader<T> loader) {
	}
}
