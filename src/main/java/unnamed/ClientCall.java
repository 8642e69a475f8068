package unnamed;

import io.grpc.Metadata;
import io.grpc.Status;

/**
 * Provides a mechanism for starting and closing a call, sending outbound messages, and for
 * responding to inbound messages.
 */
public abstract class ClientCall<ReqT, RespT> {

    /**
     * Callbacks for receiving response messages and the completion status of a call.
     */
    public abstract static class Listener<T> {
        /**
         * Both callbacks default to doing nothing, so a listener overrides only the ones it needs.
         */
        public void onMessage(T message) {
        }

        /**
         * Receives the status and trailing metadata that end the call. The default ignores them.
         */
        public void onClose(Status status, Metadata trailers) {
        }

    }

    /**
     * Start a call, using {@code responseListener} for processing response messages.
     *
     * @param responseListener receives response messages
     * @param headers          extra call metadata
     */
    public abstract void start(Listener<RespT> responseListener, Metadata headers);

    /**
     * Requests up to the given number of messages from the call to be delivered to
     * {@link Listener#onMessage(Object)}.
     *
     * @param numMessages the requested number of messages to be delivered to the listener
     */
    public abstract void request(int numMessages);

    /**
     * Close the call for request message sending.
     */
    public abstract void halfClose();

    /**
     * Cancels the call.
     *
     * @param message description of the cancellation, may be {@code null}
     * @param cause   cause of the cancellation, may be {@code null}
     */
    public abstract void cancel(String message, Throwable cause);


    /**
     * Send a request message to the server.
     *
     * @param message message to be sent to the server
     */
    public abstract void sendMessage(ReqT message);


}
