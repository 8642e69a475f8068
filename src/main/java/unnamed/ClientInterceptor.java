package unnamed;

import io.grpc.CallOptions;
import io.grpc.MethodDescriptor;

/**
 * An interface to intercept the creation of client calls.
 */
public interface ClientInterceptor {
    /**
     * Intercept {@link ClientCall} creation by the {@code next} {@link Channel}.
     *
     * @param method      the remote method to be called.
     * @param callOptions the runtime options to be applied to this call.
     * @param next        the channel which is being intercepted by this interceptor.
     * @return the call object for the remote operation.
     */
    <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(
        MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next);
}
