/*
 * Runnable carrying a mapper and its config list onto the main thread; its run() body is empty.
 */
package unnamed;

import java.util.List;

final class ConfigLoadedNotifier implements Runnable {

    final ConfigResponseMapper mapper;

    final List configs;

    ConfigLoadedNotifier(ConfigResponseMapper mapper, List configs) {
        this.mapper = mapper;
        this.configs = configs;
    }

    @Override
    public final void run() {
    }
}
