/*
 * Holds a power-save setting under data and maps it to a number of minutes and to a choice index.
 * getTime and getIndex both read through getData. When data is absent, getData gives a default
 * AudioIn that is enabled with 10 minutes.
 */
package com.melvinix.orbiter.vit.json;

public class JsonScreen extends JsonBase {

    public static class AudioIn{
        /**
         * Kept as a string. Only a case-insensitive "false" means off, so any other value,
         * including null, means on.
         */
        private String power_save_enable = "true";
        private int power_save_timeout_min = 10;

        public String getPower_save_enable() {
            return power_save_enable;
        }

        public void setPower_save_enable(String power_save_enable) {
            this.power_save_enable = power_save_enable;
        }

        public int getPower_save_timeout_min() {
            return power_save_timeout_min;
        }

        public void setPower_save_timeout_min(int power_save_timeout_min) {
            this.power_save_timeout_min = power_save_timeout_min;
        }
    }

    private AudioIn data;

    private String message;

    public int getTime() {
        AudioIn data_this = getData();

        // 0 means power save is off. For example, "FALSE" gives 0, and "true" with 5 minutes gives
        // 5.
        return "false".equalsIgnoreCase(data_this.getPower_save_enable()) ? 0 : data_this.getPower_save_timeout_min();
    }

    /**
     * Index order: 0 is off, then 1, 2, 3 and 4 for 1, 5, 10 and 30 minutes. Any other number of
     * minutes also gives 3, so 15 minutes gives 3.
     */
    public int getIndex(){
        AudioIn data_this = getData();
        String power_save_enable = data_this.getPower_save_enable();
        int index;
        if ("false".equalsIgnoreCase(power_save_enable)) {
            //OFF
            index = 0;
        }else{
            int power_save_timeout_min = data_this.getPower_save_timeout_min();
            if(30 == power_save_timeout_min){
                index = 4;
            }else if(5 == power_save_timeout_min){
                index = 2;
            }else if(1 == power_save_timeout_min){
                index = 1;
            } else{
                //10
                index = 3;
            }
        }
        return index;
    }

    public AudioIn getData() {
        return data == null ? new AudioIn() : data;
    }

    public void setData(AudioIn data) {
        this.data = data;
    }
}
