/*
 * A dialog whose layout and single view are looked up by resource name at runtime, and whose view
 * gets a drag listener each time the dialog is shown. The listener returns true for drag start,
 * enter, exit, drop and end, which keeps the view receiving events for the rest of the drag. It
 * returns false for location updates and any other action. Because super.show() creates the dialog
 * on its first display, onCreate binds cancellationView before setupDragListener uses it.
 */
package com.pridevio;

import android.content.Context;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.MappingDerUtil;

public class CancellationDialog extends BaseDialog {
    public Context context;
    public RelativeLayout cancellationView;
    public CancellationDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout is found by name through MappingDerUtil, so renaming the layout resource
            // breaks this lookup at runtime rather than at compile time.
            setContentView(MappingDerUtil.getResource(context,"layout","xj_float_view_cancellation_layout"));
            bindViews();
        }

        private void bindViews() {
            cancellationView = findViewById( MappingDerUtil.getResource(context,"id","rl_cancellation_view"));
        }
        @Override
        public void show() {
            super.show();
            // Runs after super.show() so the view is already bound; calling it on every show
            // replaces the previous listener rather than adding another.
            setupDragListener();
        }

        /**
         * 设置拖拽监听
         */
        private void setupDragListener() {
            cancellationView.setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    switch (event.getAction()) {
                        //拖动开始
                        case DragEvent.ACTION_DRAG_STARTED: {
                            return true;
                        }
                        //拖出View
                        case DragEvent.ACTION_DRAG_EXITED:
                        //拖入View
                        case DragEvent.ACTION_DRAG_ENTERED:
                            return true;
                        //释放
                        case DragEvent.ACTION_DROP: {
                            return true;
                        }
                        //拖动结束
                        case DragEvent.ACTION_DRAG_ENDED: {
                            return true;
                        }
                        //拖动到某一点
                        case DragEvent.ACTION_DRAG_LOCATION:
                        default: {
                            return false;
                        }

                    }
                }
            });
        }

    }
