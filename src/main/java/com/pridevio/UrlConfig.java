package com.pridevio;

import android.content.Context;

import com.pridevio.sdk.utils.FileObtainUtil;

import java.util.Random;

import org.json.JSONObject;

public class UrlConfig {
    public static final String PROTOCOL_PREFIX = "https://";

    public static String FIRST_DOMAIN_NAME = "inland-sdk.gamehost.example";

    public static String DOMAIN_NAME = "gamehost.example";

    public static String SDK_URL = PROTOCOL_PREFIX + "inland-sdk." + DOMAIN_NAME;

    public static String PAY_URL = PROTOCOL_PREFIX + "inland-pay." + DOMAIN_NAME;

    public static String LOG_URL = PROTOCOL_PREFIX + "inland-log." + DOMAIN_NAME;

    public static String SERVICE_URL = PROTOCOL_PREFIX + "inland-service." + DOMAIN_NAME + "/#/?";

    public static void loadUrlConfig(Context context) {
        String configData = FileObtainUtil.getAssetConfigs(context, "pridevio_url_config.json");
        if (configData != null) {
            Random random = new Random();
            int index = random.nextInt(4);

            try {
                JSONObject configObject = new JSONObject(configData);

                String domainNames = configObject.getString("FIRST_DOMAIN_NAME_URL");
                String[] names = domainNames.split(",");
                FIRST_DOMAIN_NAME = names[index];

                DOMAIN_NAME = configObject.getString("DOMAIN_NAME_URL");

                SDK_URL = PROTOCOL_PREFIX + "inland-sdk." + DOMAIN_NAME;
                PAY_URL = PROTOCOL_PREFIX + "inland-pay." + DOMAIN_NAME;
                LOG_URL = PROTOCOL_PREFIX + "inland-log." + DOMAIN_NAME;
                SERVICE_URL = PROTOCOL_PREFIX + "inland-service." + DOMAIN_NAME + "/#/?";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
