/*
 * Declares user-related operations used by the search view model's delegate: binding to and
 * releasing an activity, observing loading and user info, and clearing cached data. User info is
 * wrapped in the nested mutable Optional so a missing user can travel through a BehaviorSubject,
 * which cannot emit null.
 */
package unnamed;

import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentActivity;
import io.reactivex.subjects.BehaviorSubject;

public interface UserContract {
    void bindActivity(FragmentActivity act);

    void release();

    BehaviorSubject<Boolean> getLoadingState();

    BehaviorSubject<Optional<UserInfo>> getUserInfo();

    void clearCache();

    final class Optional<T> {
        /**
         * Public and mutable; equality and hash follow its current value.
         */
        public T data;

        public Optional() {
            // The no-argument form goes through the byte overload and ends with null data.
            this((byte) 0);
        }

        public Optional(byte marker) {
            // Null cannot be a byte, so this resolves to the data constructor and leaves data
            // null.
            this(null);
        }

        public Optional(T data) {
            this.data = data;
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Optional) {
                    Optional optional = (Optional) other;
                    // Two empty Optionals are equal, since null data matches null data.
                    if (Intrinsics.areEqual(this.data, optional.data)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        @Override
        public final int hashCode() {
            T data = this.data;
            // An empty Optional hashes to 0.
            return data != null ? data.hashCode() : 0;
        }

        @Override
        public final String toString() {
            return "Optional(data=" + this.data + ")";
        }
    }
}
