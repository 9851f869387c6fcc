/*
 * Resolves resource names to ids through find, which passes the kind and the name to
 * MappingDerUtil.getResource with the stored context. getStringValue and getDrawableId build on
 * find: the first turns the id into text, and the second tries a second kind when the first gives
 * 0. getInstance makes a new helper on every call, so nothing is cached between lookups.
 */
package com.pridevio;

import android.content.Context;

import com.pridevio.sdk.utils.MappingDerUtil;

/**
 * Looks up the SDK's resources by name, each kind of value under its ResourceAccessor name.
 * A name that is not found gives 0 (or "" for a text).
 */
public class ResourceHelper implements ResourceAccessor {
    public Context context;

    public ResourceHelper(Context context) {
        this.context = context;
    }

    public static ResourceHelper getInstance(Context context) {
        return new ResourceHelper(context);
    }

    /**
     * The type strings are resource kind names such as "string", "id" or "drawable", and every
     * getter passes its own kind here.
     */
    public int find(String type, String name) {
        return MappingDerUtil.getResource(context, type, name);
    }

    /** dimension resources */
    @Override
    public int getDimenId(String name) {
        return find("dimen", name);
    }

    /** the text of a string resource */
    @Override
    public String getStringValue(String name) {
        int id = getStringId(name);
        // 0 counts as not found, so context.getString is never called with id 0.
        return id == 0 ? "" : context.getString(id);
    }

    /** integer resources */
    @Override
    public int getIntegerId(String name) {
        return find("integer", name);
    }

    /** layouts */
    @Override
    public int getLayoutId(String name) {
        return find("layout", name);
    }

    /** styles */
    @Override
    public int getStyleId(String name) {
        return find("style", name);
    }

    /** string resource ids */
    @Override
    public int getStringId(String name) {
        return find("string", name);
    }

    /** view ids */
    @Override
    public int getViewId(String name) {
        return find("id", name);
    }

    /** drawables, and mipmaps where no drawable has the name */
    @Override
    public int getDrawableId(String name) {
        int id = find("drawable", name);
        // A drawable wins when both kinds have the name. The mipmap lookup runs only when the
        // drawable lookup gave 0.
        return id != 0 ? id : find("mipmap", name);
    }

    /** bool resources */
    @Override
    public int getBoolId(String name) {
        return find("bool", name);
    }

    public int getColorId(String name) {
        return find("color", name);
    }
}
