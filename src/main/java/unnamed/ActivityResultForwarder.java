/*
 * Package-private callback that passes every activity result to its delegate unchanged, with no
 * filtering.
 */
package unnamed;

final class ActivityResultForwarder implements ResultCallback3<ActivityResultData> {

    private final ResultCallback3<ActivityResultData> delegate;

    public ActivityResultForwarder(ResultCallback3<ActivityResultData> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(ActivityResultData result) {
        delegate.onResult(result);
    }
}
