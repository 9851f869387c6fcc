/*
 * Adapts a Retrofit response into the SDK's listener calls. The body is read as text and parsed as
 * JSON. A code equal to ResultCodes.CODE_OK passes the "result" string to the bean callback. Any
 * other code, a parse error, a body that is missing or too short, or a transport failure goes to
 * the detail listener's onFailure with this request code. A response to request 5001 whose body is
 * long enough is read but triggers no callback.
 */
package com.pridevio;

import com.pridevio.sdk.base.BaseBeanCallBack;
import com.pridevio.sdk.base.BaseOnDetailListener;
import com.pridevio.sdk.utils.LogUtil;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiResponseCallback implements Callback<ResponseBody> {

    public final String networkErrorMsg = "网络错误，请稍后重试";
    public int requestCode;
    public final BaseBeanCallBack mCallBack;
    public final BaseOnDetailListener detailListener;

    public ApiResponseCallback(int requestCode, BaseOnDetailListener detailListener, BaseBeanCallBack mCallBack) {
        this.requestCode = requestCode;
        this.detailListener = detailListener;
        this.mCallBack = mCallBack;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Transport failures report code -1 and append a network-permission hint to the
        // throwable's message.
        detailListener.onFailure(requestCode, -1, t.getMessage() + "\n" + "请确认网络权限是否打开，授权后重新打开应用");
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String data = readBody(response);
        // Stays -1 if parsing fails before "code" is read. If parsing fails afterwards, for
        // example on a missing "result" or "msg" field, the parsed code is reported instead.
        int code = -1;
        if (data != null && data.length() >= 5) {
            // responses to request 5001 are ignored
            if (requestCode != 5001) {
                try {
                    JSONObject object = new JSONObject(data);
                    LogUtil.d("data:%s", object.toString());
                    code = object.getInt("code");
                    if (code == ResultCodes.CODE_OK) {
                        this.mCallBack.onSuccess(object.getString("result"));
                    } else {
                        detailListener.onFailure(requestCode, code, object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    detailListener.onFailure(requestCode, code, this.networkErrorMsg);
                }
            }
        } else {
            // Reached when readBody returned null: the body was missing, unreadable, or shorter
            // than 5 characters, e.g. "{}".
            detailListener.onFailure(requestCode, -1, networkErrorMsg);
        }
    }

    /**
     * Reads the response body; returns null when it is missing or shorter than 5 characters.
     */
    public final String readBody(Response<ResponseBody> response) {
        String data;
        try {
            data = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable body becomes an empty string, which the length check below turns into
            // null.
            data = "";
        }
        if (data != null && data.length() >= 5) {
            return data;
        }
        return null;
    }
}
