/*
 * Shows a three-column grid: cell 0 opens an image picker, and each other cell maps, shifted by
 * one, onto the wallpapers array listed from the store. A picked image goes on to
 * WallpaperCropperActivity. When the crop returns OK, the array is read again and the grid is
 * redrawn. Tapping a stored wallpaper applies it on a background thread.
 */
package com.s9.launcher.theme.store;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.launcher.theme.store.config.WallpaperConfig;
import com.s9.launcher.theme.store.util.WallpaperFileUtil;
import com.s9.launcher.util.WallpaperUtil;

import java.io.File;

/**
 * The store's wallpaper tab: the first cell picks an image to crop into a new wallpaper, the
 * others are the wallpapers kept in the store, and tapping one sets it.
 */
public class WallpaperTabActivity extends Activity implements AdapterView.OnItemClickListener {
    static final int REQUEST_PICK_IMAGE = 1;
    static final int REQUEST_CROP = 2;

    /**
     * Starts empty so the adapter can count cells before loadWallpapers runs.
     */
    File[] wallpapers = new File[0];
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the device sizes into WallpaperConfig if they were not read yet.
        WallpaperConfig.init(this);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        adapter = new WallpaperGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        setContentView(gridView);
        loadWallpapers();
    }

    /**
     * Must run after the adapter exists, since it notifies the adapter; onCreate calls it last.
     */
    final void loadWallpapers() {
        wallpapers = WallpaperFileUtil.listWallpapers();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK_IMAGE);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Cell n shows wallpapers[n - 1] because cell 0 is the picker. For example, tapping the
        // second cell (position 1) applies the first file.
        final String path = wallpapers[position - 1].getAbsolutePath();
        // The file is applied on a plain thread so the tap does not block the UI; nothing reports
        // success or failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WallpaperUtil.applyWallpaperFile(getApplicationContext(), path);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only a pick that carries a data uri goes on to the cropper, whose OK result then reloads
        // the grid.
        if (requestCode == REQUEST_PICK_IMAGE && data != null && data.getData() != null) {
            startActivityForResult(new Intent(this, WallpaperCropperActivity.class).setData(data.getData()), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP) {
            loadWallpapers();
        }
    }

    private final class WallpaperGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell for the picker, so an empty store still shows one cell.
            return wallpapers.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : wallpapers[position - 1];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(WallpaperTabActivity.this);
                // Each cell is a third of the screen width and 16:9 tall. For example, a screen
                // 1080 px wide gives cells of 360 x 640.
                int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
                image.setLayoutParams(new AbsListView.LayoutParams(size, size * 16 / 9));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Both branches set the scale type because a recycled view may come from the other
            // kind of cell.
            if (position == 0) {
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setImageResource(android.R.drawable.ic_menu_gallery);
            } else {
                File wallpaper = wallpapers[position - 1];
                // The stored PNG thumbnail is preferred; without one, the full image is decoded
                // downsampled.
                Bitmap thumbnail = BitmapFactory.decodeFile(WallpaperFileUtil.getThumbnail(wallpaper).getPath());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageBitmap(thumbnail != null ? thumbnail : WallpaperFileUtil.decodeBitmap(wallpaper.getPath()));
            }
            return image;
        }
    }
}
