package unnamed;

import io.grpc.CallOptions;
import io.grpc.MethodDescriptor;

/**
 * A virtual connection to an endpoint, on which calls are created.
 */
public abstract class Channel {

    /**
     * Creates a {@link ClientCall} on the channel to the remote operation specified by the
     * given {@code method}.
     */
    public abstract <RequestT, ResponseT> ClientCall<RequestT, ResponseT> newCall(
        MethodDescriptor<RequestT, ResponseT> method, CallOptions callOptions);

    /**
     * The authority of the endpoint this Channel is connecting to.
     */
    public abstract String authority();
}
