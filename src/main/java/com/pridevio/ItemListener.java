/*
 * List-row callbacks with empty default bodies, so implementers override only what they use.
 */
package com.pridevio;

//列表点击监听
public interface ItemListener {
    default void onItemClick(int position) {}
    default void onCancel() {}
}
