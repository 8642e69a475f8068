package unnamed;

import io.reactivex.functions.Function;
import retrofit2.Retrofit;

/**
 * Stateless, so one shared instance serves every call. The input must be a Retrofit client.
 */
public final class TutorialVideoApiMapper implements Function {
    public static final TutorialVideoApiMapper instance = new TutorialVideoApiMapper();

    @Override
    public final Object apply(Object api) {
        return (TutorialVideoApi) ((Retrofit) api).create(TutorialVideoApi.class);
    }
}
