/*
 * Rewrites a Throwable's private detail message through reflection and returns the same object. It
 * appends the lifecycle trail recorded in ActivityLifecycleLogger.messages and then an optional
 * extra message. Any reflection failure is swallowed, and the message stays as it was.
 */
package unnamed;

import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * 获取全局的Message的异常上下文信息
 */
public final class ExceptionMessageUtils {


    public static Throwable appendMessage(Throwable throwable, String message) {
        try {
            String errorMessage;
            // The class chain is searched because detailMessage is declared on Throwable itself,
            // not on its subclasses.
            Field detailMessageField = findField(throwable, "detailMessage");
            if (detailMessageField == null) {
                return throwable;
            }
            detailMessageField.setAccessible(true);
            errorMessage = (String) detailMessageField.get(throwable);
            MessageQueue messages = ActivityLifecycleLogger.messages;
            if (messages != null && messages.size() > 0) {
                // For example, message "boom" with the queued entry "Main-onResume->" and extra
                // "[net]" gives "boom{Main-onResume->}[net]".
                errorMessage = errorMessage + messages.toString();
            }
            if (!TextUtils.isEmpty(message)) {
                errorMessage = errorMessage + message;
            }
            detailMessageField.set(throwable, errorMessage);
        } catch (Exception e) {
            //ignore
        }
        return throwable;
    }

    private static Field findField(Object o, String fieldName) {
        Class clazz = o.getClass();
        // Walks up to Object but does not check it, and returns null when no class in the chain
        // declares the field.
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (Exception e) {
                //ignore
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
