/*
 * A full-screen panel that searches apps from a numeric keypad. Each keypad button sends a key
 * event to the input field, and text changes go to a watcher built with this view. Search results
 * come from an AppSearchLoader, run through the launcher's LoaderManager, and are shown in a
 * GridView through a SearchResultAdapter. The background is a shrunken, blurred crop of the
 * wallpaper for the current workspace page. All children and listeners are wired in
 * onFinishInflate, so clicks and loader callbacks depend on inflation having finished.
 */
package com.s9.launcher;

import android.app.LoaderManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Loader;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.experience.galaxylauncher.s9edge.s9plus.R;
import com.s9.blurfilter.BlurFilter;

import java.util.ArrayList;

public class TNineAppSearch extends RelativeLayout implements LoaderManager.LoaderCallbacks , View.OnClickListener
{

	private ImageButton buttonOne;
	private ImageButton buttonTwo;
	private ImageButton buttonThree;
	private ImageButton buttonFour;
	private ImageButton buttonFive;
	private ImageButton buttonSix;
	private ImageButton buttonSeven;
	private ImageButton buttonEight;
	private ImageButton buttonNine;
	private ImageButton buttonZero;
	private ImageButton buttonBack;
	private ImageButton buttonDelete;
	private EditText inputText;
	private GridView gridView;

   LoaderManager loaderManager;
    private SearchResultAdapter adapter;
    /**
     * Search text handed to each new loader; it starts as an empty string.
     */
    String query="";
    /**
     * Host activity, taken from the view's context; the view assumes it is always inflated inside
     * a Launcher.
     */
    Launcher launcher;


	/**
	 * The constructors only pass through to RelativeLayout; all setup waits for onFinishInflate.
	 */
	public TNineAppSearch(Context context)
	{
		super(context);
	}

	public TNineAppSearch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TNineAppSearch(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public TNineAppSearch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private void pressKey(int key)
	{
		// A synthetic ACTION_DOWN makes the EditText insert the digit or delete a character as if
		// typed, so its text watcher fires the same way as for real typing.
		KeyEvent kEvent = new KeyEvent(KeyEvent.ACTION_DOWN, key);
		inputText.onKeyDown(key, kEvent);
	}

	@Override
	public void onClick(View p1)
	{
		switch (p1.getId())
		{
			case R.id.tnine_one:
				pressKey(KeyEvent.KEYCODE_1);
				break;

			case R.id.tnine_two:
				pressKey(KeyEvent.KEYCODE_2);
				break;

			case R.id.tnine_three:
				pressKey(KeyEvent.KEYCODE_3);
				break;

			case R.id.tnine_four:
				pressKey(KeyEvent.KEYCODE_4);
				break;

			case R.id.tnine_five:
				pressKey(KeyEvent.KEYCODE_5);
				break;

			case R.id.tnine_six:
				pressKey(KeyEvent.KEYCODE_6);
				break;

			case R.id.tnine_seven:
				pressKey(KeyEvent.KEYCODE_7);
				break;

			case R.id.tnine_eight:
				pressKey(KeyEvent.KEYCODE_8);
				break;

			case R.id.tnine_nine:
				pressKey(KeyEvent.KEYCODE_9);
				break;

			case R.id.tnine_zero:
				pressKey(KeyEvent.KEYCODE_0);
				break;

			case R.id.tnine_delete:
				pressKey(KeyEvent.KEYCODE_DEL);
				break;

            // Clears the query before hiding, so the panel opens empty next time.
            case R.id.tnine_back:
                inputText.setText("");
                launcher.hideTNineSearch();
				break;
		}
	}



	@Override
	public Loader<ArrayList<AppInfo>> onCreateLoader(int id,Bundle args ) {
        // The loader copies the query value at creation time, so later changes to the field do not
        // reach an existing loader.
        AppSearchLoader l= new AppSearchLoader(launcher);
        l.query=query;
        return l;
    }

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

        launcher = (Launcher) getContext();

        WallpaperManager wpm=WallpaperManager.getInstance(launcher);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        // Casting to BitmapDrawable assumes the wallpaper is a bitmap.
        Bitmap wallpaper = ((BitmapDrawable) wpm.getDrawable()).getBitmap();

        // One page is used when there is no workspace or it has no children, which avoids dividing
        // by zero.
        int divisions = (launcher.workspace == null || launcher.workspace.getChildCount() == 0) ? 1 : launcher.workspace.getChildCount();
        // The subtraction and division are integer math before the clamp; e.g. a 2160 px
        // wallpaper, a 1080 px screen and 5 pages give 216 px per page, and a wallpaper narrower
        // than the screen gives 0.
        float scrollRange = Math.max(0f, (wallpaper.getWidth() - metrics.widthPixels) / divisions);
        int xPixelOffset = (int) (launcher.workspace != null && launcher.workspace.getCurrentPage() != 0
                ? scrollRange * launcher.workspace.getCurrentPage() : 0f);

        // crop the visible part of the wallpaper for the current page
        int widthToUse = metrics.widthPixels + xPixelOffset <= wallpaper.getWidth() ? metrics.widthPixels : wallpaper.getWidth() - xPixelOffset;
        // The height is clamped so the crop never goes past the bottom of the wallpaper.
        int heightToUse = metrics.heightPixels <= wallpaper.getHeight() ? metrics.heightPixels : wallpaper.getHeight();

        if (!wallpaper.isRecycled())
        {
            // Crop taken at the page offset; with the example above, page 2 starts at x = 432.
            Bitmap background = Bitmap.createBitmap(wallpaper, xPixelOffset, 0, widthToUse, heightToUse);
            // The small bitmap is one sixteenth of the crop in each dimension, e.g. 1080x1920
            // becomes 67x120 after truncation.
            Bitmap scaled = Bitmap.createBitmap((int) (background.getWidth() / 16f),
                    (int) (background.getHeight() / 16f), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(scaled);


            // Shifts by the view's own position at the same 1/16 scale, so the blurred image lines
            // up with where this view sits.
            canvas.translate(
                    -this.getLeft() / 16f,
                    -this.getTop() / 16f);

            // 0.0625 is 1/16, matching the bitmap size chosen above.
            canvas.scale(0.0625f, 0.0625f);
            Paint paint = new Paint();
            // Filtering smooths the downsampling, so the blur starts from averaged pixels rather
            // than dropped ones.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(background, 0, 0, paint);

            // Blurring the small bitmap is much cheaper than blurring the full crop; stretching it
            // back up adds more softness.
            Bitmap blurred = BlurFilter.blur(scaled, 2);

            Resources resources = getResources();
            BitmapDrawable backgroundDrawable = new BitmapDrawable(resources, blurred);
            setBackgroundDrawable(backgroundDrawable);
            try
            {
                // Frees the manager's cached wallpaper; failures are swallowed so that inflation
                // still goes on.
                wpm.forgetLoadedWallpaper();
            }
            catch (Exception e)
            {
                // ignored
            }
        }

        loaderManager=launcher.getLoaderManager();
        // Loader id 0 calls onCreateLoader only if no loader with that id exists, and forceLoad
        // starts a load right away.
        loaderManager.initLoader(0,null,this).forceLoad();

		buttonOne = (ImageButton) findViewById(R.id.tnine_one);
		buttonTwo = (ImageButton) findViewById(R.id.tnine_two);
		buttonThree = (ImageButton) findViewById(R.id.tnine_three);
		buttonFour = (ImageButton) findViewById(R.id.tnine_four);
		buttonFive = (ImageButton) findViewById(R.id.tnine_five);
		buttonSix = (ImageButton) findViewById(R.id.tnine_six);
		buttonSeven = (ImageButton) findViewById(R.id.tnine_seven);
		buttonEight = (ImageButton) findViewById(R.id.tnine_eight);
		buttonNine = (ImageButton) findViewById(R.id.tnine_nine);
		buttonZero = (ImageButton) findViewById(R.id.tnine_zero);
		buttonBack = (ImageButton) findViewById(R.id.tnine_back);
		buttonDelete = (ImageButton) findViewById(R.id.tnine_delete);
		buttonBack = (ImageButton) findViewById(R.id.tnine_back);
		buttonDelete = (ImageButton) findViewById(R.id.tnine_delete);
		inputText = (EditText) findViewById(R.id.tnine_input_text);
		gridView = (GridView) findViewById(R.id.tnine_gridview);

		// Every keypad button shares onClick, which tells them apart by view id.
		buttonOne.setOnClickListener(this);
		buttonTwo.setOnClickListener(this);
		buttonThree.setOnClickListener(this);
		buttonFour.setOnClickListener(this);
		buttonFive.setOnClickListener(this);
		buttonSix.setOnClickListener(this);
		buttonSeven.setOnClickListener(this);
		buttonEight.setOnClickListener(this);
		buttonNine.setOnClickListener(this);
		buttonZero.setOnClickListener(this);
		buttonDelete.setOnClickListener(this);
		buttonBack.setOnClickListener(this);

		inputText.addTextChangedListener(new SearchTextWatcher(this));

        ArrayList<AppInfo> appInfoList=launcher.allApps;
        Context context=getContext();
        // The adapter is created after the loader starts, which is why onLoadFinished checks it
        // for null.
        adapter=new SearchResultAdapter(this,context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new SearchResultClickListener(this));

	}

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Unchecked cast; it relies on AppSearchLoader delivering an ArrayList of AppInfo.
        ArrayList<AppInfo> appInfoArrayList=(ArrayList<AppInfo>)data;
        if (adapter != null) {
            adapter.setItems(appInfoArrayList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // When the loader is reset, it is restarted instead of the results being cleared.
        loader.startLoading();
    }
}
