/*
 * Fixes the generic type BaseBean<HeartbeatEventBean> in a TypeToken subclass for Gson; the
 * constructor's callback is not used.
 */
package com.pridevio;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.model.BaseBean;
import com.pridevio.sdk.bean.HeartbeatEventBean;

public class HeartbeatTypeToken extends TypeToken<BaseBean<HeartbeatEventBean>> {

    public HeartbeatTypeToken(LoginCallback callback) {
    }
}
