/*
 * Retrofit converter factory that turns a zero-length response body into an empty JsonParams and
 * passes every other body to the next converter registered for the same type.
 */
package unnamed;

import retrofit2.Retrofit;
import retrofit2.Converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import okhttp3.ResponseBody;

public final class EmptyBodyConverterFactory extends Converter.Factory {

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looks up the converters registered after this factory, so this factory has to be added
        // before the real body converter.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public final Object convert(ResponseBody responseBody) throws IOException {
                // An unknown length is reported as -1, not 0, so such bodies still go to the
                // delegate.
                return responseBody.contentLength() == 0 ? new JsonParams() : delegate.convert(responseBody);
            }
        };
    }
}
