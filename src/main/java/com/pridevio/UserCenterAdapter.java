/*
 * A RecyclerView adapter that shows each user-center item as a row with its title and icon,
 * inflated from a layout looked up by name. Row clicks go to an ItemListener along with the row
 * position. A null list counts as zero items.
 */
package com.pridevio;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmevel.core.model.UserCenterItem;

import java.util.ArrayList;
import java.util.List;

/**
 *用户中心条目列表的显示适配器
 */
public class UserCenterAdapter extends RecyclerView.Adapter<UserCenterViewHolder> {
	public final LayoutInflater inflater;
	public final Activity activity;
	public ItemListener listener;
	public final ArrayList<UserCenterItem> items;

	public UserCenterAdapter(Activity activity, List<UserCenterItem> items, ItemListener listener){
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		// The list is cast, so callers must pass an ArrayList or null.
		this.items =(ArrayList<UserCenterItem>) items;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 :items.size();
	}

    @Override
    public void onBindViewHolder(@NonNull UserCenterViewHolder holder, final int position){
		// The listener captures the position passed at bind time, and each rebind replaces the
		// click listener.
		holder.itemLayout.setOnClickListener(button -> listener.onItemClick(position));
		holder.userNameText.setText(items.get(position).mTitle);
		holder.iconView.setImageResource(items.get(position).mIcon);
    }

	@NonNull
	@Override
	public UserCenterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = inflater.inflate(ResourceHelper.getInstance(activity).getLayoutId("xj_usercenter_recyclerview_item_layout"),parent, false);
		return new UserCenterViewHolder(activity, view);
	}

}
