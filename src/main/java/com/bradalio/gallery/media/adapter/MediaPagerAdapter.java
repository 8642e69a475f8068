/*
 * Serves the pager one page per fragment in the given list, in list order, keeping the list by
 * reference so its size and contents decide the pages.
 */
package com.bradalio.gallery.media.adapter;

import androidx.fragment.app.Fragment;

import java.util.List;

import com.bradalio.gallery.media.MediaGridFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class MediaPagerAdapter extends FragmentPagerAdapter {
    private final List<MediaGridFragment> fragments;

    public MediaPagerAdapter(FragmentManager fm, List<? extends MediaGridFragment> fragmentList) {
        super(fm);
        this.fragments = (List<MediaGridFragment>) fragmentList;
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // position must be between 0 and getCount() - 1, otherwise List.get throws.
        return this.fragments.get(position);
    }
}
