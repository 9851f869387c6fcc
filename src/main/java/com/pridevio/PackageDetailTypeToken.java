/*
 * Gson TypeToken that keeps the generic type BaseBean<PackageDetailBean> at runtime, so a reply
 * can be parsed into that nested type.
 */
package com.pridevio;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PackageDetailBean;

public class PackageDetailTypeToken extends TypeToken<BaseBean<PackageDetailBean>> {
    public PackageDetailTypeToken(ChannelAdapter adapter) {
    }
}
