package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final LoginActivity activity;

    @Override
    public final void onClick(View it) {
        // The keyboard is hidden while the window is still up, then the page closes with the slide
        // animation.
        LoginActivity.closeKeyboard(this.activity);
        this.activity.finish();
    }

    CancelClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
