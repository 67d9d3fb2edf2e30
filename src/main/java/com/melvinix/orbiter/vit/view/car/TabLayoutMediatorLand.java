/*
 * Builds a Material TabLayoutMediator from the given tabs, pager and tab setup, and links them
 * only when attach is called.
 */
package com.melvinix.orbiter.vit.view.car;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Links the tabs of the landscape (car) layouts to their pager through Material's
 * TabLayoutMediator.
 */
public class TabLayoutMediatorLand {

    private final TabLayoutMediator mediator;

    public TabLayoutMediatorLand(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
                                 @NonNull TabLayoutMediator.TabConfigurationStrategy tabConfigurationStrategy) {
        // Building the mediator creates no tabs; attach is what fills the tab layout from the
        // pager's pages.
        mediator = new TabLayoutMediator(tabLayout, viewPager, tabConfigurationStrategy);
    }

    public void attach() {
        mediator.attach();
    }
}
