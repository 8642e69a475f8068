package unnamed;

import com.selvanex.teldedex.editorx.player.EditorPlayerView;

/**
 * 播放器控制
 *
 */
public interface EditorPlayerModule extends KitPanel {

    /**
     * 工程操作
     */
    com.selvanex.mobile.engine.project.player.PlayerApi getEngineProject();

    /**
     * 预览view
     */
    void setPlayerSize(int i, int i1);

    /**
     * 播放状态监听
     *
     * @param listener
     */
    void setPlayerListener(EditorPlayer.Callback listener);


    /**
     * 播放器view
     *
     * @return
     */
    EditorPlayerView getPlayerView();

    /**
     * 资源释放，避免泄漏
     */
    void release();
}
