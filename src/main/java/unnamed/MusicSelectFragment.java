/*
 * Hosts a two-page music picker, with an online panel at index 0 and a downloaded list at index 1,
 * in a pager tied to a top tab bar, and slides itself out of view when the user backs out or picks
 * a track. Other screens talk to it through EventBus, which it joins in onCreateView and leaves in
 * onDetach. Posted CodeHolder codes drive the delete mode of the child pages. Incoming events
 * switch the delete icon on or off, deliver a picked track to the listener, or pause playback. One
 * MusicPlayerHelper is shared by every handler, and the hidden flag makes picks arrive only while
 * the fragment is visible and resumed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.selvanex.teldedex.common.ui.XYViewPager;
import com.selvanex.teldedex.explorer.ui.TopTabLayout;
import com.selvanex.teldedex.router.explorer.MusicDataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicSelectFragment extends Fragment implements View.OnClickListener {

    /**
     * Set true by closeFragment, onPause and onHiddenChanged(true); while true, SelectableMusic
     * events are dropped.
     */
    private boolean hidden = false;
    private View rootView;
    private EffectPagerAdapter pagerAdapter;

    private TopTabLayout tabLayout;
    private XYViewPager viewPager;

    ImageView rubbishIcon;
    private ImageView backIcon;
    MusicPlayerHelper musicController;
    /**
     * Last result of a DownloadedMusicListEvent: true only when its index was 1, which lets the
     * downloaded page show the delete icon.
     */
    boolean rubbishEnabled;

    /**
     * Last picked track; closeFragment passes its file path to FilePathUtils.checkFile.
     */
    private MusicDataItem selectedItem;
    public MusicSelectCallback listener;

    @Override
    public void onClick(View view) {
        if (view == backIcon) {
            // While delete mode is on, back only leaves it and posts code 0; a second back then
            // closes the fragment.
            if (rubbishIcon != null && rubbishIcon.isSelected()) {
                rubbishIcon.setSelected(false);
                EventBus.getDefault().post(new CodeHolder(0));
            } else {
                closeFragment();
            }
        } else if (view == rubbishIcon) {
            EditorViewAnimations.animateClick(rubbishIcon);
            // Toggles delete mode and posts 1 on entering it and 2 on leaving it; for example, an
            // unselected icon becomes selected and 1 is posted.
            rubbishIcon.setSelected(!rubbishIcon.isSelected());
            EventBus.getDefault().post(new CodeHolder(rubbishIcon.isSelected() ? 1 : 2));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.xiaoying_music_fragment, container, false);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        musicController = new MusicPlayerHelper(activity);
        // The view can be created again while the fragment is still registered, so registering is
        // skipped in that case.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tabLayout = rootView.findViewById(R.id.music_tablayout);
        viewPager = rootView.findViewById(R.id.music_viewpager);
        backIcon = rootView.findViewById(R.id.music_back_icon);
        rubbishIcon = rootView.findViewById(R.id.music_rubbish_icon);
        // Consume touches on the title bar so they don't reach the views below
        ((ViewGroup) rootView.findViewById(R.id.music_title_layout)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        backIcon.setOnClickListener(this);
        rubbishIcon.setOnClickListener(this);
        // With only two pages, a limit of 2 keeps both child fragments alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(2);
        String categoryId = "";
        if (getArguments() != null) {
            categoryId = getArguments().getString("extra_category_id");
        }
        List<MusicPageInfo> list = new ArrayList<>();
        MusicPanelFragment musicPanelFragment = new MusicPanelFragment();
        Bundle args = new Bundle();
        args.putInt("extra_int_type", 2);
        // Only the online page receives the category id; it stays empty when no arguments were
        // given.
        args.putString("extra_category_id", categoryId);
        musicPanelFragment.setArguments(args);
        DownloadedMusicFragment downloadedMusicFragment = new DownloadedMusicFragment();
        Bundle argsDownloaded = new Bundle();
        argsDownloaded.putInt("extra_int_type", 2);
        downloadedMusicFragment.setArguments(argsDownloaded);
        MusicPageInfo firstInfo = new MusicPageInfo(getContext(), R.string.xiaoying_str_online, musicPanelFragment);
        list.add(firstInfo);
        MusicPageInfo secondInfo = new MusicPageInfo(getContext(), R.string.xiaoying_str_template_state_downloaded2, downloadedMusicFragment);
        list.add(secondInfo);
        // Page order matters: onPageSelected and the DownloadedMusicListEvent handler both treat
        // index 1 as the downloaded page.
        pagerAdapter = new EffectPagerAdapter(this, list);
        viewPager.setAdapter(pagerAdapter);
        viewPager.prepare();
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The delete icon appears only on page 1, and only after an DownloadedMusicListEvent event has
                // set rubbishEnabled; on any other page it is also deselected so its selected
                // state never carries over.
                if (position != 1 || !rubbishEnabled) {
                    rubbishIcon.setSelected(false);
                    rubbishIcon.setVisibility(View.GONE);
                } else {
                    rubbishIcon.setVisibility(View.VISIBLE);
                }
                // A tab change stops any preview, and code 0 tells the child pages to leave delete
                // mode.
                if (musicController != null) {
                    musicController.pause();
                }
                EventBus.getDefault().post(new CodeHolder(0));
                MusicSelectFragment.this.getContext();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("tab", position == 0 ? "on_line" : "downloaded");
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadedMusicListEvent indexHolder) {
        int index = viewPager.getCurrentItem();
        rubbishEnabled = indexHolder.index == 1;
        // The icon changes here only while page 1 is showing; on other pages the flag takes effect
        // at the next onPageSelected. For example, an event with index 0 arriving on page 1 hides
        // the icon at once.
        if (index == 1) {
            rubbishIcon.setVisibility(indexHolder.index == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectableMusic selectableMusic) {
        // Picks that arrive while hidden or paused are ignored, so they can't fire the listener or
        // close the fragment.
        if (hidden) {
            return;
        }
        if (rubbishIcon != null && rubbishIcon.isSelected()) {
            rubbishIcon.setSelected(false);
        }
        selectedItem = selectableMusic.musicItem;
        // The listener gets onMusicSelected before closeFragment calls onReset, so both calls
        // arrive in that order.
        if (listener != null && selectedItem != null) {
            listener.onMusicSelected(selectedItem);
        }
        if (musicController != null) {
            musicController.setPaused(true);
        }
        closeFragment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PositionTracker positionTracker) {
        // Only speed 1 acts on this event; every other value is ignored.
        if (positionTracker.speed == 1) {
            if (rubbishIcon != null && rubbishIcon.isSelected()) {
                rubbishIcon.setSelected(false);
            }
            if (musicController != null) {
                musicController.pause();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        hidden = hide;
        // Each page's callback hears of the hide or show, and playback is paused while hidden and
        // unpaused when shown again.
        if (pagerAdapter != null) {
            Iterator<MusicPageInfo> it = pagerAdapter.items.iterator();
            while (it.hasNext()) {
                it.next().callback.onParentHiddenChanged(hide);
            }
        }
        if (musicController != null) {
            musicController.setPaused(hide);
        }
    }

    /**
     * The file check and onReset run even without a fragment manager; only the hidden flag and
     * the transaction depend on it.
     */
    private void closeFragment() {
        if (selectedItem != null) {
            FilePathUtils.checkFile(selectedItem.filePath);
        }
        if (listener != null) {
            listener.onReset();
        }
        if (getFragmentManager() == null) {
            return;
        }
        // Set before the commit, because the hide transaction runs later and picks that arrive
        // meanwhile must already be dropped.
        hidden = true;
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.activity_slide_in_from_top, R.anim.activity_slide_out_to_top)
                .hide(this)
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (musicController != null) {
            musicController.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (musicController != null) {
            musicController.release();
        }
        // After this, no more events reach the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (musicController != null) {
            musicController.pause();
        }
        // Marked hidden so that picks posted while the fragment is paused are dropped; onResume
        // clears the flag.
        hidden = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        hidden = false;
    }
}
