package unnamed;

final class HintResourceMapper<T, R> implements rix {
    public static final HintResourceMapper INSTANCE = new HintResourceMapper<>();

    @Override
    public final Object apply(Object it) {
        Integer resId = (Integer) it;
        sda.d(resId, "it");
        int resValue = resId;
        // Turns the resource id from AbroadToHintMapper into text using the application's
        // resources.
        String text = ScreenUtils3.getApplication().getResources().getString(resValue);
        sda.b(text, "app.resources.getString(this)");
        return text;
    }
}
