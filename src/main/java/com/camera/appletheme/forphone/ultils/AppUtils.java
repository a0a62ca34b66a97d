/*
 * Static helpers used across the app's screens: builders for fixed lists of colours, shapes and
 * filter choices, readers that turn asset folders into item lists, share and feedback intents,
 * keyboard and vibration helpers, and queries that collect camera photos and videos from the
 * device. The class has no fields, so no method keeps state between calls, and every list builder
 * makes new model objects, and new filter instances, on each call. Two of the asset readers prefix
 * the folder path to each name they find, so their items can go straight to loadAssetBitmap. The
 * media helpers read the camera folder or the MediaStore, and deleteMediaFile asks the media
 * scanner to forget a removed file so later gallery queries stop returning it.
 */
package com.camera.appletheme.forphone.ultils;

import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.camera.appletheme.forphone.R;
import com.camera.appletheme.forphone.filter.Filter1977;
import com.camera.appletheme.forphone.filter.FilterAmaro;
import com.camera.appletheme.forphone.filter.FilterBrannan;
import com.camera.appletheme.forphone.filter.FilterEarlybird;
import com.camera.appletheme.forphone.filter.FilterHefe;
import com.camera.appletheme.forphone.filter.FilterHudson;
import com.camera.appletheme.forphone.filter.FilterLomo;
import com.camera.appletheme.forphone.filter.FilterLordKelvin;
import com.camera.appletheme.forphone.filter.FilterNashville;
import com.camera.appletheme.forphone.filter.FilterSierra;
import com.camera.appletheme.forphone.filter.FilterSutro;
import com.camera.appletheme.forphone.filter.FilterToaster;
import com.camera.appletheme.forphone.filter.FilterValencia;
import com.camera.appletheme.forphone.filter.FilterWalden;
import com.camera.appletheme.forphone.filter.FilterXproll;
import com.camera.appletheme.forphone.model.CategoryItem;
import com.camera.appletheme.forphone.model.MediaItem;
import com.camera.appletheme.forphone.model.EmojiItem;
import com.camera.appletheme.forphone.model.FilterItem;
import com.camera.appletheme.forphone.model.FontItem;
import com.camera.appletheme.forphone.model.StickerItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance.
 */
public class AppUtils {

    /**
     * Joining with an empty string means a null message shows the text "null" instead of passing
     * null to the toast; the toast uses the short system duration.
     */
    public static void showShortToast(String s, Context context) {
        Toast.makeText(context, "" + s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showShortToast, with the long system duration.
     */
    public static void showLongToast(String s, Context context) {
        Toast.makeText(context, "" + s, Toast.LENGTH_LONG).show();
    }

    /**
     * Lists one asset folder and wraps each entry as an EmojiItem whose second argument is the
     * full asset path, e.g. path "emoji" and entry "a.png" give "emoji/a.png". If listing throws,
     * files keeps the empty array set below, so the method returns an empty list rather than null.
     * Entries keep the order AssetManager.list gives.
     */
    public static ArrayList<EmojiItem> listAssetFiles(Context context, String path) {
        ArrayList<EmojiItem> stringArrayList = new ArrayList<>();
        AssetManager assetManager = context.getAssets();

        // Starting from an empty array means a failed list call still leaves a non-null array for
        // the loop.
        String[] files = new String[0];

        try {
            files = assetManager.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // For an empty folder the loop never runs, and the result is an empty list.
        for (int i = 0; i < Arrays.asList(files).size(); i++) {
            stringArrayList.add(new EmojiItem("", path + "/" + Arrays.asList(files).get(i)));
        }

        return stringArrayList;
    }

    /**
     * Builds the palette as 31 StickerItems, each with an empty path, 0 as second argument and a
     * colour resource id as third argument. A new list is made on every call, so a caller may
     * change it without affecting other callers.
     */
    public static List<StickerItem> getDefaultColors() {
        List<StickerItem> items = new ArrayList<>();

        items.add(new StickerItem("", 0, R.color.white));
        items.add(new StickerItem("", 0, R.color.black));
        items.add(new StickerItem("", 0, R.color.colorf3705c));
        items.add(new StickerItem("", 0, R.color.colorf4ee64));
        items.add(new StickerItem("", 0, R.color.colorff2121));
        items.add(new StickerItem("", 0, R.color.color2b5ca9));
        items.add(new StickerItem("", 0, R.color.colorf073ab));
        items.add(new StickerItem("", 0, R.color.colorfdb934));
        items.add(new StickerItem("", 0, R.color.color75a454));
        items.add(new StickerItem("", 0, R.color.color6f589c));
        items.add(new StickerItem("", 0, R.color.color90d7eb));
        items.add(new StickerItem("", 0, R.color.coloree5c71));
        items.add(new StickerItem("", 0, R.color.colorf48221));
        items.add(new StickerItem("", 0, R.color.color9c95c9));
        items.add(new StickerItem("", 0, R.color.colorffc20f));
        items.add(new StickerItem("", 0, R.color.colorbfd743));
        items.add(new StickerItem("", 0, R.color.color65c295));
        items.add(new StickerItem("", 0, R.color.colorf8aaa6));
        items.add(new StickerItem("", 0, R.color.colorfff1f1));
        items.add(new StickerItem("", 0, R.color.colorf6e5c2));
        items.add(new StickerItem("", 0, R.color.colorf7f4c2));
        items.add(new StickerItem("", 0, R.color.colordbc4f6));
        items.add(new StickerItem("", 0, R.color.coloreec3f6));
        items.add(new StickerItem("", 0, R.color.colorf589b5));
        items.add(new StickerItem("", 0, R.color.colore46a7c));
        items.add(new StickerItem("", 0, R.color.color4b4a4a));
        items.add(new StickerItem("", 0, R.color.color777777));
        items.add(new StickerItem("", 0, R.color.coloracacac));
        items.add(new StickerItem("", 0, R.color.color6d3938));
        items.add(new StickerItem("", 0, R.color.color53402d));
        items.add(new StickerItem("", 0, R.color.color6e5844));

        return items;
    }

    /**
     * Returns 36 entries: the eighteen colour resources added first are added again below in the
     * same order, so indexes i and i + 18 hold the same colour for every i from 0 to 17.
     */
    public static List<StickerItem> getExtendedColors() {
        List<StickerItem> items = new ArrayList<>();

        items.add(new StickerItem("", 0, R.color.colorf3705c));
        items.add(new StickerItem("", 0, R.color.colorf4ee64));
        items.add(new StickerItem("", 0, R.color.colorff2121));
        items.add(new StickerItem("", 0, R.color.color2b5ca9));
        items.add(new StickerItem("", 0, R.color.colorf073ab));
        items.add(new StickerItem("", 0, R.color.colorfdb934));
        items.add(new StickerItem("", 0, R.color.color75a454));
        items.add(new StickerItem("", 0, R.color.color6f589c));
        items.add(new StickerItem("", 0, R.color.color90d7eb));
        items.add(new StickerItem("", 0, R.color.coloree5c71));
        items.add(new StickerItem("", 0, R.color.colorf48221));
        items.add(new StickerItem("", 0, R.color.color9c95c9));
        items.add(new StickerItem("", 0, R.color.colorffc20f));
        items.add(new StickerItem("", 0, R.color.colorbfd743));
        items.add(new StickerItem("", 0, R.color.color65c295));
        items.add(new StickerItem("", 0, R.color.colorf8aaa6));
        items.add(new StickerItem("", 0, R.color.colorfff1f1));
        items.add(new StickerItem("", 0, R.color.colorf6e5c2));

        items.add(new StickerItem("", 0, R.color.colorf3705c));
        items.add(new StickerItem("", 0, R.color.colorf4ee64));
        items.add(new StickerItem("", 0, R.color.colorff2121));
        items.add(new StickerItem("", 0, R.color.color2b5ca9));
        items.add(new StickerItem("", 0, R.color.colorf073ab));
        items.add(new StickerItem("", 0, R.color.colorfdb934));
        items.add(new StickerItem("", 0, R.color.color75a454));
        items.add(new StickerItem("", 0, R.color.color6f589c));
        items.add(new StickerItem("", 0, R.color.color90d7eb));
        items.add(new StickerItem("", 0, R.color.coloree5c71));
        items.add(new StickerItem("", 0, R.color.colorf48221));
        items.add(new StickerItem("", 0, R.color.color9c95c9));
        items.add(new StickerItem("", 0, R.color.colorffc20f));
        items.add(new StickerItem("", 0, R.color.colorbfd743));
        items.add(new StickerItem("", 0, R.color.color65c295));
        items.add(new StickerItem("", 0, R.color.colorf8aaa6));
        items.add(new StickerItem("", 0, R.color.colorfff1f1));
        items.add(new StickerItem("", 0, R.color.colorf6e5c2));

        return items;
    }


    /**
     * Builds 36 FilterItems that share one preview drawable and differ in label, FilterType and a
     * fourth integer, which is 0, a drawable resource or a plain number depending on the entry.
     * Some types appear more than once with different labels or numbers, e.g. MONOCHROME with 57
     * and later with 42.
     */
    public static List<FilterItem> getFilterOptions() {
        List<FilterItem> filters = new ArrayList<>();

        filters.add(new FilterItem(R.drawable.filter_hudson, "Light", FilterUtils.FilterType.TONE_CURVE, 0));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Fasion", FilterUtils.FilterType.LOOKUP_AMATORKA, 0));
        // Every I_ entry and every BLEND_ entry except BLEND_LIGHTEN passes a drawable resource as
        // the fourth argument; the other types pass 0 or a plain number.
        filters.add(new FilterItem(R.drawable.filter_hudson, "Start", FilterUtils.FilterType.BLEND_COLOR_DODGE, R.drawable.com_rcplatform_opengl_filter_shadow_new_92));
        filters.add(new FilterItem(R.drawable.filter_hudson, "1977", FilterUtils.FilterType.I_1977, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Amaro", FilterUtils.FilterType.I_AMARO, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Brannan", FilterUtils.FilterType.I_BRANNAN, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Earlybird", FilterUtils.FilterType.I_EARLYBIRD, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Hefe", FilterUtils.FilterType.I_HEFE, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "ToneCurve", FilterUtils.FilterType.I_HUDSON, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Miss", FilterUtils.FilterType.I_INKWELL, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Dream", FilterUtils.FilterType.BLEND_LIGHTEN, 0));
        filters.add(new FilterItem(R.drawable.filter_hudson, "History", FilterUtils.FilterType.GRAYSCALE, 0));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Sunset", FilterUtils.FilterType.SATURATION, 86));
        filters.add(new FilterItem(R.drawable.filter_hudson, "1992", FilterUtils.FilterType.MONOCHROME, 57));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Fresh", FilterUtils.FilterType.SHARPEN, 49));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Light 2", FilterUtils.FilterType.BRIGHTNESS, 56));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Crystal", FilterUtils.FilterType.BLEND_DISSOLVE, R.drawable.com_rcplatform_opengl_filter_shadow_new_93));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Classic", FilterUtils.FilterType.HAZE, 75));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Colors", FilterUtils.FilterType.LEVELS_FILTER_MIN, 56));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Film", FilterUtils.FilterType.VIGNETTE, 14));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Hope", FilterUtils.FilterType.RGB, 80));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Tomorow", FilterUtils.FilterType.MONOCHROME, 42));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Dark", FilterUtils.FilterType.EXPOSURE, 46));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Light 3", FilterUtils.FilterType.BLEND_DIVIDE, R.drawable.com_rcplatform_opengl_filter_mengceng_secai_heibai));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Warm", FilterUtils.FilterType.GAMMA, 79));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Sweet", FilterUtils.FilterType.EMBOSS, 2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Cute", FilterUtils.FilterType.BLEND_EXCLUSION, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Walden", FilterUtils.FilterType.I_LORDKELVIN, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Xproll", FilterUtils.FilterType.I_NASHVILLE, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Hudson", FilterUtils.FilterType.I_INKWELL, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "LordKelvin", FilterUtils.FilterType.I_LORDKELVIN, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Nashville", FilterUtils.FilterType.I_NASHVILLE, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Sutro", FilterUtils.FilterType.I_SUTRO, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Valencia", FilterUtils.FilterType.I_VALENCIA, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Inkwell", FilterUtils.FilterType.I_WALDEN, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        filters.add(new FilterItem(R.drawable.filter_hudson, "Sepia", FilterUtils.FilterType.I_XPROII, R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));

        return filters;
    }

    /**
     * Opens an asset by its path inside the assets folder and decodes it. Returns null when the
     * asset cannot be opened, because the IOException is swallowed, and also when BitmapFactory
     * cannot decode the bytes, so callers must check for null. Paths built by listAssetFiles or
     * listAssetThumbs can be passed here as they are, since they are already relative to the
     * assets root.
     */
    public static Bitmap loadAssetBitmap(Context context, String url) {
        Bitmap bitmap = null;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream ims = assetManager.open(url);
            bitmap = BitmapFactory.decodeStream(ims);
            // The stream is closed only after decodeStream has finished reading from it.
            ims.close();
        } catch (IOException ex) {
        }

        return bitmap;
    }

    /**
     * Same listing and same empty-list result on failure as listAssetFiles, but the full asset
     * path goes in the StickerItem's first argument and both resource ids are 0, unlike
     * getShapeItems, which passes an empty path and two drawable ids.
     */
    public static ArrayList<StickerItem> listAssetThumbs(Context context, String path) {
        ArrayList<StickerItem> thumbItems = new ArrayList<>();
        AssetManager assetManager = context.getAssets();

        String[] files = new String[0];

        try {
            files = assetManager.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < Arrays.asList(files).size(); i++) {
            thumbItems.add(new StickerItem(path + "/" + Arrays.asList(files).get(i), 0, 0));
        }

        return thumbItems;
    }

    /**
     * Returns 29 shape entries, each with an empty path and two drawable resources. The first uses
     * the same drawable twice; the rest pair a thumbnail resource with the matching shape
     * resource. The numbers skip 02, 05, 13 and 28, so a list index is not the shape number: index
     * 1 is shape 01 and index 2 is shape 03.
     */
    public static List<StickerItem> getShapeItems() {
        List<StickerItem> items = new ArrayList<>();

        items.add(new StickerItem("", R.drawable.shape_done, R.drawable.shape_done));
        items.add(new StickerItem("", R.drawable.shape01_thum, R.drawable.shape_01));
        items.add(new StickerItem("", R.drawable.shape03_thum, R.drawable.shape_03));
        items.add(new StickerItem("", R.drawable.shape04_thum, R.drawable.shape_04));
        items.add(new StickerItem("", R.drawable.shape06_thum, R.drawable.shape_06));
        items.add(new StickerItem("", R.drawable.shape07_thum, R.drawable.shape_07));
        items.add(new StickerItem("", R.drawable.shape08_thum, R.drawable.shape_08));
        items.add(new StickerItem("", R.drawable.shape09_thum, R.drawable.shape_09));
        items.add(new StickerItem("", R.drawable.shape10_thum, R.drawable.shape_10));
        items.add(new StickerItem("", R.drawable.shape11_thum, R.drawable.shape_11));
        items.add(new StickerItem("", R.drawable.shape12_thum, R.drawable.shape_12));
        items.add(new StickerItem("", R.drawable.shape14_thum, R.drawable.shape_14));
        items.add(new StickerItem("", R.drawable.shape15_thum, R.drawable.shape_15));
        items.add(new StickerItem("", R.drawable.shape16_thum, R.drawable.shape_16));
        items.add(new StickerItem("", R.drawable.shape17_thum, R.drawable.shape_17));
        items.add(new StickerItem("", R.drawable.shape18_thum, R.drawable.shape_18));
        items.add(new StickerItem("", R.drawable.shape19_thum, R.drawable.shape_19));
        items.add(new StickerItem("", R.drawable.shape20_thum, R.drawable.shape_20));
        items.add(new StickerItem("", R.drawable.shape21_thum, R.drawable.shape_21));
        items.add(new StickerItem("", R.drawable.shape22_thum, R.drawable.shape_22));
        items.add(new StickerItem("", R.drawable.shape23_thum, R.drawable.shape_23));
        items.add(new StickerItem("", R.drawable.shape24_thum, R.drawable.shape_24));
        items.add(new StickerItem("", R.drawable.shape25_thum, R.drawable.shape_25));
        items.add(new StickerItem("", R.drawable.shape26_thum, R.drawable.shape_26));
        items.add(new StickerItem("", R.drawable.shape27_thum, R.drawable.shape_27));
        items.add(new StickerItem("", R.drawable.shape29_thum, R.drawable.shape_29));
        items.add(new StickerItem("", R.drawable.shape30_thum, R.drawable.shape_30));
        items.add(new StickerItem("", R.drawable.shape31_thum, R.drawable.shape_31));
        items.add(new StickerItem("", R.drawable.shape32_thum, R.drawable.shape32));

        return items;
    }

    /**
     * Lists a folder's entry names as FontItems holding only the bare name, without the folder
     * prefix that listAssetFiles adds, so a caller must join folder and name before opening the
     * asset. Unlike the other asset readers, a listing failure returns null instead of an empty
     * list; an empty folder gives an empty list.
     */
    public static List<FontItem> listAssetNames(Context context, String folderName) {
        List<FontItem> fontItems = new ArrayList<>();

        try {
            AssetManager assetManager = context.getAssets();
            String[] fontName = assetManager.list(folderName);

            if(fontName.length > 0) {
                for (int i = 0; i < fontName.length; i++) {
                    fontItems.add(new FontItem(""+fontName[i]));
                }
            }

            return fontItems;
        } catch (IOException e) {
            return null;
        }
    }

   /**
    * Sends plain text through the system chooser, so the user picks the target app each time; the
    * subject is fixed and the body goes in EXTRA_TEXT. Android requires FLAG_ACTIVITY_NEW_TASK to
    * start an activity from a non-Activity context, and this chooser intent does not set it, so
    * callers should pass an Activity.
    */
   public static void shareText(String body, Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Great app!");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body);

        context.startActivity(Intent.createChooser(sharingIntent, "Share to..."));
    }

    public static void shareImage(String path, Context context) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My picture");

        Uri uri = Uri.fromFile(new File(path));
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);

        context.startActivity(Intent.createChooser(sharingIntent,"Share to..."));
    }

    /**
     * Opens a mail app with a fixed subject; ACTION_SENDTO with a mailto data URI limits the match
     * to apps that handle that scheme. startActivity throws ActivityNotFoundException when no app
     * matches, and this method does not catch it.
     */
    public static void sendFeedbackEmail(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, "support@app.example");
        intent.putExtra(Intent.EXTRA_SUBJECT, "My feedback about your Font Studio app!");
        intent.setData(Uri.parse("mailto:support@app.example"));
        context.startActivity(intent);
    }

    /**
     * Same flow as shareImage; only the subject text differs.
     */
    public static void shareImageWithSubject(String path, Context context) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Great app!");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));

        context.startActivity(Intent.createChooser(sharingIntent,"Share to..."));
    }

    /**
     * Builds an image share aimed at one app package and opens the chooser only when an activity
     * can handle it; otherwise it shows a short toast that joins the localized dont_install string
     * with the app's name.
     */
    public static void shareToInstagram(Context context, String imagePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "YOUR TEXT TO SHARE IN INSTAGRAM");

        // setPackage limits the intent to that package, so resolveActivity returns null when the
        // app is not installed and the else branch runs instead of a failed start.
        shareIntent.setPackage("com.instagram.android");
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(shareIntent, "Share to INSTAGRAM"));
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.dont_install)+ " Instagram.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as shareToInstagram with a different package and toast suffix; keeping the
     * resolveActivity check stops the method from starting an intent that no installed app can
     * handle.
     */
    public static void shareToFacebook(Context context, String imagePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "YOUR TEXT TO SHARE IN FACEBOOK");

        shareIntent.setPackage("com.facebook.katana");
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(shareIntent, "Share to Facebook"));
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.dont_install) + " Facebook.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * toggleSoftInput flips the keyboard's visibility instead of only showing it, so calling this
     * while the keyboard is already up hides it.
     */
    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
    }

    /**
     * Casts the context to Activity, so any other Context type throws ClassCastException. The
     * flags value 0 places no limit on the hide, so a keyboard opened through showSoftInput's
     * forced mode is hidden too.
     */
    public static void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The context is the activity whose window holds the keyboard's view.
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Reads only the top level of DCIM/Camera on primary external storage; subfolders are skipped,
     * not searched. A file counts as a photo when its lowercased name contains ".jpg" anywhere and
     * as a video when it contains ".mp4"; other files, including ".jpeg" and ".png" names, are
     * left out.
     */
    public static List<MediaItem> listCameraMedia(Context context) {
        List<MediaItem> mediaItems = new ArrayList<>();

        String cameraPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";

        File folder = new File(cameraPath);
        // listFiles returns null when the folder is missing or cannot be read; the list is then
        // empty, as for an empty folder.
        File[] files = folder.listFiles();
        if(files == null) {
            return mediaItems;
        }

        for(File file: files) {
            if(!file.isDirectory()) {
                if(file.getName().toLowerCase().contains(".jpg")) {
                    // Inserting at index 0 reverses the order listFiles returned, so the last file
                    // listed comes first; listFiles promises no order, so neither does this list.
                    // true marks a photo, as in queryGalleryMedia.
                    mediaItems.add(0, new MediaItem(file.getPath(), file.getName(), true));
                } else if(file.getName().toLowerCase().contains(".mp4")) {
                    mediaItems.add(0, new MediaItem(file.getPath(), file.getName(), false));
                }
            }
        }

        return mediaItems;
    }

    /**
     * Queries the MediaStore files table on external storage for image and video rows, newest
     * first, then keeps only rows whose path lies in one of three camera folder names. Rows are
     * added in cursor order, so the result stays newest first.
     */
    public static List<MediaItem> queryGalleryMedia(Context context) {
        ArrayList<MediaItem> mediaItems = new ArrayList<>();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE
        };

        // DESC on DATE_ADDED puts the most recently added file first; rows with equal times keep
        // the provider's order.
        String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

        // The files table holds every kind of media, which is why the selection below narrows it
        // to two types.
        Uri queryUri = MediaStore.Files.getContentUri("external");
        // Both media types are selected; each kept row is a picture when its type is the image
        // type, else a video.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "="
                + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

        CursorLoader cursorLoader = new CursorLoader(
                context,
                queryUri,
                projection,
                selection,
                null, // Selection args (none).
                sortOrder // Sort order.
        );

        // loadInBackground runs the query synchronously on the calling thread and returns the
        // cursor directly; no loader callbacks are involved, so the caller's thread waits for the
        // whole query.
        Cursor cursor = cursorLoader.loadInBackground();
        // MediaStore.Images.Media.DATA names the same _data column as the projection's
        // FileColumns.DATA, so this finds the path column; its index is looked up once since the
        // projection is fixed.
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        while(cursor.moveToNext()) {
            String path = cursor.getString(column_index_data);

            // only keep media from the camera folders
            if(path.toUpperCase().contains("DCIM/CAMERA")
                    || path.toUpperCase().contains("DCIM/100ANDRO")
                    || path.toUpperCase().contains("DCIM/100MEDIA")) {
                // The test compares in upper case, so a path such as
                // /storage/emulated/0/DCIM/Camera/IMG_1.jpg matches DCIM/CAMERA while one under
                // Download is dropped. The third argument is true only for MEDIA_TYPE_IMAGE rows,
                // so every other kept row, which the selection limits to videos, gets false.
                mediaItems.add(new MediaItem(path,
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)),
                        cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))
                                == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            }
        }
        // The items hold only the strings and flags already read, so nothing refers to the cursor
        // once it is closed.
        cursor.close();

        return mediaItems;
    }

    /**
     * Vibrates for 500 milliseconds using the single-duration call; Android requires the VIBRATE
     * permission for this call.
     */
    public static void vibrateLong(Context context) {
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
    }

    /**
     * Same as vibrateLong with a 50 millisecond pulse.
     */
    public static void vibrateShort(Context context) {
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

    /**
     * Deletes the file, then tells the media store, so gallery queries such as queryGalleryMedia
     * stop returning the path. The boolean from delete is ignored, so the rescan runs even when
     * nothing was removed. Below API 19 a media-mounted broadcast for the whole external storage
     * root starts a full rescan; from API 19 on only this path is scanned, with a null MIME type
     * so the scanner works it out from the file.
     */
    public static void deleteMediaFile(Context context, String path) {
        File file = new File(path);
        file.delete();

        if (Build.VERSION.SDK_INT < 19) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                    .parse("file://"
                            + Environment.getExternalStorageDirectory())));
        }
        else {
            MediaScannerConnection.scanFile(context, new String[] {
                    path }, null, new ScanLogListener());
        }
    }

    /**
     * Returns nine CategoryItems, each holding a newly built custom filter made with the given
     * context, the same drawable resource as third argument, a FilterType and a preview drawable.
     * Building the list constructs all nine filters on every call, even if only one is used.
     */
    public static List<CategoryItem> getFilterItemsA(Context context) {
        List<CategoryItem> categoryItems = new ArrayList<>();

        categoryItems.add(new CategoryItem("1977", new Filter1977(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_INKWELL, R.drawable.filter_1977));
        categoryItems.add(new CategoryItem("Amaro", new FilterAmaro(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_AMARO, R.drawable.filter_amoro));
        categoryItems.add(new CategoryItem("Brannan", new FilterBrannan(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_BRANNAN, R.drawable.filter_brannan));
        categoryItems.add(new CategoryItem("Earlybird", new FilterEarlybird(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_EARLYBIRD, R.drawable.filter_easybird));
        categoryItems.add(new CategoryItem("Hefe", new FilterHefe(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_HEFE, R.drawable.filter_hefe));
        categoryItems.add(new CategoryItem("Hubson", new FilterHudson(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_HUDSON, R.drawable.filter_hudson));
        categoryItems.add(new CategoryItem("Lomo", new FilterLomo(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_LOMO, R.drawable.filter_lomo));
        categoryItems.add(new CategoryItem("LordKelvin", new FilterLordKelvin(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_LORDKELVIN, R.drawable.filter_lordkelvin));
        categoryItems.add(new CategoryItem("Nashville", new FilterNashville(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_NASHVILLE, R.drawable.filter_nashville));

        return categoryItems;
    }

    /**
     * Returns nine more entries: six custom filters, then three library filters. The contrast
     * filter is built with 2.0 as its contrast level, the lookup entry passes 0 as its third
     * argument, and the colour-invert entry carries a different drawable with the
     * BLEND_COLOR_DODGE type.
     */
    public static List<CategoryItem> getFilterItemsB(Context context) {
        List<CategoryItem> categoryItems = new ArrayList<>();

        categoryItems.add(new CategoryItem("Sierra", new FilterSierra(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_SIERRA, R.drawable.filter_sierra));
        categoryItems.add(new CategoryItem("sutro", new FilterSutro(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_SUTRO, R.drawable.filter_sutro));
        categoryItems.add(new CategoryItem("Toaster", new FilterToaster(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_TOASTER, R.drawable.filter_toast));
        categoryItems.add(new CategoryItem("Valencia", new FilterValencia(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_VALENCIA, R.drawable.filter_valencia));
        categoryItems.add(new CategoryItem("Walden", new FilterWalden(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_WALDEN, R.drawable.filter_rise));
        categoryItems.add(new CategoryItem("Xproll", new FilterXproll(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_XPROII, R.drawable.filter_xproll));

        categoryItems.add(new CategoryItem("Contrast", new GPUImageContrastFilter(2.0f), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.CONTRAST, R.drawable.filter_contrast));

        categoryItems.add(new CategoryItem("Fasion", new GPUImageLookupFilter(), 0, FilterUtils.FilterType.LOOKUP_AMATORKA, R.drawable.filter_fashion));
        categoryItems.add(new CategoryItem("Start", new GPUImageColorInvertFilter(), R.drawable.com_rcplatform_opengl_filter_shadow_new_92, FilterUtils.FilterType.BLEND_COLOR_DODGE, R.drawable.filter_star));
        return categoryItems;
    }

    /**
     * Returns seven effect entries. The vignette and dissolve entries need setup beyond a
     * no-argument constructor, so they are built separately; the dissolve filter comes from
     * createFilter and is null if that fails, in which case its item holds a null filter.
     */
    public static List<CategoryItem> getEffectFilters(Context context) {
        List<CategoryItem> categoryItems = new ArrayList<>();

        categoryItems.add(new CategoryItem("Bulge Distortion", new GPUImageBulgeDistortionFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.BULGE_DISTORTION, R.drawable.filter_bulge_distortion));
        categoryItems.add(new CategoryItem("Toon", new GPUImageToonFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.TOON, R.drawable.filter_toon));
        categoryItems.add(new CategoryItem("Sketch", new GPUImageSketchFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.SKETCH, R.drawable.filter_sketch));

        categoryItems.add(new CategoryItem("Dilation", new GPUImageDilationFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.DILATION, R.drawable.filter_dilation));
        categoryItems.add(new CategoryItem("Invert", new GPUImageColorInvertFilter(), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.INVERT, R.drawable.filter_invert));

        // Vignette coordinates are normalized to the image, so (0.5, 0.5) is its centre.
        PointF center = new PointF();
        center.x = 0.5f;
        center.y = 0.5f;

        // Arguments are the centre, black as RGB, and start and end distances of 0.3 and 0.75, so
        // darkening begins 0.3 from the centre and is complete by 0.75.
        GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter(center, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);

        categoryItems.add(new CategoryItem("Vignette", vignetteFilter, 0, FilterUtils.FilterType.VIGNETTE, R.drawable.filter_vignette));
        categoryItems.add(new CategoryItem("Blend (Dissolve)", createFilter(context, GPUImageDissolveBlendFilter.class), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.BLEND_DISSOLVE, R.drawable.filter_dissolve));

        return categoryItems;
    }

    /**
     * Builds nine entries that use the same filter classes, contrast value, third arguments and
     * types as getFilterItemsB, in the same order, under different labels and preview drawables;
     * each call creates new filter instances.
     */
    public static List<CategoryItem> getSampleFilters(Context context) {
        List<CategoryItem> categoryItems = new ArrayList<>();

        categoryItems.add(new CategoryItem("filter_1977", new FilterSierra(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_SIERRA, R.drawable.filter_1977));
        categoryItems.add(new CategoryItem("balackboard", new FilterSutro(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_SUTRO, R.drawable.filter_sutro));
        categoryItems.add(new CategoryItem("White_board", new FilterToaster(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_TOASTER, R.drawable.filter_fashion));
        categoryItems.add(new CategoryItem("Negative", new FilterValencia(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_VALENCIA, R.drawable.filter_invert));
        categoryItems.add(new CategoryItem("None", new FilterWalden(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_WALDEN, R.drawable.filter_nashville));
        categoryItems.add(new CategoryItem("Chrome", new FilterXproll(context), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.I_XPROII, R.drawable.filter_easybird));
        categoryItems.add(new CategoryItem("Blue", new GPUImageContrastFilter(2.0f), R.drawable.com_rcplatform_opengl_filter_mengceng_8_2, FilterUtils.FilterType.CONTRAST, R.drawable.filter_dilation));
        categoryItems.add(new CategoryItem("Transfer", new GPUImageLookupFilter(), 0, FilterUtils.FilterType.LOOKUP_AMATORKA, R.drawable.filter_toon));
        categoryItems.add(new CategoryItem("Posterize", new GPUImageColorInvertFilter(), R.drawable.com_rcplatform_opengl_filter_shadow_new_92, FilterUtils.FilterType.BLEND_COLOR_DODGE, R.drawable.filter_toon));

        return categoryItems;
    }

    /**
     * Creates a two-input filter by reflection, which needs filterClass to have an accessible
     * no-argument constructor, then decodes a drawable and sets it as the second input. Any
     * exception, from either step, is printed and turns into a null return, so callers get either
     * a filter with its bitmap set or null.
     */
    private static GPUImageFilter createFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass) {
        GPUImageTwoInputFilter filter = null;

        try {
            filter = filterClass.newInstance();
            // decodeResource returns null if the resource cannot be decoded, and that null is what
            // the filter receives as its second input.
            filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.com_rcplatform_opengl_filter_shadow_new_93));
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }

        return filter;
    }
}
