/*
 * Fixes BaseBean<UserBean> as a full generic type for Gson by subclassing TypeToken; the callback
 * is ignored.
 */
package com.pridevio;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;

public class RegisterTypeToken extends TypeToken<BaseBean<UserBean>> {
    public RegisterTypeToken(LoginCallback callback) {
    }
}
