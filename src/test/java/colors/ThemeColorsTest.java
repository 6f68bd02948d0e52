/*
 * Checks the colour helpers: blending an overlay onto a background with a scaled alpha, plain
 * compositing, and reading theme attributes with a fallback.
 */
package colors;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;


import com.inventory.atdev.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeColorsTest {

    @Test
    public void layersOverlayWithScaledAlphaOverBackground() {
        // White at alpha 200, scaled by 0.5 to alpha 100, over opaque black.
        int blended = ThemeColors.blendAlpha(0xFF000000, 0xC8FFFFFF, 0.5f);
        // An alpha of 100 out of 255 over black makes each channel 255 * 100 / 255 = 100, which is
        // 0x64.
        assertEquals(0xFF646464, blended);
        // An opaque overlay replaces the background completely.
        assertEquals(0xFFFF0000, ThemeColors.compositeOver(0xFF00FF00, 0xFFFF0000));
    }

    @Test
    public void resolvesThemeColourOrFallsBack() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        int appColor = context.getColor(R.color.appColor2);
        assertEquals(appColor, ThemeColors.resolveAttrOr(context, R.attr.colorPrimary, 0));
        // colorSecondary is expected not to resolve, so the given fallback of 7 comes back.
        assertEquals(7, ThemeColors.resolveAttrOr(context, R.attr.colorSecondary, 7));
        assertEquals(appColor, ThemeColors.resolveViewAttr(new View(context), R.attr.colorPrimary));
    }
}
