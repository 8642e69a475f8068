/*
 * String queue whose toString joins the entries in iteration order inside braces, for example
 * "{A-onCreate->A-onResume->}", or "{}" when it is empty.
 */
package unnamed;

import java.util.Iterator;

public final class MessageQueue extends AbstractMessageQueue<String> {

    @Override
    public final String toString() {
        Iterator<String> iterator = iterator();
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            sb.append(iterator.next());
        }
        return "{" + sb.toString() + "}";
    }
}
