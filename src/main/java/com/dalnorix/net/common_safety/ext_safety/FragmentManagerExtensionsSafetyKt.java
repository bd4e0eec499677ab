/*
 * Extension helper for FragmentManager, called with the manager as its receiver. It looks one
 * level into the primary navigation fragment and returns that fragment's first child fragment.
 */
package com.dalnorix.net.common_safety.ext_safety;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentManagerExtensionsSafetyKt {
    /**
     * Returns the first child of the primary navigation fragment. Returns null if that fragment or its
     * child list is absent.
     */
    public static final Fragment getCurrentNavigationFragment(FragmentManager fragmentManager) {
        FragmentManager childFragmentManager;
        List<Fragment> fragments;
        Intrinsics.checkNotNullParameter(fragmentManager, "<this>");
        Fragment primaryNavigationFragment = fragmentManager.getPrimaryNavigationFragment();
        if (primaryNavigationFragment == null || (childFragmentManager = primaryNavigationFragment.getChildFragmentManager()) == null || (fragments = childFragmentManager.getFragments()) == null) {
            return null;
        }
        // Unlike a missing fragment, an empty child list does not become null: a primary fragment
        // with no children throws NoSuchElementException, so callers must handle that case
        // separately.
        if (fragments.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return fragments.get(0);
    }
}
