/*
 * Builds pay requests from the logged-in user in YLManager and the game's pay params and passes
 * them through encryptParams. Each one goes as a query string to the pay URL with the user's
 * token, and a 200 body is parsed with Gson into a typed BaseBean. createOrder registers a
 * purchase and returns its PayBean; queryOrder looks up an order by out_trade_no. Any status other
 * than 200 gives null, and the body's own result code is not checked here, so callers must check
 * both.
 */
package com.pridevio;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders of the built-in pay, on the pay server with the user's token. Each call returns null
 * when the HTTP status is not 200.
 */
public class PayApi extends ApiClient {

    public BaseBean<PayBean> createOrder(YLPayParams payParams) {
        Map<String, Object> params = new HashMap<>();
        // uid, username and the token below all come from the current user, so a user must be set
        // before either call.
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("username", YLManager.getInstance().getUserBean().getUsername());
        params.put("money", payParams.getMoney());
        params.put("cburl", payParams.getCburl());
        params.put("attach", payParams.getAttach());
        params.put("sid", payParams.getSid());
        params.put("servername", payParams.getServername());
        params.put("roleid", payParams.getRoleid());
        params.put("rolename", payParams.getRolename());
        params.put("roleLevel", payParams.getRoleLevel());
        params.put("productid", payParams.getProductid());
        params.put("productdesc", payParams.getProductdesc());
        params.put("productname", payParams.getProductname());
        params.put("vip", payParams.getVip());
        params.put("istest", payParams.getIstest());
        // The subscription flag is sent as a string: a subscription sends product_type=1, anything
        // else sends 0.
        params.put("product_type", payParams.isSubscription() ? "1" : "0");

        // The map is replaced by the encrypted one, and only that map is turned into the query.
        params = encryptParams(params);
        HttpResult response = request(YLManager.getInstance().getPayUrl() + CREATE_ORDER_PATH, HttpUtil.buildQuery(params),
                YLManager.getInstance().getUserBean().getToken());
        if (response.code == HTTP_OK) {
            // The anonymous TypeToken keeps the generic argument, so Gson fills result with a
            // PayBean instead of a generic map.
            return JsonUtils.fromJson(response.body, new TypeToken<BaseBean<PayBean>>() {
            }.getType());
        }
        return null;
    }

    public BaseBean<PayResultBean> queryOrder(PayBean payBean) {
        Map<String, Object> params = new HashMap<>();
        // The order's out_trade_no is the only value sent to identify it.
        params.put("out_trade_no", payBean.getOut_trade_no());

        params = encryptParams(params);
        HttpResult response = request(YLManager.getInstance().getPayUrl() + ORDER_GET_PATH, HttpUtil.buildQuery(params),
                YLManager.getInstance().getUserBean().getToken());
        if (response.code == HTTP_OK) {
            return JsonUtils.fromJson(response.body, new TypeToken<BaseBean<PayResultBean>>() {
            }.getType());
        }
        return null;
    }
}
