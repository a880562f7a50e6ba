/*
 * Holds the name text, icon image and content frame of one dock_preview_item cell, which
 * DockPreviewAdapter restyles on each bind.
 */
package com.s9.launcher.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

final class DockPreviewViewHolder extends RecyclerView.ViewHolder {
	TextView nameView;
	ImageView iconView;
	/**
	 * The adapter casts this frame's layout params to GridLayoutManager.LayoutParams, so the frame
	 * must be the item's root view inside the RecyclerView.
	 */
	FrameLayout itemContent;

	final DockPreviewAdapter adapter;

	public DockPreviewViewHolder(final DockPreviewAdapter adapter, final View view) {
		super(view);
		this.adapter = adapter;
		nameView = (TextView) view.findViewById(R.id.dock_preview_text_icon);
		iconView = (ImageView) view.findViewById(R.id.dock_preview_icon);
		itemContent = (FrameLayout) view.findViewById(R.id.dock_preview_item_content);
	}
}
