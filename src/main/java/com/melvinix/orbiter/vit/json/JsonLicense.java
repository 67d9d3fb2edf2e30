/*
 * Supplies the license service's base address and the relative paths for applying for and
 * validating a license.
 */
package com.melvinix.orbiter.vit.json;

import com.melvinix.orbiter.vit.info.InfoDevices;
import com.melvinix.orbiter.vit.tools.ToolSave;

public class JsonLicense {
    public static String getUrlBase(){
        // Uses the test base only when a stored device reports isOdmH07; no stored device, or any
        // other device, gets the regular base.
        InfoDevices infoDevice = ToolSave.getInfoDevice();
        if(null == infoDevice){
            return urlBase;
        }else if(infoDevice.isOdmH07()){
            return urlBaseTest;
        }else {
            return urlBase;
        }
    }

    public static final String urlRequest = "vitos/v1/license/apply";
    public static final String urlVerify = "vitos/v1/license/validate";

    private static final String urlBase = "https://api.vendor.example";
    private static final String urlBaseTest = "https://api-test.vendor.example";
}
