package cat.bcn.onaparcarresidents.data.network;

import cat.bcn.onaparcarresidents.data.entities.response.ResponseBase;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Class designed to process response converions and check for internal errors. The server wraps every response in a {@link ResponseBase}; if it carries an error a
 * {@link ResponseError} is thrown, otherwise the wrapped data is returned.
 */
class ResponseConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Instance of the converter to be used in here
     */
    private Converter<ResponseBody, ResponseBase<T>> converter;

    /**
     * Class constructor
     *
     * @param converter to be used
     */
    ResponseConverter(Converter<ResponseBody, ResponseBase<T>> converter) {
        this.converter = converter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        ResponseBase<T> response = converter.convert(value);
        //We have an Error, we have to terminate ...
        if (response.getError() != null) {
            // The error is checked before the data is read, so an error wins even when data is
            // also present. The code becomes the exception message.
            throw new ResponseError(response.getError().getCode(), response.getError().getInformation());
        }
        // When there is no error, data is returned unchanged, including when it is null.
        return response.getData();
    }

}
