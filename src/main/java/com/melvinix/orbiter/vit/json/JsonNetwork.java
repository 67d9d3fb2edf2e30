/*
 * Holds one InfoNetwork value on top of JsonBase; the getter returns null until a value is set.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoNetwork;

public class JsonNetwork extends JsonBase {

    private InfoNetwork network;

    public InfoNetwork getNetwork() {
        return network;
    }

    public void setNetwork(InfoNetwork network) {
        this.network = network;
    }
}
