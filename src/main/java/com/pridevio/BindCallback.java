/*
 * When passed, forwards the held LineDrawable and the string "bind" to LineDrawable.bindTo.
 */
package com.pridevio;

import com.pridevio.sdk.callback.MethodPasserCallback;

public class BindCallback implements MethodPasserCallback{
    private final LineDrawable drawable;
    public BindCallback(LineDrawable drawable){
        this.drawable = drawable;
    }

    @Override
    public void onPass() {
        LineDrawable.bindTo(drawable,"bind");
    }
}
