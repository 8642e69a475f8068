/*
 * ClickBinder callback that dismisses the dialog it holds; the clicked object is ignored.
 */
package unnamed;

final class VideoNotFoundDialogDismissCallback implements ClickBinder.ClickListener
{
    private final VideoNotFoundDialog dialog;

    public VideoNotFoundDialogDismissCallback(VideoNotFoundDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(Object o)
    {
        dialog.dismiss();
    }
}
