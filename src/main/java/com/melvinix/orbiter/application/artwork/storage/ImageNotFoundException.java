package com.melvinix.orbiter.application.artwork.storage;

/**
 * No image for the requested album is stored on this phone yet.
 */
public class ImageNotFoundException extends Exception {

    public ImageNotFoundException(String path) {
        super(path);
    }
}
