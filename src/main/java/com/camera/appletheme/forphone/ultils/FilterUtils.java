/*
 * Turns a FilterType into a new GPUImage filter and lets a 0..100 slider drive the main parameter
 * of a filter already built. createFilterForType uses plain library filters at their defaults and
 * presets a tone curve and a levels minimum. Through withImage it gives blend and lookup filters a
 * decoded drawable, and it builds the vintage looks from the filter package. FilterAdjuster wraps
 * one built filter and, on each adjust call, picks the setter by the filter's runtime class. It
 * changes only the classes it lists; the looks are filter groups, and none of its branches match
 * them.
 */
package com.camera.appletheme.forphone.ultils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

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

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMixBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/** Builds GPUImage filters by type and maps a 0..100 slider onto their parameters. */
public class FilterUtils {

    /**
     * Both the camera's CategoryItem and the editor's FilterItem carry one of these. Every
     * constant has a case in createFilterForType, so its default branch is reached only by a
     * constant added without a case.
     */
    public enum FilterType {
        TONE_CURVE, LOOKUP_AMATORKA, BLEND_COLOR_DODGE, BLEND_DISSOLVE, BLEND_DIVIDE, BLEND_LIGHTEN,
        BLEND_EXCLUSION, GRAYSCALE, SATURATION, MONOCHROME, SHARPEN, BRIGHTNESS, HAZE,
        LEVELS_FILTER_MIN, VIGNETTE, RGB, EXPOSURE, GAMMA, EMBOSS, CONTRAST, BULGE_DISTORTION, TOON,
        SKETCH, DILATION, INVERT, I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON,
        I_INKWELL, I_LOMO, I_LORDKELVIN, I_NASHVILLE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA,
        I_WALDEN, I_XPROII
    }

    /**
     * Returns a new filter on every call. Blend and lookup filters get their second image decoded
     * from a drawable; I_INKWELL shares the 1977 look.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        // A null type throws NullPointerException at this switch, before any case runs.
        switch (type) {
            case TONE_CURVE:
                GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
                // Three control points lift the midtones: input 0.5 maps to 0.62 while black at 0
                // and white at 1 stay fixed, so the picture brightens without moving its ends.
                toneCurve.setRgbCompositeControlPoints(new PointF[] {
                        new PointF(0f, 0f), new PointF(0.5f, 0.62f), new PointF(1f, 1f) });
                return toneCurve;
            case LOOKUP_AMATORKA:
                // The lookup filter takes its colour table from the decoded bitmap; BLEND_DIVIDE
                // uses the same drawable as its blend layer.
                return withImage(context, new GPUImageLookupFilter(),
                        R.drawable.com_rcplatform_opengl_filter_mengceng_secai_heibai);
            case BLEND_COLOR_DODGE:
                // Each blend case decodes its drawable again on every call, because nothing is
                // cached between calls, so building many items decodes once per item.
                return withImage(context, new GPUImageColorDodgeBlendFilter(),
                        R.drawable.com_rcplatform_opengl_filter_shadow_new_92);
            case BLEND_DISSOLVE:
                return withImage(context, new GPUImageDissolveBlendFilter(),
                        R.drawable.com_rcplatform_opengl_filter_shadow_new_93);
            case BLEND_DIVIDE:
                return withImage(context, new GPUImageDivideBlendFilter(),
                        R.drawable.com_rcplatform_opengl_filter_mengceng_secai_heibai);
            case BLEND_LIGHTEN:
                // BLEND_LIGHTEN and BLEND_EXCLUSION share one overlay image and differ only in the
                // blend rule.
                return withImage(context, new GPUImageLightenBlendFilter(),
                        R.drawable.com_rcplatform_opengl_filter_mengceng_8_2);
            case BLEND_EXCLUSION:
                return withImage(context, new GPUImageExclusionBlendFilter(),
                        R.drawable.com_rcplatform_opengl_filter_mengceng_8_2);
            case GRAYSCALE:
                // Grayscale, tone curve, lookup, sketch, dilation and invert have no
                // FilterAdjuster branch, so a slider leaves them unchanged.
                return new GPUImageGrayscaleFilter();
            case SATURATION:
                return new GPUImageSaturationFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter();
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            case HAZE:
                return new GPUImageHazeFilter();
            case LEVELS_FILTER_MIN:
                GPUImageLevelsFilter levels = new GPUImageLevelsFilter();
                // Preset minimum 0.1 with mid and maximum at 1, the same shape adjust writes. A
                // slider then replaces the 0.1 with percent / 100, so 10 gives 0.1 again.
                levels.setMin(0.1f, 1f, 1f);
                return levels;
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case RGB:
                return new GPUImageRGBFilter();
            case EXPOSURE:
                return new GPUImageExposureFilter();
            case GAMMA:
                return new GPUImageGammaFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case CONTRAST:
                return new GPUImageContrastFilter();
            case BULGE_DISTORTION:
                return new GPUImageBulgeDistortionFilter();
            case TOON:
                return new GPUImageToonFilter();
            case SKETCH:
                return new GPUImageSketchFilter();
            case DILATION:
                return new GPUImageDilationFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case I_1977:
            case I_INKWELL:
                return new Filter1977(context);
            case I_AMARO:
                return new FilterAmaro(context);
            case I_BRANNAN:
                return new FilterBrannan(context);
            case I_EARLYBIRD:
                return new FilterEarlybird(context);
            case I_HEFE:
                return new FilterHefe(context);
            case I_HUDSON:
                return new FilterHudson(context);
            case I_LOMO:
                return new FilterLomo(context);
            case I_LORDKELVIN:
                return new FilterLordKelvin(context);
            case I_NASHVILLE:
                return new FilterNashville(context);
            case I_SIERRA:
                return new FilterSierra(context);
            case I_SUTRO:
                return new FilterSutro(context);
            case I_TOASTER:
                return new FilterToaster(context);
            case I_VALENCIA:
                return new FilterValencia(context);
            case I_WALDEN:
                return new FilterWalden(context);
            case I_XPROII:
                return new FilterXproll(context);
            default:
                throw new IllegalArgumentException(type.name());
        }
    }

    /**
     * Decodes the drawable and hands it to the two-input filter as its second image. It returns
     * the same filter so each case can return the call directly.
     */
    private static GPUImageFilter withImage(Context context, GPUImageTwoInputFilter filter, int res) {
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), res));
        return filter;
    }

    /** Maps a 0..100 percent linearly onto the filter's main parameter; other filters are left as they are. */
    public static class FilterAdjuster {
        /**
         * adjust writes into this same object as it was passed in; it does not make a new filter.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Tests the classes in this order and applies only the first match, so a subclass of an
         * earlier class would take that earlier branch. Every branch maps 0 to its range start and
         * 100 to its end: saturation at 50 is 1.0, brightness at 50 is 0.0 and exposure at 25 is
         * -5. For an RGB filter only the red gain moves, over 0..1. Only blend filters that extend
         * GPUImageMixBlendFilter get their mix set. Percents outside 0..100 are not clamped, so
         * 120 on contrast gives 2.4.
         */
        public void adjust(int percent) {
            if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0f, 2f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1f, 1f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4f, 4f));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter) filter).setIntensity(range(percent, 0f, 1f));
            } else if (filter instanceof GPUImageHazeFilter) {
                ((GPUImageHazeFilter) filter).setDistance(range(percent, -0.3f, 0.3f));
            } else if (filter instanceof GPUImageLevelsFilter) {
                ((GPUImageLevelsFilter) filter).setMin(range(percent, 0f, 1f), 1f, 1f);
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0f, 1f));
            } else if (filter instanceof GPUImageRGBFilter) {
                ((GPUImageRGBFilter) filter).setRed(range(percent, 0f, 1f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percent, -10f, 10f));
            } else if (filter instanceof GPUImageGammaFilter) {
                ((GPUImageGammaFilter) filter).setGamma(range(percent, 0f, 3f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(range(percent, 0f, 4f));
            } else if (filter instanceof GPUImageMixBlendFilter) {
                ((GPUImageMixBlendFilter) filter).setMix(range(percent, 0f, 1f));
            } else if (filter instanceof GPUImageBulgeDistortionFilter) {
                ((GPUImageBulgeDistortionFilter) filter).setScale(range(percent, -1f, 1f));
            } else if (filter instanceof GPUImageToonFilter) {
                ((GPUImageToonFilter) filter).setThreshold(range(percent, 0f, 1f));
            }
        }

        /**
         * The float span times the int percent is computed in float before the division by 100f,
         * so nothing is rounded to an integer. For sharpen's -4 and 4, a percent of 75 gives -4 +
         * 8 * 75 / 100 = 2.
         */
        private static float range(int percent, float start, float end) {
            return start + (end - start) * percent / 100f;
        }
    }
}
