/*
 * Base of the Hra replies in this package, adding vit_status and vit_message to JsonError behind
 * camelCase accessors over snake_case fields.
 */
package com.melvinix.orbiter.vit.json;

public class JsonHraBase extends JsonError {
    private int vit_status;
    private String vit_message;

    public int getVitStatus() {
        return vit_status;
    }

    public void setVitStatus(int vit_status) {
        this.vit_status = vit_status;
    }

    public String getVitMessage() {
        return vit_message;
    }

    public void setVitMessage(String vit_message) {
        this.vit_message = vit_message;
    }
}
