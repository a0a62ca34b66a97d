/*
 * Checks FilterUtils in two ways: createFilterForType over every FilterType, and FilterAdjuster's
 * mapping of a 0–100 percent onto each filter's own parameter. Private filter fields such as
 * mSaturation and mBitmap are read through ReflectionHelpers, because the GPUImage filters offer
 * no getters for them.
 */
package com.camera.appletheme.forphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.camera.appletheme.forphone.filter.Filter1977;
import com.camera.appletheme.forphone.filter.FilterXproll;
import com.camera.appletheme.forphone.ultils.FilterUtils;
import com.camera.appletheme.forphone.ultils.FilterUtils.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterUtilsTest {
    /**
     * The Robolectric application context is what createFilterForType uses when a filter loads
     * resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private GPUImageFilter create(FilterType type) {
        return FilterUtils.createFilterForType(context, type);
    }

    @Test
    public void everyTypeGetsAFreshFilterAndLooksAndBlendsGetTheirOwn() {
        Set<Class<?>> looks = new HashSet<>();
        for (FilterType type : FilterType.values()) {
            GPUImageFilter filter = create(type);
            assertNotNull(type.name(), filter);
            // A second call must return a different object, so a filter is never shared between
            // two views.
            assertNotSame(filter, create(type));
            // Types whose names start with "I_" must be filter groups; their classes go into a
            // set, and the 15 in the end shows they build 15 different classes.
            if (type.name().startsWith("I_")) {
                assertTrue(type.name(), filter instanceof GPUImageFilterGroup);
                looks.add(filter.getClass());
            }
            // Blend types and the Amatorka lookup are two-input filters whose second picture,
            // mBitmap, is already loaded when they are created.
            if (type.name().startsWith("BLEND_") || type == FilterType.LOOKUP_AMATORKA) {
                assertTrue(type.name(), filter instanceof GPUImageTwoInputFilter);
                assertNotNull(type.name(), ReflectionHelpers.getField(filter, "mBitmap"));
            }
        }
        assertEquals(15, looks.size());
        assertTrue(create(FilterType.I_INKWELL) instanceof Filter1977);
        assertTrue(create(FilterType.I_XPROII) instanceof FilterXproll);
        assertTrue(create(FilterType.LOOKUP_AMATORKA) instanceof GPUImageLookupFilter);
        assertTrue(create(FilterType.INVERT) instanceof GPUImageColorInvertFilter);
    }

    @Test
    public void adjusterMapsPercentOntoTheFiltersOwnRangeAndLeavesOthers() {
        GPUImageSaturationFilter saturation = new GPUImageSaturationFilter();
        FilterUtils.FilterAdjuster adjuster = new FilterUtils.FilterAdjuster(saturation);
        // For saturation, 0 percent gives 0 and 100 percent gives 2, the ends of the filter's
        // range.
        adjuster.adjust(0);
        assertEquals(0f, (Float) ReflectionHelpers.getField(saturation, "mSaturation"), 0.001f);
        adjuster.adjust(100);
        assertEquals(2f, (Float) ReflectionHelpers.getField(saturation, "mSaturation"), 0.001f);
        GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter();
        new FilterUtils.FilterAdjuster(brightness).adjust(25);
        // For brightness, 25 percent gives -0.5, a quarter of the way up a range starting at -1.
        assertEquals(-0.5f, (Float) ReflectionHelpers.getField(brightness, "mBrightness"), 0.001f);

        Filter1977 look = new Filter1977(context);
        // Neither call asserts anything, so this passes as long as adjusting a group look or a
        // null filter does not throw.
        new FilterUtils.FilterAdjuster(look).adjust(50);
        new FilterUtils.FilterAdjuster(null).adjust(50);
    }
}
