package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

/**
 * Ad work tied to a fragment: an ad view loaded for it, and a pending show when it resumes.
 */
public interface AdFragmentHandler {
	Observable<View> loadAdAsync(Fragment fragment);

	void onFragmentResumed(Fragment fragment);

	void schedulePendingShow();
}
