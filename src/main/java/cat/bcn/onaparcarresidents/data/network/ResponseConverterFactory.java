package cat.bcn.onaparcarresidents.data.network;

import cat.bcn.onaparcarresidents.data.entities.response.ResponseBase;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Converter factory for the wrapped APIs. Every response body is read as a {@link ResponseBase}
 * of the endpoint's declared type and unwrapped by {@link ResponseConverter}; request bodies are
 * written by the Gson factory unchanged.
 */
public class ResponseConverterFactory extends Converter.Factory {
    /**
     * Gson factory that does the actual (de)serialization.
     */
    private final GsonConverterFactory factory;

    /**
     * Class constructor
     *
     * @param factory Gson factory to be wrapped
     */
    public ResponseConverterFactory(GsonConverterFactory factory) {
        this.factory = factory;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The body is parsed as ResponseBase<type>, so the wrapper's data comes back already typed.
        Type wrappedType = TypeToken.getParameterized(ResponseBase.class, type).getType();
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(wrappedType, annotations, retrofit);
        return new ResponseConverter<>((Converter<ResponseBody, ResponseBase<Object>>) converter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies are not wrapped; they go out as plain Gson JSON.
        return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
