/*
 * Resolves style resource ids. A static helper reads a view's viewStyleId attribute, and a shared
 * instance loads each array resource once into a SparseArray keyed by resource id, then returns
 * one entry from it. Repeat lookups of the same array skip the resources entirely.
 */
package com.rey.material.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.kk.preferencelib.R;

public class StyleCache{
	private Context context;
	private SparseArray<int[]> cache;
	private int index;
	
	public StyleCache(Context context){
		this.context = context;
        cache = new SparseArray<int[]>();
    }
	
	public static int resolveAttrResourceId(Context context, AttributeSet attrs, int defStyleAttr){
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.bi, defStyleAttr, 0);
		// A missing attribute yields 0.
		int anInt = a.getResourceId(R.styleable.bi_viewStyleId, 0);
		a.recycle();
		return anInt;
	}
	

	private static volatile StyleCache instance = null;
	/**
	 * Double-checked locking; the volatile field makes the published instance visible to other
	 * threads. The first caller's application context is kept to read the resources.
	 */
	public static StyleCache getInstance(Context context)  {
		if (instance == null) {
	        synchronized (StyleCache.class) {
	            if (instance == null) {
	                instance = new StyleCache(context.getApplicationContext());
	            }
	        }
	    }
	    return instance;
	}
	
	public int getResourceId(int resId){
		int[] ids = null;
        int index = this.index;

        if(cache != null){
            ids = cache.get(resId);
            // On a miss, every entry of the array resource is read. An entry that is not a
            // reference becomes 0.
            if(ids == null) {

				Context context = this.context;
				ids = null;
				if(context != null){
					TypedArray a = context.getResources().obtainTypedArray(resId);
					ids = new int[a.length()];

					for (int i = 0; i < ids.length; i++)
						ids[i] = a.getResourceId(i, 0);
					a.recycle();

				}
            	// When no context is available, null is cached for resId, and that lookup returns
            	// 0 from then on.
            	cache.put(resId, ids);
            }
        }

        // An index outside the cached array throws ArrayIndexOutOfBoundsException.
        return ids != null ? ids[index]: 0;
	}
}
