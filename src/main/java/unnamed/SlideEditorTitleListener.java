package unnamed;

/**
 * Title bar listener of the slideshow screens, which name the buttons by what they do: back exits
 * (or cancels), publish exports (or completes), the draft button saves a draft (or closes).
 * Each click calls each of its names once; a screen overrides the ones it uses.
 */
public abstract class SlideEditorTitleListener implements TitleListener {
    @Override
    public void onBackClick() {
        onExit();
        onCancel();
    }

    @Override
    public void onPublishClick() {
        onExport();
        onComplete();
    }

    @Override
    public void onDraftClick() {
        onSaveDraft();
        onClose();
    }

    public void onExit() {
    }

    public void onCancel() {
    }

    public void onExport() {
    }

    public void onComplete() {
    }

    public void onSaveDraft() {
    }

    public void onClose() {
    }
}
