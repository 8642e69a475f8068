/*
 * Base activity that inflates a subclass layout containing a toolbar, fills in the toolbar's title
 * and back button, tints the status bar with the primary color, and owns a CompositeDisposable
 * tied to the lifecycle. Subclasses supply the layout id and the title. getToolbarTitle is called
 * from this onCreate, so it runs before the rest of a subclass's own onCreate body that follows
 * the super call.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import io.reactivex.disposables.CompositeDisposable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatDelegate;

public abstract class BaseToolbarActivity extends BaseAct{

    static {
      // Runs once when the class loads, so vector drawables from resources work in every subclass.
      AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    protected BaseToolbarActivity() {
    }

    protected abstract int getLayoutId();
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(getLayoutId());

      // The layout must contain R.id.toolbar with tv_title and iv_back inside it, or these lookups
      // fail.
      ViewGroup toolbar = findViewById(R.id.toolbar);
      TextView titleTextView = toolbar.findViewById(R.id.tv_title);
      // The selected state lets a marquee ellipsize, if the layout sets one, scroll a long title.
      titleTextView.setSelected(true);
      titleTextView.setText(getToolbarTitle());
      toolbar.findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

      // Determine if the toolbar color is light or dark
      int colorPrimary = ContextCompat.getColor(this, R.color.colorPrimary);
      boolean isLightToolbar = isLightColor(colorPrimary);

      // Color the status bar; on Android M and above also adjust the status bar icon color
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // Clear translucent flag
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // Add to draw the system bars with a background
        window.setStatusBarColor(colorPrimary);

        View decor = window.getDecorView();
        if (isLightToolbar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          // Replaces all system UI flags with the light-status-bar flag, which gives dark icons on
          // a light bar.
          decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // Set status bar icons to dark
        } else {
          window.peekDecorView().setSystemUiVisibility(0); // Reset systemUiVisibility to default
        }
      }
    }

    public boolean isLightColor(int color) {
      // Weighted sum of the channels: white gives darkness 0 and counts as light, while pure red
      // gives 1 - 0.299 = 0.701 and counts as dark.
      double darkness = 1.0 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
      return darkness < 0.5;
    }

    protected abstract String getToolbarTitle();

    private void onBackClick(View ignore){
      onBackPressed();
    }

    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onStop() {
      super.onStop();
      // clear disposes the current subscriptions but leaves the container usable for new ones
      // after a restart.
      disposables.clear();
    }

    @Override
    public void onDestroy() {
      super.onDestroy();
      // After dispose, the container disposes anything added to it later at once.
      disposables.dispose();
    }

}
