/*
 * Lets a caller hand a server profile over to be edited.
 */
package com.melvinix.orbiter.application.callbacks;

import com.melvinix.orbiter.mpdservice.profilemanagement.MPDServerProfile;

public interface ProfileManageCallbacks {

    void editProfile(MPDServerProfile profile);
}
