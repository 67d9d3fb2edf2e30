package com.melvinix.orbiter.vit.view.car;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Links the tabs of the landscape (car) layouts to their pager, as Material's TabLayoutMediator
 * does.
 */
public class TabLayoutMediatorLand extends TabLayoutMediator {

    public TabLayoutMediatorLand(@NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
                                 @NonNull TabConfigurationStrategy tabConfigurationStrategy) {
        super(tabLayout, viewPager, tabConfigurationStrategy);
    }
}
