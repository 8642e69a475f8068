package unnamed;

import com.google.gson.JsonElement;

import io.reactivex.Single;

/**
 * The pay server's charge call: makes the signed order a pay app needs for a request.
 */
public interface PayService {
    Single<JsonElement> charge(PayRequest request);
}
