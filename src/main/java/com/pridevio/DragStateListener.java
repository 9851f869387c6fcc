/*
 * Drag listener that accepts each drag session and reports most drag phases as handled, without
 * acting on the events.
 */
package com.pridevio;

import android.view.DragEvent;
import android.view.View;

/**
 * 拖动监听器
 */
public class DragStateListener implements View.OnDragListener {

    public DragStateListener(ItemListener listener) {

    }


    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for ACTION_DRAG_STARTED tells Android this view wants the rest of the
        // drag events. DRAG_LOCATION and unknown actions fall through to false.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED://拖拽已经开始
                return true;
            case DragEvent.ACTION_DRAG_ENDED:// 拖拽结束
            case DragEvent.ACTION_DRAG_ENTERED://进入目标范围
            case DragEvent.ACTION_DRAG_EXITED://退出目标范围
            case DragEvent.ACTION_DROP://放开数据
                return true;
            case DragEvent.ACTION_DRAG_LOCATION://拖拽中
            default:
                break;
        }
        return false;
    }
}
