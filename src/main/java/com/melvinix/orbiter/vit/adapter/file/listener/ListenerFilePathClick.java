/*
 * Receives a tapped path row's position and its fragment back stack.
 */
package com.melvinix.orbiter.vit.adapter.file.listener;

import com.melvinix.orbiter.application.fragments.FragmentBackStack;

public interface ListenerFilePathClick {

    void itemClick(int layoutPosition, FragmentBackStack stack);
}
