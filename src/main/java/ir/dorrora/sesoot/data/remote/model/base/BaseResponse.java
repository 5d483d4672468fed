package ir.dorrora.sesoot.data.remote.model.base;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every server reply: code 0 is success, -110 an expired session, any other code an
 * error that ApiErrorParser turns into a message. The payload is in data.
 */
public class BaseResponse<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
