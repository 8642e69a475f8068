package unnamed;

import com.selvanex.teldedex.router.editor.EditorIntentInfo2;

/**
 * EditorIntent provider
 *
 */
public interface EditorIntentProvider extends KitPanel {
    /**
     * provide editorIntentInfo
     */
    EditorIntentInfo2 getEditorIntentInfo();
}
