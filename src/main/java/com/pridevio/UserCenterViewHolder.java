/*
 * Holds the row views of a user center list item. Each view is found by resource name through
 * ResourceHelper rather than a generated id, once when the holder is created.
 */
package com.pridevio;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class UserCenterViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout itemLayout;
    public TextView userNameText;
    public ImageView iconView;
    public UserCenterViewHolder(Context context, View itemView) {
        super(itemView);


        // findViewById returns null when the id is not in this row layout.
        itemLayout = itemView.findViewById(ResourceHelper.getInstance(context).getViewId("rl_usercenter_recyclerview_item"));
        //用户名 名称
        userNameText = itemView.findViewById(ResourceHelper.getInstance(context).getViewId("tv_usercenter_recyclerview_item_user_name"));

        iconView = itemView.findViewById(ResourceHelper.getInstance(context).getViewId("iv_usercenter_recyclerview_item_icon"));
    }
}
