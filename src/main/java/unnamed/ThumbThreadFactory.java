/*
 * Names each new thread ThumbN-<n>, taking n from ThumbExecutors.threadCount and then raising it
 * by one; with the int default of 0, the first thread is ThumbN-0.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ThumbThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable r) {
        StringBuilder sb = new StringBuilder();
        sb.append("ThumbN-");
        int index = ThumbExecutors.threadCount;
        ThumbExecutors.threadCount = index + 1;
        return new Thread(r, sb.append(index).toString());
    }
}
