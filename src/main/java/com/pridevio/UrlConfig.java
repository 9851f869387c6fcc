/*
 * Holds the SDK's server URLs as static fields with built-in defaults, and loadUrlConfig replaces
 * them from a bundled JSON asset. Callers need to run it before reading the URLs, since only there
 * is every derived URL rebuilt from domainName.
 */
package com.pridevio;

import android.content.Context;

import java.util.Random;

import org.json.JSONObject;

public class UrlConfig {
    public static final String PROTOCOL_PREFIX = "https://";

    public static String firstDomain = "inland-sdk.gamehost.example";

    public static String domainName = "gamehost.example";

    public static String sdkUrl = PROTOCOL_PREFIX + "inland-sdk." + domainName;

    public static String payUrl = PROTOCOL_PREFIX + "inland-pay." + domainName;

    public static String logUrl = PROTOCOL_PREFIX + "inland-log." + domainName;

    public static String serviceUrl = PROTOCOL_PREFIX + "inland-service." + domainName + "/#/?";

    public static void loadUrlConfig(Context context) {
        String configData = ApiParamsCodec.readAssetText("pridevio_url_config.json");
        if (configData != null) {
            Random random = new Random();

            try {
                JSONObject configObject = new JSONObject(configData);

                String domainNames = configObject.getString("FIRST_DOMAIN_NAME_URL");
                String[] names = domainNames.split(",");
                // Picks one comma-separated entry at random, e.g. two entries give each a
                // one-in-two chance; entries are not trimmed.
                firstDomain = names[random.nextInt(names.length)];

                domainName = configObject.getString("DOMAIN_NAME_URL");

                sdkUrl = PROTOCOL_PREFIX + "inland-sdk." + domainName;
                payUrl = PROTOCOL_PREFIX + "inland-pay." + domainName;
                logUrl = PROTOCOL_PREFIX + "inland-log." + domainName;
                serviceUrl = PROTOCOL_PREFIX + "inland-service." + domainName + "/#/?";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
