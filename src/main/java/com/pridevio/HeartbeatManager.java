/*
 * Runs a repeating heartbeat in which sendHeartbeat asks the server for an event and the reply
 * decides whether to schedule the next call. With clicking 0, the next beat comes after
 * remain_time seconds if that is positive, otherwise after 180. With clicking 1, the message is
 * shown in a popup and no further beat is scheduled, and any other clicking value schedules
 * nothing either. A failure retries after 60 seconds.
 */
package com.pridevio;

import com.fenmevel.core.YLManager;
import com.pridevio.sdk.bean.HeartbeatEventBean;
import com.pridevio.sdk.utils.ThreadPoolUtil;

public class HeartbeatManager {

    /**
     * Created eagerly when the class loads, so YLManager must already hold an activity for the
     * popup dialog.
     */
    public static HeartbeatManager INSTANCE = new HeartbeatManager();
    public final int normalIntervalSeconds = 180;
    public final int failureIntervalSeconds = 60;
    public ReportRequester heartbeatApi;
    public TextPopupDialog notifier;

    public HeartbeatManager() {
        notifier = new TextPopupDialog(YLManager.getInstance().getActivity());
        heartbeatApi = new GamePresenter();
    }

    public static HeartbeatManager getInstance() {
        return INSTANCE;
    }

    public void sendHeartbeat() {
        heartbeatApi.loadHeartbeatEvent(new SdkDataListener() {
            @Override
            public void onHeartbeat(HeartbeatEventBean data) {
                if (data.getClicking() == 0) {
                    if (data.getRemain_time() > 0) {
                        scheduleHeartbeat(data.getRemain_time());
                    } else {
                        scheduleHeartbeat(normalIntervalSeconds);
                    }
                } else if (data.getClicking() == 1) {
                    notifier.showPopup(0, data.getMsg());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                scheduleHeartbeat(failureIntervalSeconds);
            }
        });
    }

    public final void scheduleHeartbeat(int intervalSeconds) {
        ThreadPoolUtil.heartbeatCancelableSchedule(new Runnable() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        }, intervalSeconds);
    }
}
