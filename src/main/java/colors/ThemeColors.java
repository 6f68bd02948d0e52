package colors;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Resolves theme color attributes and layers translucent colors over background colors.
 */
public class ThemeColors {

    /**
     * Resolves {@code attributeId} from {@code context}'s theme.
     *
     * @param context      a Context whose theme provides the attribute
     * @param attributeId  resource ID of the theme attribute to resolve
     * @param defaultValue the value returned when the attribute cannot be resolved
     * @return the resolved value, or {@code defaultValue} when the attribute cannot be resolved
     */
    public static int resolveAttrOr(final Context context, final int attributeId, int defaultValue) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attributeId);
        if (typedValue != null) {
            // This returns the raw data field without checking the value type, so an attribute
            // that is not a color still yields its data.
            return typedValue.data;
        }
        return defaultValue;
    }

    /**
     * Resolves {@code attributeId} from {@code context}'s theme, delegating to {@code MaterialAttributes.resolveOrThrow}.
     *
     * @param context       a Context whose theme provides the attribute
     * @param attributeId   resource ID of the theme attribute to resolve
     * @param attributeName text passed on together with the attribute
     * @return the resolved color
     */
    public static int resolveAttrByName(final Context context,
            final int attributeId,
            final String attributeName) {

        return MaterialAttributes.resolveOrThrow(context, attributeId, attributeName);
    }

    /**
     * Resolves {@code attributeId} from {@code view}'s theme, delegating to {@code MaterialAttributes.resolveOrThrow}.
     *
     * @param view        a View whose Context theme provides the attribute
     * @param attributeId resource ID of the theme attribute to resolve
     * @return the resolved color
     */
    public static int resolveViewAttr(final View view, final int attributeId) {

        return MaterialAttributes.resolveOrThrow(view, attributeId);
    }

    /**
     * Resolves {@code attributeId} from the theme of {@code view}'s Context, or returns {@code defaultValue} if it
     * cannot be resolved.
     *
     * @param view         a View whose Context theme provides the attribute
     * @param attributeId  resource ID of the theme attribute to resolve
     * @param defaultValue the value returned when the attribute cannot be resolved
     * @return the resolved value, or {@code defaultValue}
     */
    public static int
    resolveViewAttrOr(final View view, final int attributeId, final int defaultValue) {

        // This uses the View's own Context, whose theme can differ from the hosting Activity's
        // theme.
        return resolveAttrOr(view.getContext(), attributeId, defaultValue);
    }

    /**
     * Composites {@code overlay} over {@code background}.
     *
     * @param background the background color
     * @param overlay    the foreground color (may be translucent)
     * @return the composite color
     */
    public static int compositeOver(final int background, final int overlay) {

        // The arguments go to ColorUtils.compositeColors in the reverse of this method's order: overlay first, then
        // background.
        return ColorUtils.compositeColors(overlay, background);
    }

    /**
     * Composites {@code overlay}, with its alpha multiplied by {@code factor}, over {@code background}.
     *
     * @param background the background color
     * @param overlay    the foreground color whose alpha is scaled
     * @param factor     the alpha scaling factor
     * @return the composite color
     */
    public static int blendAlpha(final int background, final int overlay, final float factor) {

        // Example: overlay alpha 200 with factor 0.5 gives Math.round(100.0) = 100, and alpha 255
        // with factor 0.12 gives Math.round(30.6) = 31. The result is not clamped, so a factor
        // above 1 can exceed 255 and a negative factor can go below 0.
        return compositeOver(background, ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * factor)));
    }

    /**
     * Resolves {@code backgroundAttr} and {@code overlayAttr} from {@code view}'s theme and composites the overlay,
     * with its alpha multiplied by {@code factor}, over the background.
     *
     * @param view           a View whose Context theme provides the attributes
     * @param backgroundAttr resource ID of the background color attribute
     * @param overlayAttr    resource ID of the overlay color attribute
     * @param factor         the alpha scaling factor for the overlay
     * @return the composite color
     */
    public static int blendViewAlpha(
            final View view,
            final int backgroundAttr,
            final int overlayAttr,
            final float factor) {

        // Unlike resolveViewAttrOr, neither attribute has a fallback value here.
        return blendAlpha(resolveViewAttr(view, backgroundAttr), resolveViewAttr(view, overlayAttr), factor);
    }
}
