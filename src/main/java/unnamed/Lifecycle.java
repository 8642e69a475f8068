/*
 * Abstract lifecycle owner with observer registration, a current state, and the state and event
 * enums that step between states. Event.upFrom and downFrom give the event that moves one step up
 * or down from a state, and targetState gives the state an event leads to.
 */
package unnamed;


import androidx.lifecycle.LifecycleObserver;
import java.util.concurrent.atomic.AtomicReference;

public abstract class Lifecycle {
    AtomicReference<Object> observers = new AtomicReference<>();

    public abstract void addObserver(LifecycleObserver observer);

    public abstract void removeObserver(LifecycleObserver observer);

    public abstract State currentState();

    public enum Event {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY;

        /**
         * Returns null for INITIALIZED and DESTROYED, which have no lower step. For example,
         * downFrom(RESUMED) is ON_PAUSE, whose target state is STARTED.
         */
        public static Event downFrom(State state) {
            switch (state) {
                case CREATED:
                    return ON_DESTROY;
                case STARTED:
                    return ON_STOP;
                case RESUMED:
                    return ON_PAUSE;
                default:
                    return null;
            }
        }

        /**
         * Returns null for RESUMED, the top state, and for DESTROYED.
         */
        public static Event upFrom(State state) {
            switch (state) {
                case INITIALIZED:
                    return ON_CREATE;
                case CREATED:
                    return ON_START;
                case STARTED:
                    return ON_RESUME;
                default:
                    return null;
            }
        }

        public final State targetState() {
            switch (this) {
                case ON_CREATE:
                case ON_STOP:
                    return State.CREATED;
                case ON_START:
                case ON_PAUSE:
                    return State.STARTED;
                case ON_RESUME:
                    return State.RESUMED;
                case ON_DESTROY:
                    return State.DESTROYED;
                // ON_ANY maps to no state, so it falls through to the exception.
                case ON_ANY:
                    break;
            }
            throw new IllegalArgumentException(this + " has no target state");
        }
    }

    public enum State {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED;

        /**
         * Relies on declaration order: STARTED.isAtLeast(CREATED) is true because STARTED is
         * declared later.
         */
        public final boolean isAtLeast(State state) {
            return compareTo(state) >= 0;
        }
    }
}
