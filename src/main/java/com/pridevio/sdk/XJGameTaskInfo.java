/*
 * Carries a task's id, type, status, progress, part counters, left time and remind times to the
 * channel callback, filled in only through the nested Builder. The outer class exposes getters
 * only, and Builder writes the private fields directly because it is nested. Progress and left
 * time stay at -1, and both part counters stay at 1, when their setters are not called.
 */
package com.pridevio.sdk;

/**
 * 给渠道回调时传的数据
 */
public class XJGameTaskInfo {

    /**
     * 特殊任务：待机任务
     */
    public final static String TASK_TYPE_STANDBY_TASK = "1";
    /**
     * 特殊任务：资源下载
     */
    public final static String TASK_TYPE_RESOURCE_DOWNLOAD = "2";
    /**
     * 特殊任务：离线通知
     */
    public final static String TASK_TYPE_OFFLINE_NOTIFY = "3";

    /**
     * 开始执行
     */
    public final static String TASK_STATUS_START = "start";
    /**
     * 任务进度
     */
    public final static String TASK_STATUS_PROGRESS = "progress";
    /**
     * 任务结束
     */
    public final static String TASK_STATUS_END = "end";
    /**
     * 任务失败
     */
    public final static String TASK_STATUS_FAIL = "fail";

    /**
     * 特殊任务的唯一ID
     */
    private String mId;

    /**
     * 任务类型
     */
    private String mType;

    /**
     * 任务执行状态
     */
    private String mStatus;

    /**
     * 任务进度
     */
    private int mProgress = -1;

    /**
     * 当前处于第几部分（从1开始，1 2 3 4...）
     */
    private int mCurrentPart = 1;

    /**
     * 任务总个数 （从1开始）
     */
    private int mTotalPart = 1;

    /**
     * 离线待机时间
     */
    private long mLeftTime = -1;


    /**
     * 待机提醒时间点
     */
    private long[] mRemindTimes;

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public String getStatus() {
        return mStatus;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getCurrentPart() {
        return mCurrentPart;
    }

    public int getTotalPart() {
        return mTotalPart;
    }

    public long getLeftTime() {
        return mLeftTime;
    }

    public long[] getRemindTimes() {
        return mRemindTimes;
    }

    /**
     * Each Builder wraps one instance created in its constructor, and every setter writes to it at
     * once. build hands out that same instance, so a setter called after build changes the object
     * already returned, and two build calls return one shared object.
     */
    public static class Builder {
        XJGameTaskInfo xjGameTaskInfo;


        public Builder() {
            xjGameTaskInfo = new XJGameTaskInfo();
        }


        public Builder setId(String id) {
            xjGameTaskInfo.mId = id;
            return this;
        }

        public Builder setType(String type) {
            xjGameTaskInfo.mType = type;
            return this;
        }

        public Builder setStatus(String status) {
            xjGameTaskInfo.mStatus = status;
            return this;
        }

        public Builder setProgress(int progress) {
            xjGameTaskInfo.mProgress = progress;
            return this;
        }

        /**
         * Nothing ties currentPart to totalPart or keeps either value at 1 or above.
         */
        public Builder setCurrentPart(int currentPart) {
            xjGameTaskInfo.mCurrentPart = currentPart;
            return this;
        }

        public Builder setTotalPart(int totalPart) {
            xjGameTaskInfo.mTotalPart = totalPart;
            return this;
        }
        public Builder setLeftTime(long leftTime) {
            xjGameTaskInfo.mLeftTime = leftTime;
            return this;
        }
        /**
         * Keeps the caller's array reference itself, so later changes to that array show through
         * getRemindTimes.
         */
        public Builder setRemindTimes(long[] remindTimes) {
            xjGameTaskInfo.mRemindTimes = remindTimes;
            return this;
        }

        public XJGameTaskInfo build() {
            return xjGameTaskInfo;
        }

    }
}
