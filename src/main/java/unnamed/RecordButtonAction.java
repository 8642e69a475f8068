/*
 * An RxJava Consumer that ignores the emitted value and calls RecordButtonView.notifyCallback for
 * the button given to its constructor.
 */
package unnamed;

import com.selvanex.teldedex.editorx.board.audio.base.RecordButtonView;
import io.reactivex.functions.Consumer;

public final class RecordButtonAction implements Consumer {
    private final RecordButtonView recordButton;
    
    public RecordButtonAction(RecordButtonView recordButton) {
        this.recordButton = recordButton;
    }
    
    @Override
    public final void accept(Object obj) {
        RecordButtonView.notifyCallback(recordButton);
    }
}
