package unnamed;

import com.selvanex.teldedex.router.editor.EditorIntentInfo;

/**
 * EditorIntent provider
 *
 */
public interface EditorIntentProvider extends KitPanel {
    /**
     * provide editorIntentInfo
     */
    EditorIntentInfo getEditorIntentInfo();
}
