package unnamed;

import android.content.Context;

final class MediaSelectViewModelProvider extends Lambda implements Function0 {
    final Context context;

    /**
     * Invoked by the lazy delegate on first access. It obtains MediaPickerViewModel from the
     * FragmentActivity behind context.
     */
    public final Object a() {
        ViewModelX viewModel = new ViewModelProvider2(ScreenUtils3.toFragmentActivity(this.context)).get(MediaPickerViewModel.class);
        Intrinsics.b(viewModel, "ViewModelProvider(contex…ewModel::class.java\n    )");
        return (MediaPickerViewModel) viewModel;
    }

    MediaSelectViewModelProvider(Context context) {
        super(0);
        this.context = context;
    }
}
