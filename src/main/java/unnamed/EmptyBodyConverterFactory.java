package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class EmptyBodyConverterFactory extends BodyConverter.Factory {

    @Override
    public final BodyConverter<ResponseBody, ?> responseConverter(Type type, Annotation[] annotations, RetrofitClient retrofit) {
        // The lookup starts after this factory, so the delegate is the next converter in the chain
        // rather than this one again.
        final BodyConverter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new BodyConverter<ResponseBody, Object>() {
            @Override
            public final Object convert(ResponseBody responseBody) throws IOException {
                // Only a length of exactly 0 yields an empty JsonParams. Any other value,
                // including a negative "unknown" length, goes to the delegate.
                return responseBody.contentLength() == 0 ? new JsonParams() : delegate.convert(responseBody);
            }
        };
    }
}
