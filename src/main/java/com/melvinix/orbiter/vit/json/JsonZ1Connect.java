/*
 * Carries the connect reply of a Z1 device: player state, MAC address, model, device name, a
 * boolean flag and a nested SATA section. The two nested classes mirror nested objects, and each
 * getter for them returns null unless that field was set.
 */
package com.melvinix.orbiter.vit.json;

/**
 * Answer of vitos_player=connect on the Z1 series. vitos_player.status: 0 running, 1 stopped,
 * other not installed; its message is the player version.
 */
public class JsonZ1Connect extends JsonBase {
    private Player vitos_player;
    private String mac;
    private String model;
    private String device_name;
    private boolean h05;
    private Sata sata;

    public Player getVitos_player() {
        return vitos_player;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getDevice_name() {
        return device_name;
    }

    public boolean isH05() {
        return h05;
    }

    public Sata getSata() {
        return sata;
    }

    /**
     * Plain holder for the player's status and message; an int status that was never set stays 0,
     * which reads as running.
     */
    public static class Player {
        private int status;
        private String message;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Wraps a single sdb entry and nothing else.
     */
    public static class Sata {
        private InfoSdb sdb;

        public InfoSdb getSdb() {
            return sdb;
        }
    }
}
