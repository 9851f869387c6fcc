/*
 * Reports a media registration event and forwards it to XJStatistics.registered. On a reply it
 * forwards only when isReg is 1, and on a failure it always forwards. The singleton is created
 * lazily on the first getInstance call.
 */
package com.pridevio;

import com.pridevio.sdk.bean.CurrencyDataBean;
import com.pridevio.sdk.plugins.XJStatistics;

public class RegistrationTracker {
    public static RegistrationTracker instance;

    public ReportRequester api;

    public RegistrationTracker() {
        api = new GamePresenter();
    }

    public static RegistrationTracker getInstance() {
        if (instance == null) {
            instance = new RegistrationTracker();
        }

        return instance;
    }

    public void reportRegistration(final String type, final String channel) {
        api.loadMediaRegistrationEventReport(new SdkDataListener() {
            @Override
            public void onCurrencyData(CurrencyDataBean data) {
                // Any other isReg value records nothing.
                if (data.getIsReg() == 1) {
                    XJStatistics.getInstance().registered(type, channel);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                XJStatistics.getInstance().registered(type, channel);
            }
        });
    }
}
