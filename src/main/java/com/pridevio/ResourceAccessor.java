/*
 * Resolves resources by name, with one method per resource kind. Each int method returns an id for
 * its kind, while getStringValue returns the text itself. Callers pick the method that matches the
 * kind of the named resource.
 */
package com.pridevio;

/**
 * Every method takes only a name, so the implementation decides where the lookup searches.
 */
public interface ResourceAccessor {

    /**
     * 获取dimen资源id
     *
     * @param arg0 arg0
     * @return int
     */
    int getDimenId(String arg0);

    /**
     * 获取字符值
     *
     * @param arg0 arg0
     * @return {@link String}
     */
    String getStringValue(String arg0);

    /**
     * 获取integer资源id
     *
     * @param arg0 arg0
     * @return int
     */
    int getIntegerId(String arg0);

    /**
     * 获取layout资源id
     *
     * @param arg0 arg0
     * @return int
     */
    int getLayoutId(String arg0);

    /**
     * 获取style资源id
     *
     * @param arg0 arg0
     * @return int
     */
    int getStyleId(String arg0);

    /**
     * 获取string资源id
     *
     * @param arg0 arg0
     * @return int
     */
    int getStringId(String arg0);

    /**
     * 获取view id
     *
     * @param arg0 arg0
     * @return int
     */
    int getViewId(String arg0);

    /**
     * 获取drawable资源id
     *
     * @param arg0 arg0
     * @return int
     */
    int getDrawableId(String arg0);

    /**
     * 获取bool资源id
     *
     * @param arg0 arg0
     * @return int
     */
    int getBoolId(String arg0);

}
