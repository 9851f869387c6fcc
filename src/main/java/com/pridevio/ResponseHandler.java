/*
 * Base callback that turns a raw API result into a typed bean and routes it. A null result toasts
 * a network error. A code other than ResultCodes.CODE_OK goes to onFail, which toasts the server
 * message unless shouldToast is overridden to return false. CODE_OK goes to onSuccess. The typed
 * onResult runs last in every case, and receives null when the result was null.
 */
package com.pridevio;

import android.content.Context;

import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.utils.ToastUtils;

public abstract class ResponseHandler<T extends BaseBean<?>> implements ApiCallback {

    public String tag;
    public Context context;

    public ResponseHandler() {
        context = AppUtils2.getAppContext();
    }

    /**
     * 通用错误信息
     */
    public String getNetworkErrorMsg() {
        return ResourceHelper.getInstance(context).getStringValue("yj_network_error");
    }

    /**
     * 通用toast
     */
    public boolean shouldToast() {
        return true;
    }


    public void onFail(T response) {
        if (shouldToast()) {
            ToastUtils.toastShow(context, response.getMsg());
        }
    }

    public void onSuccess(T response) {


    }

    @Override
    public final void onResult(String tag, Object result) {
        this.tag = tag;
        T baseBean = null;
        if (result == null) {
            ToastUtils.toastShow(context, getNetworkErrorMsg());
        }
        if (result != null) {
            baseBean = (T) result;

            if (baseBean.getCode() != ResultCodes.CODE_OK) {
                onFail(baseBean);
            } else {
                onSuccess(baseBean);
            }
        }
        // Subclasses get the bean after onFail or onSuccess has run, and must handle null.
        onResult(tag, baseBean);
    }

    public abstract void onResult(String tag, T result);


    public final String getTag() {
        return tag;
    }
}
