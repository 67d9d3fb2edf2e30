/*
 * Home-screen callbacks for header and more buttons, album open and play actions, and a failure
 * report carrying a play id and message.
 */
package com.melvinix.orbiter.vit.listener;

import com.melvinix.orbiter.vit.info.InfoHraAlbum;

public interface ListenerHraHomeClick {

    void headBtnClick(int playId);

    void moreBtnClick(String link, String title);

    void albumClick(int playId, InfoHraAlbum albums);

    void albumPlay(int playId, InfoHraAlbum albums);

    void albumFailed(int playId, String message);

}
