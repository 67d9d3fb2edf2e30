/*
 * Wraps an audio input mode reply and maps its inputmode string onto a numeric index.
 */
package com.melvinix.orbiter.vit.json;

public class JsonAudioIn extends JsonBase {

    private AudioIn data;
    private String message;

    /**
     0 LocalUSB
     1 ExternalUSB
     */
    public int getIndex(){
        // Matching ignores case, so "localusb" also gives 0; a null or unrecognised mode gives -1,
        // since equalsIgnoreCase on a constant is false for null.
        String audioIn = getData().getInputmode();
        if("LocalUSB".equalsIgnoreCase(audioIn)){
            return 0;
        }else if("ExternalUSB".equalsIgnoreCase(audioIn)){
            return 1;
        }else {
            return -1;
        }
    }

    public AudioIn getData() {
        // Never returns null, so getIndex cannot fail on a missing data object; the fallback
        // AudioIn is not stored, so values set on it are lost.
        if(null == data){
            return new AudioIn();
        }else {
            return data;
        }
    }

    public void setData(AudioIn data) {
        this.data = data;
    }

    public static class AudioIn {
        /**
         * inputmode : LocalUSB
         */

        private String inputmode;

        public String getInputmode() {
            return inputmode;
        }

        public void setInputmode(String inputmode) {
            this.inputmode = inputmode;
        }
    }
}
