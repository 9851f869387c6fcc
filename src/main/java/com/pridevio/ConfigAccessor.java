package com.pridevio;

public interface ConfigAccessor {

    /**
     * 获取app int值
     *
     * @param arg0 arg0
     * @return int
     */
    int getAppIntValue(String arg0);

    /**
     * 获取字符值
     *
     * @param arg0 arg0
     * @return {@link String}
     */
    String getStringValue(String arg0);

    /**
     * 获取标志值
     *
     * @param arg0 arg0
     * @return int
     */
    int getFlagValue(String arg0);

    /**
     * 获取size值
     *
     * @param arg0 arg0
     * @return int
     */
    int getSizeValue(String arg0);

    /**
     * 获取类型值
     *
     * @param arg0 arg0
     * @return int
     */
    int getTypeValue(String arg0);

    /**
     * 获取模式
     *
     * @param arg0 arg0
     * @return int
     */
    int getModeValue(String arg0);

    /**
     * 获取状态值
     *
     * @param arg0 arg0
     * @return int
     */
    int getStateValue(String arg0);

    /**
     * 获得水平
     *
     * @param arg0 arg0
     * @return int
     */
    int getLevelValue(String arg0);

    /**
     * 获取统计值
     *
     * @param arg0 arg0
     * @return int
     */
    int getCountValue(String arg0);

}
