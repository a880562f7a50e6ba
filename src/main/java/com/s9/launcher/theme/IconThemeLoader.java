/*
 * Loads an icon pack's map between app components and drawable names, along with its background,
 * overlay and mask drawables and its zoom factors, and offers static helpers that compose app
 * icons from those pieces. loadTheme is the entry point. It picks the package and the appfilter
 * resource name, builds a context for that package and resets the per-theme drawables and caches.
 * It then fills the map from an xml resource through a pull parser, or from an appfilter.xml asset
 * through DOM if that throws, and finally reads zoom factors from icon_pack_cfg. The instance
 * getters return theme data only after loadTheme has run. composeIcon draws through a static
 * Canvas and keeps the last mask's reference scales in static fields.
 */
package com.s9.launcher.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.s9.launcher.LauncherApplication;
import com.s9.launcher.ModelLoader;
import com.s9.launcher.graphics.IconTrimmer;
import com.s9.launcher.setting.preferences.PreferenceUtils;
import com.s9.launcher.theme.bitmap.BitmapTransformer;
import com.s9.launcher.util.IntentUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Read icons from the icon pack.
 * Need the resources/assets:
 * <ul>
 * <li>drawable.xml: contains the <item drawable=""> and <category title=""> tags for the icons</li>
 * <li>appfilter.xml: contains the <item component="" drawable=""> tag for the app icons</li>
 * <li>iconback,iconupon,iconmask: the drawables composed with the app icons</li>
 * <li>calendar: the component name and prefix of icon</li>
 * <li>icon_pack_cfg.xml: the zoom factors</li>
 * </ul>
 * 
 */
public final class IconThemeLoader {
    
    /** Maps a component to its drawable name, or a drawable name to its component */
    private HashMap<String, String> componentDrawables;
    
    /** Maps a calendar component to the prefix of its day drawables */
    private HashMap<String, String> calendarPrefixes;

    /**
     * True stores component → drawable name; false stores the reverse direction and also makes
     * loadTheme read drawable.xml before any appfilter. Fixed by the constructor for the life of
     * the loader.
     */
    private boolean componentKeyed;
    
    /** Instance to parse the internal xml file */
    private DocumentBuilder documentBuilder;

    /** The package name of the loaded icon pack */
    private String packageName;
    
    /** The last loaded theme */
    private String currentPackage;
    
    /** Icon background (for app icons) */
    private ArrayList<Drawable> iconBacks;
    
    /** Icon overlay (for app icons) */
    private ArrayList<Drawable> iconUpons;
    
    /** Icon mask */
    private Drawable iconMask;
    
    /**
     * Defaults to 1.0. A "scale" element overwrites it and copies the same value into specialZoom,
     * squareZoom, circleZoom and baseZoomDown; icon_pack_cfg, parsed afterwards, can then override
     * those four one by one.
     */
    private float scale = 1.0f;
    /**
     * Set from icon_pack_cfg percentages, e.g. "85%" gives 0.85. These stay 0 when neither a scale
     * element nor a cfg entry sets them.
     */
    private float specialZoom;
    private float squareZoom;
    private float circleZoom;
    private float baseZoomDown;
    /**
     * Stored as the excess over 100 percent, so "110%" yields about 0.1 and "100%" yields 0.
     */
    private float zoomUp;
    
    /**
     * Becomes true only when a cut_as_base_icon_f entry has a non-empty factor that parses above
     * zero.
     */
    private boolean cutAsBase = false;
    
    /**
     * Drawable names from drawable.xml in document order, with each category title inserted as an
     * entry prefixed "<>" so that callers can tell headers from icons. Filled only when not
     * componentKeyed.
     */
    private ArrayList<String> drawableNames;
    
    /**
     * Per-theme memo from a seed's first character to the drawable picked for it, so one letter
     * keeps its random pick. loadTheme resets both caches to null.
     */
    private HashMap<String, Drawable> backCache;
    private HashMap<String, Drawable> uponCache;
    
    /** The random generator */
    private Random random;
    
    /** The context of the icon pack package. */
    private Context context;
    
    private BitmapTransformer iconConfig = null;
    
    /**
     * @param componentKeyed whether the mapping is keyed by component instead of by drawable name
     */
    public IconThemeLoader(boolean componentKeyed) {
        // Each entity feature is disabled in its own try, so a parser that rejects them is still
        // built. If newDocumentBuilder itself fails, documentBuilder stays null.
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // the platform parser does not support these features
            }
            documentBuilder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
        }
        this.componentKeyed = componentKeyed;
    }

    /**
     * @param pack the app icon, whose shape decides how it is scaled
     * @param icon the mask
     * @param front the overlay drawn on top, may be null
     * @return the composed icon
     */
    public static Bitmap composeIcon(Context context, Bitmap pack, Bitmap icon, Bitmap front, float specialZoom, float normalZoom) {
        
        // Measures the shape of pack and then takes one of two drawing paths. Irregular shapes are
        // scaled by normalZoom with the mask drawn behind them. Square or round shapes are scaled
        // to fit the mask's trimmed size, clipped to it with DST_IN, and overlaid with front.
        int width = -1, height = -1;
        // Slot 0 becomes +1 when the shape counts as square or round and -1 otherwise, and only
        // this slot picks the drawing path. Slot 1 gets the inverse opaque ratio. Slot 2 becomes
        // +1 when the axis and diagonal margins agree.
        float[] edgePixels = new float[3];
        int firstOpaqueReversePixelIndex = -1;
        int firstOpaquePixelIndex = -1;
        double firstTransparentReverseDiagonalPixel = 0;
        
        double firstTransparentPixel = 0;
        int firstTransparentPixelIndex = -1;
        double firstTransparentDiagonalPixel = 0;
        int verticalOpaqueNum = 0, horizontalOpaqueNum = 0;
        if (pack != null && !pack.isRecycled()) {
            height = pack.getHeight();
            width = pack.getWidth();
            
            // measure the shape: opaque pixels across the middle and transparent margins on the axis and diagonals
            for (int x = 0; x < width; x++) {
                // Counts pixels along the middle row whose alpha is at least 200 as opaque.
                int p = pack.getPixel(x, height / 2);
                if (p != 0x00000000 && (Color.alpha(p) >= 200)) {
                    ++horizontalOpaqueNum;
                }
                
                // x runs up to width - 1 and is used as a row index here and in the diagonal
                // samples, so height must be at least width.
                int p2 = pack.getPixel(width / 2, x);
                if (p2 != 0x00000000 && (Color.alpha(p2) >= 200)) {
                    ++verticalOpaqueNum;
                }
                
                // In the top half of the middle column, counts the leading fully transparent
                // pixels until the first pixel that is not fully transparent; setting the index to
                // 1 freezes the count. An icon with 10 clear rows above its shape ends with
                // firstTransparentPixel = 10.
                if (x < width / 2) {
                    if (firstTransparentPixelIndex < 0 && Color.alpha(p2) == 0) {
                        firstTransparentPixel++;
                    } else {
                        firstTransparentPixelIndex = 1;
                    }
                }
                
                // Along the main diagonal, records the distance x/cos(45°) = x·√2 of the last
                // fully transparent pixel before the first visible one. For example, a last clear
                // pixel at x = 7 gives about 9.9.
                int p1 = pack.getPixel(x, x);
                if (x < width / 2) {
                    if (firstOpaquePixelIndex < 0 && Color.alpha(p1) == 0) {
                        firstTransparentDiagonalPixel = x / Math.cos(Math.PI / 4);
                    } else {
                        firstOpaquePixelIndex = 1;
                    }
                    
                    // The same measurement along the anti-diagonal, which starts at the
                    // bottom-left corner.
                    int p3 = pack.getPixel(x, height - x - 1);
                    if (firstOpaqueReversePixelIndex < 0 && Color.alpha(p3) == 0) {
                        firstTransparentReverseDiagonalPixel = x / Math.cos(Math.PI / 4);
                    } else {
                        firstOpaqueReversePixelIndex = 1;
                    }
                }
            }
            
            // baseDiagonal is width·√2. Half of it minus a diagonal margin approximates the
            // shape's radius along that diagonal, and width/2 minus the column margin gives its
            // radius along the axis.
            double baseDiagonal = width / Math.cos(Math.PI / 4);
            // When both diagonal radii match the axis radius within 5 pixels, the outline is about
            // as far from the center in every direction, i.e. round. Example: width 100 with a
            // circle of radius 40 has an axis radius of 40, and its last clear diagonal pixel is
            // near x = 21, about 29.7 along the diagonal, so 70.7 - 29.7 ≈ 41. The difference of 1
            // marks it round.
            if (Math.abs((int) (width / 2 - firstTransparentPixel) - (int) (baseDiagonal / 2 - firstTransparentDiagonalPixel)) <= 5 
                    && Math.abs((int) (width / 2 - firstTransparentPixel) - (int) (baseDiagonal / 2 - firstTransparentReverseDiagonalPixel)) <= 5) {
                edgePixels[2] = 1;
            } else {
                edgePixels[2] = -1;
            }
            float horizontalFullRate = horizontalOpaqueNum * 1.0f / width;
            float verticalFullRate = verticalOpaqueNum * 1.0f / height;
            // A square passes this test: equal fill rates across both axes within 0.01, a diagonal
            // radius more than 4 pixels beyond the axis radius because its corners reach further,
            // and both rates above 0.66. Example: an 80-pixel square centered in 100 has rates of
            // 0.8, an axis radius of 40 and a diagonal radius of about 58.
            if (Math.abs(horizontalFullRate - verticalFullRate) < 0.01f && (int) (baseDiagonal / 2 - firstTransparentDiagonalPixel - (int) (width / 2 - firstTransparentPixel)) > 4
                    && Math.min(horizontalFullRate, verticalFullRate) > 0.66f) {
                edgePixels[0] = 1;
            } else if (edgePixels[2] > 0 && Math.abs(horizontalFullRate - verticalFullRate) < 0.01f && Math.min(horizontalFullRate, verticalFullRate) > 0.45f) {
                edgePixels[0] = 1;
            } else {
                edgePixels[0] = -1;
            }
            // Inverse of the smaller opaque run relative to the height; 80 of 100 gives 1.25. A
            // round shape adds at least 0.1.
            float maxOpaqueRate = Math.min(verticalOpaqueNum, horizontalOpaqueNum) * 1.0f / height;
            edgePixels[1] = 1 / maxOpaqueRate;
            if (edgePixels[2] == 1) {
                edgePixels[1] += Math.max(0.1f, specialZoom);
            }
        }
        
        // The measurement block is skipped for a null or recycled pack, which then returns null
        // here.
        if (pack == null || pack.isRecycled()) {
            return null;
        }
        Rect targetRect = new Rect(0, 0, pack.getWidth(), pack.getHeight());
        Bitmap ret;
        
        Resources res = context.getResources();
        // Irregular shape: the pack is drawn scaled by normalZoom about its center, then the mask
        // is drawn with DST_OVER so it shows only behind the pack's transparent areas. front is
        // not drawn on this path.
        if (edgePixels[0] < 0) {
            BitmapDrawable iconDrawable = new BitmapDrawable(pack);
            iconDrawable.setBounds(targetRect);
            ret = Bitmap.createBitmap(targetRect.width(), targetRect.height(), Bitmap.Config.ARGB_8888);
            // setBitmap points the shared static canvas at the new bitmap. save and restore keep
            // the scale from affecting the mask draw.
            canvas.setBitmap(ret);
            canvas.save();
            canvas.scale(normalZoom, normalZoom, targetRect.width() / 2, targetRect.height() / 2);
            iconDrawable.draw(canvas);
            canvas.restore();
            
            BitmapDrawable frontDrawable = new BitmapDrawable(res, icon);
            frontDrawable.setBounds(targetRect);
            final Paint maskPaint = frontDrawable.getPaint();
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
            maskPaint.setXfermode(porterDuffXfermode);
            frontDrawable.draw(canvas);
        } else {
            IconTrimmer iconTrimUtils = IconTrimmer.getInstance(context);
            // reference scales of the mask, computed once per mask
            if (refScaleA == 0 || refMask != icon) {
                refMask = icon;
                // Each reference scale is the larger side of one trim rect divided by the smaller
                // of the trimmer's size and the mask width; refScaleA comes from rect 1 and
                // refScaleB from rect 0.
                Rect[] sourceRects = iconTrimUtils.getTrimRects(icon);
                refScaleA = Math.max(sourceRects[1].width(), sourceRects[1].height()) * 1.0f 
                        / Math.min(iconTrimUtils.getSize(), icon.getWidth());
                refScaleB = Math.max(sourceRects[0].width(), sourceRects[0].height()) * 1.0f 
                        / Math.min(iconTrimUtils.getSize(), icon.getWidth());
            }
            
            Rect[] themeTrims = IconTrimmer.getInstance(context).getTrimRects(pack);
            // s is the larger of two ratios, each a reference scale divided by the fraction the
            // pack's matching trim rect covers (its smaller side). This enlarges the pack until
            // both of its trims reach the mask's. For example, a refScaleA of 0.9 against a pack
            // trim fraction of 0.75 gives 1.2.
            float s = Math.max(refScaleA / (Math.min(themeTrims[1].width(), themeTrims[1].height()) * 1.0f 
                    / Math.min(iconTrimUtils.getSize(), Math.max(pack.getWidth(), pack.getHeight()))), 
                    refScaleB / (Math.min(themeTrims[0].width(), themeTrims[0].height()) * 1.0f 
                    / Math.min(iconTrimUtils.getSize(), Math.max(pack.getWidth(), pack.getHeight()))));
            
            BitmapDrawable iconDrawable = new BitmapDrawable(pack);
            iconDrawable.setBounds(targetRect);
            ret = Bitmap.createBitmap(targetRect.width(), targetRect.height(), Bitmap.Config.ARGB_8888);
            canvas.setBitmap(ret);
            canvas.save();
            canvas.scale(s, s, targetRect.width() / 2, targetRect.height() / 2);
            iconDrawable.draw(canvas);
            canvas.restore();
            
            // draw mask
            BitmapDrawable frontDrawable = new BitmapDrawable(res, icon);
            frontDrawable.setBounds(targetRect);
            final Paint maskPaint = frontDrawable.getPaint();
            // DST_IN keeps the pack's pixels only where the mask is opaque, which cuts the icon to
            // the mask's outline.
            PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            maskPaint.setXfermode(porterDuffXfermode);
            frontDrawable.draw(canvas);
            // The overlay is stretched over the whole target rect, whatever its own size.
            if (front != null) {
                final int packWidth = front.getWidth();
                final int packHeight = front.getHeight();
                canvas.drawBitmap(front, new Rect(0, 0, packWidth, packHeight), targetRect, null);
            }
        }
        return ret;
    }
    
    /**
     * All composeIcon calls share this canvas, so the calls need to run one at a time.
     */
    private static final Canvas canvas = new Canvas();
    /**
     * Reference scales valid for the bitmap held in refMask; they are 0 until the first masked
     * composition.
     */
    private static float refScaleA, refScaleB;
    private static Bitmap refMask;
    
    /**
     * Removes the mask's opaque areas from base at its full size by passing the whole base bounds
     * as the target rect.
     */
    public static Bitmap cutOutMask(Bitmap base, Bitmap mask) {
        final int baseWidth = base.getWidth();
        final int baseHeight = base.getHeight();
        
        return cutOut(base, mask, new Rect(0, 0, baseWidth, baseHeight));
    }
    
    /**
     * Draws base, then the icon cut by the mask, then upon.
     */
    public static Bitmap cutOutScaled(Bitmap base, Bitmap icon, Bitmap upon, Bitmap mask, float sApp, float sShape) {
        // A missing or recycled base returns upon unchanged, which may be null. A missing icon or
        // a recycled upon returns null.
        if (base == null || base.isRecycled()) {
            return upon;
        }
        if (icon == null || icon.isRecycled()) {
            return null;
        }
        if (upon != null && upon.isRecycled()) {
            return null;
        }
        
        final int width = icon.getWidth();
        final int height = icon.getHeight();
        
        // Set up a pre-scale Canvas and clipping mask
        final Bitmap maskedIcon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(maskedIcon);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        final Paint paint = new Paint();
        
        final int baseWidth = base.getWidth();
        final int baseHeight = base.getHeight();
        
        // sApp sets the size of the centered rect that the cut icon is finally drawn into. With a
        // 100-pixel icon and sApp 0.8, appRect spans 10 to 90.
        final int appWidth = (int) (icon.getWidth() * sApp);
        final int appHeight = (int) (icon.getHeight() * sApp);
        
        final Rect baseRect = new Rect(0, 0, baseWidth, baseHeight);
        final Rect rect = new Rect(0, 0, width, height);
        final Rect appSrcRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        final Rect appRect = new Rect((width - appWidth) / 2, (height - appHeight) / 2, (width + appWidth) / 2, (height + appHeight) / 2);
        
        final int cutAppWidth = (int) (icon.getWidth() * sShape);
        final int cutAppHeight = (int) (icon.getHeight() * sShape);
        final Rect cutAppRect = new Rect((width - cutAppWidth) / 2, (height - cutAppHeight) / 2, (width + cutAppWidth) / 2, (height + cutAppHeight) / 2);
        
        // Draw the icon app in shape
        canvas.drawBitmap(base, baseRect, rect, paint);
        // cutOut first shrinks the icon into cutAppRect and applies the mask, and that result is
        // then drawn into appRect, so the two scales multiply. With sShape 0.9 and sApp 0.8, the
        // icon content ends at 72 percent of the bitmap, and the mask is shrunk to 80 percent.
        final Bitmap cutApp = cutOut(icon, mask, cutAppRect);
        canvas.drawBitmap(cutApp, appSrcRect, appRect, paint);
        
        if (upon != null) {
            final int uponWidth = upon.getWidth();
            final int uponHeight = upon.getHeight();
            final Rect src2 = new Rect(0, 0, uponWidth, uponHeight);
            canvas.drawBitmap(upon, src2, rect, paint);
        }
        
        // The input icon is recycled here, so callers must not use it after this call.
        if (!icon.isRecycled()) {
            icon.recycle();
        }
        
        return maskedIcon;
    }
    
    /**
     * Draws base into appRect and cuts the mask out of it; returns base unchanged without a usable mask.
     */
    private static Bitmap cutOut(Bitmap base, Bitmap mask, Rect appRect) {
        // Without a usable mask the same base object comes back, not a copy.
        if (base == null || mask == null) {
            return base;
        }
        if (mask.isRecycled()) {
            return base;
        }
        
        final int width = base.getWidth();
        final int height = base.getHeight();
        
        // Set up a pre-scale Canvas and clipping mask
        final Bitmap maskedIcon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(maskedIcon);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        final Paint paint = new Paint();
        
        final int maskWidth = mask.getWidth();
        final int maskHeight = mask.getHeight();
        
        final Rect baseRect = new Rect(0, 0, width, height);
        final Rect maskRect = new Rect(0, 0, maskWidth, maskHeight);
        // Base is drawn into appRect. The mask is then stretched over the whole bitmap with
        // DST_OUT, which clears base wherever the mask is opaque.
        canvas.drawBitmap(base, baseRect, appRect, paint);
        maskedIcon.setHasAlpha(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(mask, maskRect, new Rect(0, 0, width, height), paint);
        return maskedIcon;
    }
    
    /**
     * Returns null when the id can't be resolved. This includes id 0, which getIdentifier returns
     * for an unknown name.
     */
    private static Drawable getDrawableSafe(Resources res, int id) {
        Drawable d = null;
        try {
            d = res.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            ;
        }
        return d;
    }
    
    /**
     * An asset that fails to open with an IOException yields null. Any other exception falls back
     * to a raw resource of the same name in packageName.
     */
    private InputStream openAsset(Context context, String asset) {
        InputStream in = null;
        try {
            in = context.getAssets().open(asset);
        } catch (IOException e) {
        } catch (Exception e) {
            int id = 0;
            try {
                id = context.getResources().getIdentifier(asset, "raw", packageName);
                in = context.getResources().openRawResource(id);
            } catch (Exception e2) {
            }
        }
        return in;
    }
    
    /**
     * Both maps are emptied first so that entries from the previously loaded theme don't remain.
     * Any exception from the resource parse, including a missing resource, switches to the
     * appfilter.xml asset.
     */
    private void loadConfig(String xml) throws IOException, SAXException {
        if (componentDrawables == null) {
            componentDrawables = new HashMap<String, String>(20);
        } else {
            componentDrawables.clear();
        }
        if (calendarPrefixes == null) {
            calendarPrefixes = new HashMap<String, String>(20);
        } else {
            calendarPrefixes.clear();
        }
        
        try {
            parseResourceXml(xml);
        } catch (Exception e) {
            // fall back to the appfilter.xml asset
            parseAppFilter();
        }
        
    }

    /**
     * getIdentifier returns 0 for a missing resource, and getXml then throws; loadConfig relies on
     * that to fall back.
     */
    private void parseResourceXml(String file) {
        int xmlId = 0;
        Resources resources = context.getResources();
        xmlId = resources.getIdentifier(file, "xml", packageName);
        XmlResourceParser xpp = context.getResources().getXml(xmlId);
        
        try {
            xpp.next();
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                // A per-event try stops one bad tag from ending the parse, and the catch still
                // advances the parser.
                try {
                    String name = xpp.getName();
                    if (eventType == XmlPullParser.START_DOCUMENT) {
                        // Do nothing
                    } else if (eventType == XmlPullParser.START_TAG) {
                        if (name == null) {
                            eventType = xpp.next();
                            continue;
                        }
                        if (name.equals("item")) {
                            String component = xpp.getAttributeValue(null, "component");
                            String drawable = xpp.getAttributeValue(null, "drawable");
                            // A repeated key overwrites the earlier mapping.
                            if (componentKeyed) {
                                componentDrawables.put(component, drawable);
                            } else {
                                componentDrawables.put(drawable, component);
                            }
                        } else if (name.equals("iconback")) {
                            // Each attribute value names a drawable in the pack, e.g. img1="a"
                            // img2="b" yields up to two backgrounds; names that don't resolve are
                            // dropped. Only the first iconback element counts, because the list is
                            // non-null after it.
                            if (iconBacks == null) {
                                int count = xpp.getAttributeCount();
                                iconBacks = new ArrayList<Drawable>(count);
                                for (int i = 0; i < count; i++) {
                                    int id = resources.getIdentifier(xpp.getAttributeValue(i), "drawable", packageName);
                                    Drawable d = getDrawableSafe(resources, id);
                                    if (d != null) {
                                        iconBacks.add(d);
                                    }
                                }
                            }
                        } else if (name.equals("iconupon")) {
                            if (iconUpons == null) {
                                int count = xpp.getAttributeCount();
                                iconUpons = new ArrayList<Drawable>(count);
                                for (int i = 0; i < count; i++) {
                                    int id = resources.getIdentifier(xpp.getAttributeValue(i), "drawable", packageName);
                                    Drawable d = getDrawableSafe(resources, id);
                                    if (d != null) {
                                        iconUpons.add(d);
                                    }
                                }
                            }
                        } else if (name.equals("iconmask")) {
                            if (iconMask == null) {
                                // Only the first attribute names the mask.
                                int id = resources.getIdentifier(xpp.getAttributeValue(0), "drawable", packageName);
                                iconMask = getDrawableSafe(resources, id);
                            }
                        } else if (name.equals("scale")) {
                            // A value that isn't numeric is ignored, leaving the previous zooms in
                            // place.
                            String s = xpp.getAttributeValue(0);
                            try {
                                scale = Float.parseFloat(s);
                                specialZoom = scale;
                                squareZoom = scale;
                                circleZoom = scale;
                                baseZoomDown = scale;
                            } catch (Exception e) {
                                // ignore
                            }
                        } else if (name.equals("calendar")) {
                            String component = xpp.getAttributeValue(null, "component");
                            String prefix = xpp.getAttributeValue(null, "prefix");
                            // Registers the days prefix1 to prefix31, e.g. "cal_1" to "cal_31".
                            // Keyed by component, each put overwrites the last, so the map keeps
                            // prefix31. Reversed, every day drawable maps back to the component.
                            calendarPrefixes.put(component, prefix);
                            for (int i = 1; i <= 31; i++) {
                                if (componentKeyed) {
                                    componentDrawables.put(component, prefix + i);
                                } else {
                                    componentDrawables.put(prefix + i, component);
                                }
                            }
                        }
                    }
                    eventType = xpp.next();
                } catch (Exception e) {
                    // ignore
                    eventType = xpp.next();
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream is closed in finally even when parsing fails, and parse errors propagate out of
     * loadConfig.
     */
    private void parseAppFilter() throws IOException, SAXException {
        InputStream stream = openAsset(context, "appfilter.xml");
        Element root;
        try {
            root = documentBuilder.parse(stream).getDocumentElement();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        // DOM getAttribute returns an empty string for a missing attribute, so items without a
        // component or drawable store "" rather than null.
        NodeList list = root.getElementsByTagName("item");
        for (int i = 0; i < list.getLength(); i++) {
            Element element = (Element) list.item(i);
            final String component = element.getAttribute("component");
            final String drawable = element.getAttribute("drawable");
            if (componentKeyed) {
                componentDrawables.put(component, drawable);
            } else {
                componentDrawables.put(drawable, component);
            }
        }
        
        NodeList calendarList = root.getElementsByTagName("calendar");
        // Only the first calendar element is read here.
        if (calendarList.getLength() > 0) {
            Element element = (Element) calendarList.item(0);
            final String component = element.getAttribute("component");
            final String prefix = element.getAttribute("prefix");
            calendarPrefixes.put(component, prefix);
            for (int i = 1; i <= 31; i++) {
                if (componentKeyed) {
                    componentDrawables.put(component, prefix + i);
                } else {
                    componentDrawables.put(prefix + i, component);
                }
            }
        }
        
        NodeList iconbackList = root.getElementsByTagName("iconback");
        if (iconbackList.getLength() > 0 && iconBacks == null) {
            iconBacks = new ArrayList<Drawable>(4);
            // Drawables are resolved from the pack's own resources, falling back to the loader
            // context's resources if the package manager can't find the pack.
            final PackageManager pm = context.getPackageManager();
            Resources res = null;
            try {
                res = pm.getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException e1) {
                res = context.getResources();
            }
            
            Element element = (Element) iconbackList.item(0);
            NamedNodeMap map = element.getAttributes();
            for (int j = 0; j < map.getLength(); j++) {
                final String drawableName = element.getAttribute(map.item(j).getNodeName());
                int id = res.getIdentifier(drawableName, "drawable", packageName);
                final Drawable draw = getDrawableSafe(res, id);
                if (draw != null) {
                    iconBacks.add(draw);
                }
            }
        }
        
        NodeList iconUponList = root.getElementsByTagName("iconupon");
        if (iconUponList.getLength() > 0 && iconUpons == null) {
            iconUpons = new ArrayList<Drawable>(4);
            final PackageManager pm = context.getPackageManager();
            Resources res = null;
            try {
                res = pm.getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException e1) {
                res = context.getResources();
            }
            
            Element element = (Element) iconUponList.item(0);
            NamedNodeMap map = element.getAttributes();
            for (int j = 0; j < map.getLength(); j++) {
                final String drawableName = element.getAttribute(map.item(j).getNodeName());
                int id = res.getIdentifier(drawableName, "drawable", packageName);
                final Drawable draw = getDrawableSafe(res, id);
                if (draw != null) {
                    iconUpons.add(draw);
                }
            }
        }
        
        NodeList iconMaskList = root.getElementsByTagName("iconmask");
        if (iconMaskList.getLength() > 0 && iconMask == null) {
            final PackageManager pm = context.getPackageManager();
            Resources res = null;
            try {
                res = pm.getResourcesForApplication(packageName);
            } catch (PackageManager.NameNotFoundException e1) {
                res = context.getResources();
            }
            
            Element element = (Element) iconMaskList.item(0);
            // As in the resource parser, the mask name is the value of the first attribute.
            final String drawableName = element.getAttribute(element.getAttributes().item(0).getNodeName());
            int id = res.getIdentifier(drawableName, "drawable", packageName);
            iconMask = getDrawableSafe(res, id);
        }
        
        NodeList scaleList = root.getElementsByTagName("scale");
        // With no scale element, item(0) is null and the exception is swallowed, leaving the zooms
        // unchanged.
        if (scaleList != null) {
            try {
                Element element = (Element) scaleList.item(0);
                scale = Float.parseFloat(element.getAttribute(element.getAttributes().item(0).getNodeName()));
                specialZoom = scale;
                squareZoom = scale;
                circleZoom = scale;
                baseZoomDown = scale;
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * Reads drawable.xml from the pack. A missing resource makes getXml throw, which loadTheme
     * catches; the list stays empty and the appfilter is loaded instead.
     */
    private void parseDrawableXml() {
        int xmlId = 0;
        
        xmlId = context.getResources().getIdentifier("drawable", "xml", packageName);
        XmlResourceParser xpp = context.getResources().getXml(xmlId);
        
        try {
            xpp.next();
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                try {
                    String name = xpp.getName();
                    if (eventType == XmlPullParser.START_DOCUMENT) {
                        // Do nothing
                    } else if (eventType == XmlPullParser.START_TAG) {
                        if (name == null) {
                            eventType = xpp.next();
                            continue;
                        }
                        if (name.equals("item")) {
                            String drawable = xpp.getAttributeValue(null, "drawable");
                            drawableNames.add(drawable);
                        } else if (name.equals("category")) {
                            String category = xpp.getAttributeValue(null, "title");
                            // The "<>" prefix marks a category header within the same list as the
                            // drawable names.
                            drawableNames.add("<>" + category);
                        }
                    }
                    eventType = xpp.next();
                } catch (Exception e) {
                    // ignore
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the day of month without a leading zero, e.g. "5", which matches the prefix + i
     * names built by the parsers. Returns "31" if Calendar throws.
     */
    private static String getDayOfMonth() {
        String day = "31";
        try {
            final Calendar calendar = Calendar.getInstance();
            day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
        }
        return day;
    }
    
    /**
     * Optional per-pack tuning. It returns quietly when the resource is absent, leaving the zooms
     * from the scale element.
     */
    private void parseIconPackCfg() {
        int xmlId = 0;
        
        xmlId = context.getResources().getIdentifier("icon_pack_cfg", "xml", packageName);
        if (xmlId == 0) {
            return;
        }
        XmlResourceParser xpp = context.getResources().getXml(xmlId);
        
        try {
            xpp.next();
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                try {
                    String name = xpp.getName();
                    if (eventType == XmlPullParser.START_DOCUMENT) {
                        // Do nothing
                    } else if (eventType == XmlPullParser.START_TAG) {
                        if (name == null) {
                            eventType = xpp.next();
                            continue;
                        }
                        
                        if ("cut_as_base_icon_f".equals(name)) {
                            final String factor = xpp.getAttributeValue(null, "factor");
                            if (!TextUtils.isEmpty(factor)) {
                                cutAsBase = Float.parseFloat(factor) > 0;
                            }
                        } else {
                            final String factor = xpp.getAttributeValue(null, "factor");
                            if (!TextUtils.isEmpty(factor)) {
                                // the factor is a percentage, its last character is dropped
                                float factorInt = Float.parseFloat(factor.substring(0, factor.length() - 1));
                                if ("add_base_icon_and_app_icon_zoom_down".equals(name)) {
                                    baseZoomDown = (float) (factorInt * 0.01);
                                } else if ("add_mask_icon_and_special_app_icon_zoom".equals(name)) {
                                    specialZoom = (float) (factorInt * 0.01);
                                } else if ("add_mask_icon_and_square_app_icon_zoom".equals(name)) {
                                    squareZoom = (float) (factorInt * 0.01);
                                } else if ("add_mask_icon_and_circle_app_icon_zoom".equals(name)) {
                                    circleZoom = (float) (factorInt * 0.01);
                                } else if ("cut_as_base_icon_and_circle_app_icon_need_zoom_up".equals(name)) {
                                    // Keeps only the part above 100 percent, e.g. "120%" → 0.2.
                                    zoomUp = (float) ((factorInt - 100) * 0.01);
                                }
                            }
                        }
                    }
                    eventType = xpp.next();
                } catch (Exception e) {
                    // A factor that doesn't parse skips just that tag, because the catch still
                    // advances the parser.
                    eventType = xpp.next();
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is the seed's first character, or 'a' for a null or empty seed, so "Maps" and
     * "Music" share the key 'M' and get the same background. A single background is returned
     * directly without caching. With several, a random pick is cached per key until the next
     * loadTheme.
     */
    public final Drawable getRandomIconBack(String seed) {
        char key = 'a';
        if (!TextUtils.isEmpty(seed)) {
            key = seed.charAt(0);
        }
        
        if (backCache == null) {
            backCache = new HashMap<String, Drawable>();
        }
        Drawable back = backCache.get(String.valueOf(key));
        if (back != null) {
            return back;
        }
        if (iconBacks == null) {
            return null;
        }
        
        int count = iconBacks.size();
        if (count == 0) {
            return null;
        } else if (count == 1) {
            back = iconBacks.get(0);
            return back;
        }
        
        if (random == null) {
            random = new Random();
        }
        int c = random.nextInt(count);
        back = iconBacks.get(c);
        backCache.put(String.valueOf(key), back);
        return back;
    }
    
    public final Drawable getIconMask() {
        return iconMask;
    }

    /**
     * Works the same way as getRandomIconBack, with a separate cache over the overlay list.
     */
    public final Drawable getRandomIconUpon(String seed) {
        char key = 'a';
        if (!TextUtils.isEmpty(seed)) {
            key = seed.charAt(0);
        }
        if (uponCache == null) {
            uponCache = new HashMap<String, Drawable>();
        }
        Drawable upon = uponCache.get(String.valueOf(key));
        if (upon != null) {
            return upon;
        }
        if (iconUpons == null) {
            return null;
        }
        
        int count = iconUpons.size();
        if (count == 0) {
            return null;
        } else if (count == 1) {
            upon = iconUpons.get(0);
            return upon;
        }
        
        if (random == null) {
            random = new Random();
        }
        int c = random.nextInt(count);
        upon = iconUpons.get(c);
        uponCache.put(String.valueOf(key), upon);
        return upon;
    }

    public final float getScale() {
        return scale;
    }
    
    /**
     * Appends today's day to the component's prefix and returns the name only if the pack has such
     * a drawable. For example, prefix "cal_" on the 5th gives "cal_5", or null if that can't be
     * resolved.
     */
    public final String getCalendarIcon(String component) {
        if (calendarPrefixes == null) {
            return null;
        }
        
        String prefix = calendarPrefixes.get(component);
        if (prefix != null) {
            String iconResPackName = prefix + getDayOfMonth();
            int id = context.getResources().getIdentifier(iconResPackName, "drawable", packageName);
            if (id > 0) {
                return iconResPackName;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Return the value mapped to the key
     * @param key a component, or a drawable name when not keyed by component
     * @return the drawable name, or the component
     */
    public final String getDrawableName(String key) {
        // Also returns null for a key that is present but mapped to null.
        if (componentDrawables != null && componentDrawables.containsKey(key)) {
            return componentDrawables.get(key);
        } else {
            return null;
        }
    }

    /**
     * Return the package the icon pack resources are read from
     */
    public final String getPackageName() {
        return packageName;
    }
    
    /**
     * Returns the field itself, so changes made by callers affect later lookups.
     */
    public final HashMap<String, String> getComponentMap() {
        return componentDrawables;
    }
    
    public final ArrayList<String> getDrawableNames() {
        return drawableNames;
    }

    /**
     * Return app drawer
     * @return the app drawer icon, or null if the pack maps none
     */
    public final Drawable getAppDrawerIcon() {
        Drawable d = null;
        // Looks up the special app drawer key and resolves its drawable name in the pack. When the
        // name can't be resolved, it falls back to the launcher theme's "allapps" drawable.
        if (componentDrawables != null && componentDrawables.get(":LAUNCHER_ACTION_APP_DRAWER") != null) {
            final Resources res = context.getResources();
            int id = res.getIdentifier(componentDrawables.get(":LAUNCHER_ACTION_APP_DRAWER"), "drawable", packageName);
            if (id > 0) {
                d = getDrawableSafe(res, id);
            } else {
                String themeFileName = PreferenceUtils.getThemeFileName(LauncherApplication.getAppContext());
                d = ModelLoader.getThemeDrawable("allapps", themeFileName);
            }
        }
        return d;
    }
    
    public final boolean hasIconMask() {
        return iconMask != null;
    }
    
    /**
     * Adds mappings for four default apps read from preferences.
     */
    public final void applyDefaultComponents() {
        if (componentDrawables == null) {
            return;
        }
        
        try {
            String defaultPhoneDockIntent = PreferenceUtils.getMissedCallDockDefault(context);
            // Each preference is "package;class", which becomes a ComponentName whose toString has
            // the form ComponentInfo{package/class}. A value without ';' throws, and the catch
            // then skips all four defaults.
            String[] arr = defaultPhoneDockIntent.split(";");
            ComponentName missedCallComponent = new ComponentName(arr[0], arr[1]);
            
            String defaultContactDockIntent = PreferenceUtils.getMissedContactDockDefault(context);
            arr = defaultContactDockIntent.split(";");
            ComponentName missedContactComponent = new ComponentName(arr[0], arr[1]);
            
            String defaultSmsDockIntent = PreferenceUtils.getUnreadSmsDockDefault(context);
            arr = defaultSmsDockIntent.split(";");
            ComponentName sms = new ComponentName(arr[0], arr[1]);
            
            String defaultBrowserDockIntent = PreferenceUtils.getMissedBrowserDockDefault(context);
            arr = defaultBrowserDockIntent.split(";");
            ComponentName browser = new ComponentName(arr[0], arr[1]);
            
            // Keyed by component, defaults are added only where the pack has no entry, and sms or
            // browser components matching the listed strings are skipped. Reversed, the four names
            // are always overwritten.
            if (componentKeyed) {
                if (!componentDrawables.containsKey(missedCallComponent.toString())) {
                    componentDrawables.put(missedCallComponent.toString(), "l_theme_phone");
                }
                
                if (!componentDrawables.containsKey(missedContactComponent.toString())) {
                    componentDrawables.put(missedContactComponent.toString(), "l_theme_contacts");
                }
                
                if (!componentDrawables.containsKey(sms.toString())
                        && !sms.toString().contains("com.google.android.talk")) {
                    componentDrawables.put(sms.toString(), "l_theme_sms");
                }
                
                if (!componentDrawables.containsKey(browser.toString()) 
                        && !browser.toString().contains("com.google.android.apps.chrome.Main")) {
                    componentDrawables.put(browser.toString(), "l_theme_browser");
                }
            } else {
                componentDrawables.put("l_theme_phone", missedCallComponent.toString());
                componentDrawables.put("l_theme_contacts", missedContactComponent.toString());
                componentDrawables.put("l_theme_sms", sms.toString());
                componentDrawables.put("l_theme_browser", browser.toString());
            }
        } catch (Exception e) {
        }
    }
    
    static int counter = 0;
    
    /**
     * Load the icon pack from the package name
     */
    public final void loadTheme(final Context context, String theme) throws PackageManager.NameNotFoundException, IOException,
            SAXException {
        // TextUtils.equals tolerates a null currentPackage, so the first call always loads.
        if (TextUtils.equals(currentPackage, theme)) {
            // The theme is already loaded
            return;
        }

        boolean isSystemPackage = true;
        String appfilterXmlName = "appfilter";
        // "com.s9.launcher.androidL" and any theme that isn't installed and isn't one of the four
        // listed names read from the launcher's own package with appfilter_android_l. The N_1 and
        // S themes also use the own package with their own appfilter name. Any other theme,
        // including "native", reads from the package named by the theme.
        if (theme.equalsIgnoreCase("com.s9.launcher.androidL")) {
            isSystemPackage = false;
        } else if (!IntentUtils.isPackageInstalled(context, theme) 
                && !theme.equals("native")
                && !theme.equals("com.s9.launcher.android.S")
                && !theme.equals("com.s9.launcher.android.S.unity")
                && !theme.equals("com.s9.launcher.androidN_1")) {
            isSystemPackage = false;
        } 
        
        if (!isSystemPackage) {
            packageName = context.getPackageName();
            appfilterXmlName = "appfilter_android_l";
            
        } else {
            if (theme.equalsIgnoreCase("com.s9.launcher.androidN_1")) {
                packageName = context.getPackageName();
                appfilterXmlName = "appfilter_android_n_1";
                
            } else if (theme.equalsIgnoreCase("com.s9.launcher.android.S")
                    || theme.equalsIgnoreCase("com.s9.launcher.android.S.unity")) {
                packageName = context.getPackageName();
                appfilterXmlName = "appfilter_android_s8";
                
            } else {
                packageName = theme;
            }
        }
        
        // createPackageContext throws NameNotFoundException for a missing package, and that
        // propagates to the caller.
        this.context = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        if (this.context == null) {
            this.context = context;
        }
        // These are cleared because the parsers fill them only while they are null.
        iconBacks = null;
        iconUpons = null;
        iconMask = null;
        backCache = null;
        uponCache = null;
        
        // In the reversed mode drawable.xml comes first, and the appfilter map is loaded only when
        // drawable.xml yields nothing.
        if (!componentKeyed) {
            if (drawableNames == null) {
                drawableNames = new ArrayList<String>();
            } else {
                drawableNames.clear();
            }
            try {
                parseDrawableXml();
            } catch (Exception e) {
            }
            
            if (drawableNames == null || drawableNames.size() == 0) {
                loadConfig(appfilterXmlName);
            }
        } else {
            loadConfig(appfilterXmlName);
        }
        
        try {
            // The cfg runs after the appfilter, so its factors override the values copied from the
            // scale element.
            parseIconPackCfg();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set only after a load completes, so a load that throws is attempted again on the next
        // call.
        currentPackage = theme;
    }

    public final float getSpecialZoom() {
        return specialZoom;
    }

    public final float getBaseZoomDown() {
        return baseZoomDown;
    }

    public final boolean isCalendarComponent(ComponentName component) {
        // Matches on ComponentName.toString, so calendar components in the pack must be written in
        // that ComponentInfo{package/class} form.
        return calendarPrefixes != null && calendarPrefixes.get(component.toString()) != null;
    }

    public final boolean isCutAsBase() {
        return cutAsBase;
    }

    public final float getZoomUp() {
        return zoomUp;
    }
    
    public final BitmapTransformer getIconConfig() {
        return iconConfig;
    }
}
