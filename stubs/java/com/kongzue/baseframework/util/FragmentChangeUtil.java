// Stand-in for Kongzue BaseFramework's FragmentChangeUtil (not served by any registry), written from this app's callers.
package com.kongzue.baseframework.util;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/** The pages of an activity's @FragmentLayout container: one shown, the others hidden. */
public class FragmentChangeUtil {
    private final AppCompatActivity activity;
    private final int containerId;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Fragment> added = new ArrayList<>();

    public FragmentChangeUtil(AppCompatActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void show(int index) {
        Fragment target = fragments.get(index);
        FragmentTransaction t = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment f : added) {
            if (f != target) t.hide(f);
        }
        if (added.contains(target)) {
            t.show(target);
        } else {
            t.add(containerId, target);
            added.add(target);
        }
        t.commitAllowingStateLoss();
    }
}
