package com.melvinix.orbiter.mpdservice.profilemanagement;

/**
 * Where the MPD server of a player listens. The app builds it from the saved player's address.
 */
public class MPDServerProfile {
    /**
     * MPD's usual port, used by the player.
     */
    public static final int DEFAULT_PORT = 6600;

    private final String mHostname;
    private final String mPassword;
    private final int mPort;

    public MPDServerProfile(String hostname, String password, int port) {
        mHostname = hostname;
        mPassword = password;
        mPort = port;
    }

    public String getHostname() {return mHostname;}
    public String getPassword() {return mPassword;}
    public int getPort() {return mPort;}
}
