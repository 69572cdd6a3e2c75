/*
 * Check box that can tint its button with colors derived from the current theme. The constructor
 * wraps the context in the material theme overlay, applies a button tint if the attributes give
 * one, and reads whether theme colors should be used. When that flag is set and no tint is present
 * at attach time, a four-state tint list is built once from the theme colors and cached.
 */
package checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.appcompat.R;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.resources.MaterialResources;

public class MaterialThemeCheckBox extends AppCompatCheckBox {

  /**
   * Rows are matched in order and a negative id means the state must be absent, so an enabled
   * checked box takes row 0; each row index lines up with the color at the same index built below.
   */
  public static final int[][] stateList =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  public ColorStateList themeTintList;
  public boolean useMaterialThemeColors;

  public MaterialThemeCheckBox(Context context, AttributeSet attrs) {
    super(com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(context, attrs, R.attr.checkboxStyle,
            com.rendaren.estekhdam.R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attrs,
        R.attr.checkboxStyle);

    // Reading the context back from the view makes the attribute lookups below use the
    // overlay-wrapped theme rather than the caller's context.
    context = getContext();

    TypedArray a =
        ThemeEnforcement.obtainStyledAttributes(
            context,
            attrs,
            com.google.android.material.R.styleable.MaterialCheckBox,
            R.attr.checkboxStyle,
            com.rendaren.estekhdam.R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
    // The tint is applied only when present. The flag defaults to false when absent.
    if (a.hasValue(com.google.android.material.R.styleable.MaterialCheckBox_buttonTint)) {
      androidx.core.widget.CompoundButtonCompat.setButtonTintList(
          this,
          MaterialResources.getColorStateList(context, a, com.google.android.material.R.styleable.MaterialCheckBox_buttonTint));
    }

    useMaterialThemeColors = a.getBoolean(com.google.android.material.R.styleable.MaterialCheckBox_useMaterialThemeColors, false);

    // The typed array is recycled once both values are read and must not be used after this.
    a.recycle();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The theme colors are applied at attach only when the flag is on and no button tint is set
    // for this view.
    if (useMaterialThemeColors && androidx.core.widget.CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Turning the flag off sets the button tint to null, which also drops any tint given in the
   * attributes; turning it on applies the cached theme list.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    androidx.core.widget.CompoundButtonCompat.setButtonTintList(
        this,
        useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // The list is built on first use and then reused, so theme color changes after that point do
    // not reach this view.
    if (themeTintList == null) {
      int[] colorList = new int[stateList.length];
      int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int colorSurface = MaterialColors.getColor(this, com.rendaren.estekhdam.R.attr.colorSurface);
      int colorOnSurface = MaterialColors.getColor(this, com.rendaren.estekhdam.R.attr.colorOnSurface);

      // layer draws the second color over colorSurface at the given alpha: 1f gives the plain
      // activated color, while 0.54f and 0.38f blend on-surface toward the surface for the
      // unchecked and disabled states.
      colorList[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f); // enabled, checked
      colorList[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f); // enabled, unchecked
      colorList[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f); // disabled, checked
      colorList[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f); // disabled

      themeTintList = new ColorStateList(stateList, colorList);
    }
    return themeTintList;
  }
}
