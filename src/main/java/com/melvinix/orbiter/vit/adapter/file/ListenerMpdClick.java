/*
 * Callback contract for taps on directory rows, file rows and the list header's play control.
 */
package com.melvinix.orbiter.vit.adapter.file;

import com.melvinix.orbiter.mpdservice.mpdprotocol.mpdobjects.MPDDirectory;

public interface ListenerMpdClick {
	void dirClick(int postion, MPDDirectory info);

	void fileClick(int postion, String uri, int uuId);

	void headClick(boolean play);
}
