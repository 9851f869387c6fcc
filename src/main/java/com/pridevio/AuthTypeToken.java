/*
 * Subclasses TypeToken so that Gson can read the full generic type BaseBean<UserBean>; the
 * callback argument is ignored.
 */
package com.pridevio;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;

public class AuthTypeToken extends TypeToken<BaseBean<UserBean>> {

    public AuthTypeToken(LoginCallback callback) {
    }
}
