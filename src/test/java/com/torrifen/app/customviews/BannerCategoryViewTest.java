/*
 * Checks that both banner views apply the bannerTextSize attribute to their banner_text view.
 * Under the xhdpi qualifier the density is 2, so the 20sp passed in the attribute set should come
 * out as 40 px.
 */
package com.torrifen.app.customviews;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.torrifen.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class BannerCategoryViewTest {

    @Test
    public void aBannersTextSizeIsShownAtTheSizeItsLayoutGives() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.bannerTextSize, "20sp").build();
        for (View banner : new View[]{new BannerCategoryView(RuntimeEnvironment.getApplication(), attrs),
                new BannerCertificateCategoryView(RuntimeEnvironment.getApplication(), attrs)}) {
            // getTextSize returns pixels, so at density 2 the 20sp size reads as 40; the 0.01
            // margin covers float rounding.
            assertEquals(40f, ((TextView) banner.findViewById(R.id.banner_text)).getTextSize(), 0.01f);
        }
    }
}
