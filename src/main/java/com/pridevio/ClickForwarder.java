/*
 * Forwards every click on the view it is attached to to the host's handleClick, ignoring which
 * view was clicked.
 */
package com.pridevio;

import android.view.View;

// 将点击事件转发给宿主处理
public class ClickForwarder implements View.OnClickListener {

    public final DialogHost2 host;

    public ClickForwarder(DialogHost2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.handleClick();
    }
}
