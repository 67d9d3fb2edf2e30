/*
 * Holds a tier string and tests whether it names the free tier.
 */
package com.melvinix.orbiter.vit.tunein.info;

public class InfoItemPropertiesTier {
    private String Tier;

    public String getTier() {
        return Tier;
    }

    public void setTier(String tier) {
        Tier = tier;
    }

    public boolean isFree(){
        // Case is ignored, and a null tier yields false rather than throwing.
        return "Free".equalsIgnoreCase(getTier());
    }
}
