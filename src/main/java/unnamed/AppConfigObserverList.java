package unnamed;

import com.selvanex.teldedex.router.app.config.AppConfigObserver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AppConfigObserverList — 应用配置变化观察者列表
 *
 * 管理 AppConfigObserver 监听者列表，
 * 当配置数据发生变化时通过 notifyObservers 通知所有观察者。
 */
final class AppConfigObserverList {

    /** 观察者列表（使用 CopyOnWriteArrayList 保证线程安全，支持遍历时添加/删除） */
    CopyOnWriteArrayList<AppConfigObserver> observers = new CopyOnWriteArrayList<>();

    /**
     * 通知所有观察者配置已变化（类型 2）
     *
     * @param newConfig 新的配置数据 JSON 字符串
     */
    final void notifyObservers(String newConfig) {
        // The loop iterates over a snapshot of the list, so observers added or removed during this
        // pass do not affect it.
        for (AppConfigObserver observer : observers) {
            observer.onChange(2, newConfig);
        }
    }
}
