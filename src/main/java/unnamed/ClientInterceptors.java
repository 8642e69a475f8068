package unnamed;

import com.google.common.base.Preconditions;
import io.grpc.CallOptions;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

import java.util.Arrays;
import java.util.List;

/**
 * Utility methods for working with {@link ClientInterceptor}.
 *
 */
public final class ClientInterceptors {

    /**
     * Every method is empty. Starting it never invokes the listener, so the caller gets no
     * messages and no close.
     */
    private static final ClientCall<Object, Object> NOOP_CALL = new ClientCall<Object, Object>() {
        @Override
        public void request(int numMessages) {
        }

        @Override
        public void cancel(String message, Throwable cause) {
        }

        @Override
        public void halfClose() {
        }

        @Override
        public void sendMessage(Object message) {
        }

        @Override
        public void start(ClientCall.Listener<Object> responseListener, Metadata headers) {
        }

    };

    /**
     * Wraps a {@link Channel} such that {@link ClientCall}s created by it will
     * be processed by the given {@code interceptors}.
     *
     * @param channel      the underlying channel to intercept.
     * @param interceptors array of interceptors to bind to {@code channel}.
     * @return a wrapped instance of {@code channel}.
     */
    public static Channel intercept(Channel channel, ClientInterceptor... interceptors) {
        // The list keeps the array's order, which decides the wrapping order.
        return intercept(channel, Arrays.asList(interceptors));
    }

    /**
     * Wraps a {@link Channel} such that {@link ClientCall}s created by it will
     * be processed by the given {@code interceptors}.
     *
     * @param channel      the underlying channel to intercept.
     * @param interceptors the interceptors to bind.
     * @return a wrapped instance of {@code channel}.
     */
    public static Channel intercept(Channel channel, List<? extends ClientInterceptor> interceptors) {
        // An empty list returns the channel itself, unwrapped. A null interceptor is rejected when
        // its wrapper is built.
        Preconditions.checkNotNull(channel, "channel");
        // Each interceptor wraps the previous channel, so the last one is outermost and sees
        // newCall first. Example: with [a, b], b runs first, and its next is the channel wrapped
        // by a.
        for (ClientInterceptor interceptor : interceptors) {
            channel = new InterceptorChannel(channel, interceptor);
        }
        return channel;
    }

    /**
     * A wrapper {@link Channel} to apply an interceptor to an underlying {@link Channel}.
     */
    static final class InterceptorChannel extends Channel {
        private final Channel channel;
        private final ClientInterceptor interceptor;

        InterceptorChannel(Channel channel, ClientInterceptor interceptor) {
            this.channel = channel;
            this.interceptor = Preconditions.checkNotNull(interceptor, "interceptor");
        }

        @Override
        public <ReqT, RespT> ClientCall<ReqT, RespT> newCall(
            MethodDescriptor<ReqT, RespT> method, CallOptions callOptions) {
            // The interceptor gets the wrapped channel as next and decides whether and how to call
            // it.
            return interceptor.interceptCall(method, callOptions, channel);
        }

        @Override
        public String authority() {
            // The authority passes through unchanged from the innermost channel.
            return channel.authority();
        }

    }

}
