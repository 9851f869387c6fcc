/*
 * Translates a bean response into a notification on the client's callback. Code 200 is reported as
 * 210, any other code as 700, and a null bean is dropped without notification.
 */
package com.pridevio;

import com.fenmevel.core.model.BaseBean;

public class ApiResultHandler implements ResultCallback3<BaseBean> {

    private final ApiClient2 client;

    public ApiResultHandler(ApiClient2 client) {
        this.client = client;
    }

    @Override
    public void onBeanResponse(String type, BaseBean baseBean) {
        if (null != baseBean) {
            switch (baseBean.getCode()) {
                case 200:
                    ApiClient2.getCallback(client).notifyResult(210, baseBean);
                    break;
                default:
                    ApiClient2.getCallback(client).notifyResult(700, baseBean);
                    break;
            }
        }
    }
}
