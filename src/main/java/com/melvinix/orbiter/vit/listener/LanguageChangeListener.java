/*
 * Single no-argument callback through which implementers receive notice of a language change.
 */
package com.melvinix.orbiter.vit.listener;

public interface LanguageChangeListener {

    void onLanguageChanged();

}
