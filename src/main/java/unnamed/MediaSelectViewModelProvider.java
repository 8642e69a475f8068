/*
 * A Kotlin lazy initializer for EeyefulTitleBar. invoke turns the context into a FragmentActivity
 * through ScreenUtils3 and returns MediaPickerViewModel from that activity's ViewModelProvider.
 * Because the provider returns one instance per activity for a given class, title bars in the same
 * activity share it.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MediaSelectViewModelProvider extends Lambda implements Function0 {
    final Context context;

    public final Object invoke() {
        MediaPickerViewModel viewModel = new ViewModelProvider(ScreenUtils3.INSTANCE.toFragmentActivity(this.context)).get(MediaPickerViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(contex…ewModel::class.java\n    )");
        return (MediaPickerViewModel) viewModel;
    }

    MediaSelectViewModelProvider(Context context) {
        super(0);
        this.context = context;
    }
}
