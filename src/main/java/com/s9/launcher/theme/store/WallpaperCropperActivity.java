/*
 * Lets the user crop an image from the intent's data URI for use as a wallpaper. onCreate decodes
 * the image, downsampling it when total memory is below a threshold, and gives it to a
 * CropImageView with a crop ratio of two screen widths to one screen height. The type group and
 * the buttons are wired to listener classes that each receive this activity. Static helpers scale
 * a bitmap to the screen height and import an image into the wallpaper folders with a thumbnail,
 * skipping files that are already stored.
 */
package com.s9.launcher.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.cropper.CropImageView;
import com.s9.launcher.theme.store.config.WallpaperConfig;
import com.s9.launcher.theme.store.util.WallpaperFileUtil;

public class WallpaperCropperActivity extends Activity {
	
    WallpaperManager      wallpaperManager;
    CropImageView                cropView;
    Uri                           imageUri;
    RadioGroup denseGroup;
    boolean cropMode = true;
    Bitmap bitmap = null;

    CropErrorHandler loadTask;
    
    private RadioGroup.OnCheckedChangeListener checkedListener=new CropTypeCheckedListener(this);
    
    private View.OnClickListener setListener=new StartCropClickListener(this);

    private View.OnClickListener cropListener=new CancelClickListener(this);
    
	private View.OnClickListener freshListener=new CropRectClickListener(this);
    
   /**
    * Scales both sides by one factor so that the height equals the screen height; a bitmap 3000
    * wide and 2000 tall on a 1000-pixel-tall screen has scale 2.0 and becomes 1500 by 1000. A null
    * input returns null.
    */
   public static Bitmap scaleBitmap(Bitmap bm) {
        if (bm == null) return null;
    	float scale=(bm.getHeight()*1.0f)/WallpaperConfig.screenHeight;
        int newHeight=(int)(bm.getHeight()/scale);
        int newWidth=(int)(bm.getWidth()/scale);
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight,false);
    }
	
    /**
     * Returns true only when the file was not yet stored in the chosen place and has been copied;
     * a null URI or a path that cannot be resolved returns false.
     */
    public static boolean importWallpaper(Context context,Uri imageUri,boolean  setToDesktop){
        if(imageUri==null) return false;
        String imagePath=WallpaperFileUtil.getPathFromUri(context, imageUri);
        String imageName;
        String fileName;
        if(imagePath!=null) {
            // Both names keep the leading '/'; for example "/sdcard/a.jpg" gives "/a" and
            // "/a.jpg". Without a '.' after its last '/', imageName is the whole file name.
            imageName=imagePath.substring(imagePath.lastIndexOf("/"),imagePath.lastIndexOf(".")>imagePath.lastIndexOf("/")?imagePath.lastIndexOf("."):imagePath.length());
            fileName=imagePath.substring(imagePath.lastIndexOf("/"));
        }else{
            return false;
        }
        // Existence is checked by file name alone, in the desktop location or the other one
        // depending on setToDesktop.
        if((setToDesktop && !WallpaperFileUtil.desktopFileExists(fileName)) || (!setToDesktop && !WallpaperFileUtil.fileExists(fileName))) {
            Bitmap bitmap=WallpaperFileUtil.decodeBitmap(imagePath);
            WallpaperFileUtil.copyWallpaper(context, imageUri, fileName, setToDesktop);
            // The thumbnail name is the image name plus .png; for example, /sdcard/a.jpg gives
            // /a.png.
            WallpaperFileUtil.saveThumbnail(bitmap, imageName+".png",setToDesktop);
            return true;
        }else{
            return false;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_wallpaper_cropper_activity);
        
        wallpaperManager = WallpaperManager.getInstance(this);
        cropView        = (CropImageView) findViewById(R.integer.status_bar_notification_info_maxnum);
        
        ImageView back=(ImageView)findViewById(R.id.back);
        ImageView fresh=(ImageView)findViewById(R.id.fresh);
        
        loadTask=new CropErrorHandler(this);
        
        try {
            imageUri=getIntent().getData();
            imagePath=WallpaperFileUtil.getPathFromUri(this, imageUri);
        	// Below this total memory value the image is decoded in two passes: first bounds only,
        	// then a downsampled decode.
        	if(WallpaperConfig.totalMemory<1000000l) {
		        BitmapFactory.Options option = new BitmapFactory.Options();
		        option.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile(imagePath, option);
		        final int imgWidth = option.outWidth;
		        final int imgHeight = option.outHeight;
		        int inSimpleSize = 1;
                if (imgWidth > WallpaperConfig.screenWidth || imgHeight > WallpaperConfig.screenHeight) {
                    // Integer division: a 4000 by 3000 image on a 1080 by 1920 screen gives max(3,
                    // 1) = 3, which the decoder may round down to a power of two.
                    inSimpleSize = Math.max(imgWidth / WallpaperConfig.screenWidth, imgHeight / WallpaperConfig.screenHeight);
                }
                option.inSampleSize = inSimpleSize;
		        option.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(imagePath, option);
        	}else{
        		bitmap=BitmapFactory.decodeFile(imagePath);
        	}
        
        } catch (final Exception e) {
            // finish does not stop onCreate, so the code below still runs, with bitmap still null.
            this.finish();
        }
        
        // A null bitmap only shows a toast, and setup continues with an empty crop view.
        if(bitmap==null){
            Context context = getApplicationContext();
            CharSequence text = getString(R.string.error_can_t_load_photo);
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
        
        cropView.setImageBitmap(bitmap);
        cropView.initCropWindow();
        // The ratio is two screen widths to one screen height; a 1080 by 1920 screen gives
        // 2160:1920.
        cropView.setAspectRatio(WallpaperConfig.screenWidth*2,WallpaperConfig.screenHeight);
        cropView.refreshCropWindow();
        
        denseGroup=(RadioGroup)findViewById(R.id.croppertype);
        
        denseGroup.setOnCheckedChangeListener(checkedListener);

        Button setButton = (Button)findViewById(R.id.wallpaperset);
        
        setButton.setOnClickListener(setListener);
        back.setOnClickListener(cropListener);
        fresh.setOnClickListener(freshListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Set in onCreate from the intent URI and used by both decode passes.
     */
    private String   imagePath;
}
