/*
 * Radio button that wraps its context in a theme overlay. It takes its tint from an explicit
 * buttonTint attribute or, when useMaterialThemeColors is on, from a four-state list built from
 * theme colors. That list is built once and cached in tintList. onAttachedToWindow applies it only
 * when no tint is set, so an explicit tint wins.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class TintedRadioButton extends CompatRadioButton {
    public static final int DEFAULT_STYLE = Styles.Widget_MaterialComponents_CompoundButton_RadioButton;
    /**
     * A negative attribute means the state must be absent. The row order matches the colors array
     * built below.
     */
    public static final int[][] STATE_LIST = new int[][]{
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public TintedRadioButton(Context context, AttributeSet attrs) {
        super(ThemeOverlay.wrap(context, attrs, Attrs.radioButtonStyle, DEFAULT_STYLE), attrs, Attrs.radioButtonStyle);
        // getContext returns the wrapped context, so attributes resolve against the overlay.
        Context themedContext = this.getContext();
        TypedArray array = ThemeAttributes.obtainStyledAttributes(themedContext, attrs, Styleables.MaterialRadioButton, Attrs.radioButtonStyle, DEFAULT_STYLE);
        if (array.hasValue(Styleables.MaterialRadioButton_buttonTint)) {
            this.setButtonTintList(ResourceColors.getColorStateList(themedContext, array, Styleables.MaterialRadioButton_buttonTint));
        }

        this.useMaterialThemeColors = array.getBoolean(Styleables.MaterialRadioButton_useMaterialThemeColors, false);
        // The typed array is recycled only after both reads.
        array.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int[][] states = STATE_LIST;
            int colorControlActivated = Check.resolveColor(this, Attrs.colorControlActivated);
            int colorOnSurface = Check.resolveColor(this, Attrs.colorOnSurface);
            int colorSurface = Check.resolveColor(this, Attrs.colorSurface);
            int[] colors = new int[states.length];
            // The enabled and checked state uses colorControlActivated at full weight over
            // colorSurface. The enabled and unchecked state uses colorOnSurface at 0.54, and both
            // disabled states use it at 0.38.
            colors[0] = Check.layerColors(colorSurface, 1.0F, colorControlActivated);
            colors[1] = Check.layerColors(colorSurface, 0.54F, colorOnSurface);
            colors[2] = Check.layerColors(colorSurface, 0.38F, colorOnSurface);
            colors[3] = Check.layerColors(colorSurface, 0.38F, colorOnSurface);
            this.tintList = new ColorStateList(states, colors);
        }

        return this.tintList;
    }

    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && this.getButtonTintList() == null) {
            this.setUseMaterialThemeColors(true);
        }

    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            this.setButtonTintList(this.getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off sets the tint to null, which also drops any explicit tint.
            this.setButtonTintList((ColorStateList)null);
        }
    }
}
