/*
 * Picker activity that shows a grid of wallpaper choices, whose taps lead to the store listing.
 * onCreate loads ScreenMetrics before the adapter builds cells, because cell sizes are scaled by
 * the stored density, which stays 0 until it is loaded. gridIcons and gridTitles feed the adapter,
 * and buildItems zips itemIcons, itemTitles and itemTypes by index into WallpaperItem objects.
 */
package com.s9.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.experience.galaxylauncher.s9edge.s9plus.R;

import java.util.ArrayList;
import java.util.List;

public class LauncherLiveWallpaper extends Activity
{
  /**
   * itemIcons, itemTitles and itemTypes are parallel arrays read at the same index, so they must
   * keep equal lengths.
   */
  private static final int[] itemIcons;
  private static final int[] itemTitles;
  private static final int[] itemTypes;

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.wallpaper);
        ScreenMetrics.loadMetrics(this);
        GridView localGridView = (GridView)findViewById(R.id.kk_wallpaper_grid);
        localGridView.setAdapter(new WallpaperAdapter(this));
        localGridView.setOnItemClickListener(new
                GridItemClickListener(this));

    }

    protected void onDestroy(){
        super.onDestroy();
    }

    protected void onPause(){
        super.onPause();
    }

    protected void onResume(){
        super.onResume();
    }

  /**
   * The adapter takes its count from gridIcons, so with one icon only the first of the four titles
   * appears.
   */
  final static int[] gridIcons;
  final static int[] gridTitles = { 
      R.string.wallpaper_kitkat,
      R.string.wallpaper_blur, 
      R.string.wallpaper_multi_pictures,
      R.string.wallpaper_parallax};

  static
  {
        int[] arrayOfInt1 = {
                R.drawable.editmode_wallpaper_sys_grid,
                R.drawable.editmode_wallpaper_sys_list,
                R.drawable.editmode_wallpaper_color ,
                R.drawable.editmode_wallpaper_transparent };

        itemIcons = arrayOfInt1;

        int[] arrayOfInt2 = { 48, 49, 50, 54 };

        itemTypes = arrayOfInt2;

        int[] arrayOfInt3 = {
                R.string.wallpaper_sys_grid,
                R.string.wallpaper_sys_list,
                R.string.pref_desktop_color_wallpaper_title,
                R.string.wallpaper_transparent };

        itemTitles = arrayOfInt3;

        gridIcons = new int[]{R.drawable.editmode_wallpaper_sys_grid};
  }

  /**
   * The loop bound is itemIcons.length, so an extra icon would throw
   * ArrayIndexOutOfBoundsException on the other arrays; with four entries each, it returns four
   * items in array order.
   */
  public static List<WallpaperItem> buildItems() {
        List localArrayList = new ArrayList();
        int i = 0;
        while (true) {
            if (i >= itemIcons.length) {
                return localArrayList;
            }

            WallpaperItem localWallpaperItem = new WallpaperItem();
            localWallpaperItem.iconRes = itemIcons[i];
            localWallpaperItem.titleRes = itemTitles[i];
            localWallpaperItem.type = itemTypes[i];
            localArrayList.add(localWallpaperItem);

            ++i;
        }
    }
}
