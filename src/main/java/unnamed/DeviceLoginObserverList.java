/*
 * Holds the registered device login observers in a copy-on-write list. addObserver throws a
 * NullPointerException on null and skips an observer already present, as judged by equals.
 */
package unnamed;

import com.selvanex.teldedex.router.app.device.DeviceLoginObserver;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DeviceLoginObserverList — 设备登录状态观察者列表
 *
 * 管理 DeviceLoginObserver 监听者列表。
 */
final class DeviceLoginObserverList {

    /** 观察者列表（CopyOnWriteArrayList 保证线程安全） */
    CopyOnWriteArrayList<DeviceLoginObserver> observers = new CopyOnWriteArrayList<>();

    /**
     * 添加登录状态观察者。
     * 已存在的观察者不会重复添加。
     *
     * @param observer 要添加的观察者
     */
    final void addObserver(DeviceLoginObserver observer) {
        Objects.requireNonNull(observer);
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }
}
