/*
 * Receives the entered text once a text dialog has finished.
 */
package com.melvinix.orbiter.application.callbacks;

public interface TextDialogCallback {
    void onFinished(String inputRes);
}
