package com.s9.launcher;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;

/**
 * The launcher's own wallpaper picker, one of the choices for "set wallpaper": pictures the user
 * picked are kept and shown as tiles; a tapped tile shows in the crop view, "Set wallpaper" sets
 * it, a long press deletes it.
 */
public class WallpaperPickerActivity extends WallpaperCropActivity {
    private static final int REQUEST_PICK_IMAGE = 1;
    private CropView cropView;
    private SavedWallpaperImages savedImages;
    private LinearLayout tiles;
    private View setButton;
    WallpaperTile selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_picker);
        cropView = (CropView) findViewById(R.id.wallpaper_crop_view);
        tiles = (LinearLayout) findViewById(R.id.wallpaper_tiles);
        setButton = findViewById(R.id.wallpaper_set_button);
        savedImages = new SavedWallpaperImages(this);
        findViewById(R.id.wallpaper_pick_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_IMAGE);
            }
        });
        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected.setWallpaper(WallpaperPickerActivity.this);
            }
        });
        showTiles();
    }

    /** A tile for each kept picture, newest first; the first one is selected. */
    private void showTiles() {
        tiles.removeAllViews();
        selected = null;
        setButton.setEnabled(false);
        int size = getResources().getDimensionPixelSize(R.dimen.app_icon_size_large);
        for (int i = 0; i < savedImages.size(); i++) {
            final WallpaperChoice tile = new WallpaperChoice(i, new BitmapDrawable(getResources(), savedImages.getThumbnail(i)));
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageDrawable(tile.thumbnail);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(tile);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    tile.deleteWallpaper(WallpaperPickerActivity.this);
                    showTiles();
                    return true;
                }
            });
            tiles.addView(view, new ViewGroup.LayoutParams(size, size));
            if (selected == null) {
                select(tile);
            }
        }
    }

    void select(WallpaperTile tile) {
        selected = tile;
        tile.applyTo(this);
        setButton.setEnabled(tile.canSet());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (savedImages.saveImage(this, data.getData())) {
                showTiles();
            } else {
                Toast.makeText(this, R.string.error_can_t_load_photo, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public CropView getCropView() {
        return cropView;
    }

    public SavedWallpaperImages getSavedImages() {
        return savedImages;
    }
}
