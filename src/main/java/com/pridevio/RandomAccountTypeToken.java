/*
 * Gson TypeToken that keeps the generic type BaseBean<RandomAccountBean> at runtime, so a reply
 * can be parsed into that nested type.
 */
package com.pridevio;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.RandomAccountBean;

public class RandomAccountTypeToken extends TypeToken<BaseBean<RandomAccountBean>> {
    public RandomAccountTypeToken(ChannelAdapter adapter) {
    }
}
