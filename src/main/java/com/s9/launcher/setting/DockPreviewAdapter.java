/*
 * Renders a grid of dock preview cells from a map of drawables keyed by position. A position
 * flagged true in selectedItems draws its drawable as the icon background with no top margin. Any
 * other position gets back the top margin captured from the inflated layout and shows its drawable
 * above the name text instead.
 */
package com.s9.launcher.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.Utilities;

import java.util.HashMap;
import java.util.Map;

public final class DockPreviewAdapter extends RecyclerView.Adapter {

	private Map<Integer, Drawable> drawables;
	/**
	 * A position missing from this map counts as unselected. setSelectedItems replaces the map,
	 * and the change shows only when rows are bound again.
	 */
	private Map<Integer, Boolean> selectedItems = new HashMap<Integer, Boolean>();
	private Context context;
	private int defaultTopMargin;

	public DockPreviewAdapter(final Context context, final Map<Integer, Drawable> drawables) {
		this.context = context;
		this.drawables = drawables;
	}

	public final void setSelectedItems(final Map<Integer, Boolean> selectedItems) {
		this.selectedItems = selectedItems;
	}

	@Override
	public final int getItemCount() {
		// Counts map entries, so the keys are expected to run from 0 to size minus one. A missing
		// key gives a null drawable for that cell.
		return drawables.size();
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		DockPreviewViewHolder holder = (DockPreviewViewHolder) viewHolder;

		// Both branches set the margin and the icon background, because a recycled holder may
		// still carry the other branch's state.
		if (selectedItems.containsKey(position) && selectedItems.get(position)) {
			GridLayoutManager.LayoutParams layoutParams =
					(GridLayoutManager.LayoutParams) holder.itemContent.getLayoutParams();
			layoutParams.topMargin =
					Utilities.dpToPx(0.0F, context.getResources().getDisplayMetrics());
			holder.itemContent.setLayoutParams(layoutParams);
			holder.iconView.setBackgroundDrawable(drawables.get(position));
		} else {
			GridLayoutManager.LayoutParams layoutParams =
					(GridLayoutManager.LayoutParams) holder.itemContent.getLayoutParams();
			layoutParams.topMargin = defaultTopMargin;
			holder.itemContent.setLayoutParams(layoutParams);
			holder.iconView.setBackgroundDrawable(null);
			// setCompoundDrawables draws with the drawable's existing bounds, so those bounds must
			// already be set.
			holder.nameView.setCompoundDrawables(null, drawables.get(position), null, null);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dock_preview_item, parent, false);
		DockPreviewViewHolder holder = new DockPreviewViewHolder(this, view);
		// Records the margin from dock_preview_item here so unselected cells can get it back after
		// a selected cell has set it to zero.
		defaultTopMargin =
				((GridLayoutManager.LayoutParams) holder.itemContent.getLayoutParams()).topMargin;
		return holder;
	}
}
