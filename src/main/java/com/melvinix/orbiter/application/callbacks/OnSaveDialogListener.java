package com.melvinix.orbiter.application.callbacks;

/**
 * Entry point for adding an object
 */
public interface OnSaveDialogListener {
    /**
     * Called with the name the user entered for the object being saved.
     */
    void onSaveObject(String name);

    void onCreateNewObject();
}
