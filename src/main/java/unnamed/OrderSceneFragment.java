/*
 * Hosts the clip order tab as an editor component. It builds the tab with a provider that returns
 * the component's current project, begins an engine session when a project is set, and listens for
 * engine results only while active. Saving goes through updateOrder: it asks for confirmation when
 * the order changed, commits the session on confirm, and calls activate on each path where the tab
 * exists.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.HashMap;

/**
 * 一级排序视图
 */
public final class OrderSceneFragment extends EditorComponent {

    ClipOrderTab orderView;
    /**
     * Player control callback; each trigger runs updateOrder.
     */
    private EditorPlayerControl.Callback listener = new EditorPlayerControl.Callback() {
        @Override
        public final void onTriggered() {
            updateOrder();
        }
    };

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public final View createView() {
        return orderView;
    }

    @Override
    public final void setProject(ProjectHandle project) {
        super.setProject(project);
        if (orderView != null) {
            // A session is begun only before the tab's first activate, while the list is refreshed
            // on every project set.
            if (!orderView.modified && orderView.provider.getProject() != null) {
                orderView.provider.getProject().getEngineInfo().beginSession(orderView.tabTag);
            }
            orderView.refreshData();
        }
    }

    @Override
    public final boolean hasUnsavedChanges() {
        // Reports true after starting updateOrder, even when nothing changed.
        updateOrder();
        return true;
    }

    @Override
    public final void release() {
        clipManager.unregister();
        listener = null;
    }


    @Override
    public final void onActivate() {
        if (orderView != null) {
            if (orderView.provider.getProject() != null) {
                // engineListener is added here and removed in onDeactivate, so undo results reach
                // the list only while the component is active.
                orderView.provider.getProject().addStateListener(orderView.engineListener);
            }
            if (orderView.provider.getProject() != null) {
                orderView.refreshData();
            }
        }
    }

    @Override
    public final void onDeactivate(Object payload) {
        if (orderView != null) {
            if (orderView.provider.getProject() != null) {
                orderView.provider.getProject().removeStateListener(orderView.engineListener);
            }
        }
    }

    public OrderSceneFragment(HashMap<Class, Object> serviceMapping) {
        super(serviceMapping);
        // The provider reads project at each call, so the tab sees projects set after
        // construction.
        orderView = new ClipOrderTab(boardManager, context, new ClipOrderTab.ProjectProvider() {
            @Override
            public final ProjectHandle getProject() {
                return project;
            }
        });
        clipManager.register(listener);
    }

    /**
     * 更新排序结果
     */
    final boolean updateOrder() {
        EditorBehaviorLog.logEnter("\u6392\u5e8f");
        if (orderView != null) {
            if (orderView.hasDataChanged()) {
                SaveConfirmDialog.show(context, new SaveConfirmDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        if (orderView != null) {
                            if (orderView.provider.getProject() != null) {
                                // The commit has to come before activate, because activate ends
                                // the session.
                                orderView.provider.getProject().getEngineInfo().commitSession(orderView.tabTag);
                            }
                            orderView.activate();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel ends the session without committing it.
                        orderView.activate();
                    }
                });
                // True only when the dialog was shown; the save then finishes in its callbacks.
                return true;
            } else {
                orderView.activate();
                return false;
            }
        }
        return false;
    }

}
