package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.ViewGroup;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;

public interface TodoEditorView extends BaseListener {
    void applyTodoParams(TODOParamModel todoParamModel);

    FragmentActivity getEditorActivity();

    boolean isEditable();

    boolean isPlaying();

    boolean isReady();

    void onBackPressed();

    void setMode(int i);

    void setProgress(int i);

    void showLoading();

    ViewGroup getContainer();
}
