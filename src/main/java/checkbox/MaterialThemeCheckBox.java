package checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.g_2;

import com.karumi.dexter.R;

import app.preferences.b_2;

import g5.n_2;

import l5.c_2;

public class MaterialThemeCheckBox extends g_2 {

  /**
   * Row order fixes the meaning of colorList indices 0 to 3. Each row names both states, so all
   * four enabled/checked combinations are covered.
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
    super(t5.a_2.a(context, attrs, R.attr.checkboxStyle,
            com.rendaren.estekhdam.R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attrs,
        R.attr.checkboxStyle);

    // Reads attributes through the view's own context, not the constructor argument.
    context = getContext();

    TypedArray a =
        n_2.d(
            context,
            attrs,
            o4.a_2.v,
            R.attr.checkboxStyle,
            com.rendaren.estekhdam.R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
    // Index 0 is applied as a tint only when present. Index 1 defaults to false when absent.
    if (a.hasValue(0)) {
      q0.c_2.c(
          this,
          c_2.a(context, a, 0));
    }

    useMaterialThemeColors = a.getBoolean(1, false);

    // The TypedArray must be recycled once both values are read.
    a.recycle();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The theme colors are applied at attach only when the flag is on and q0.c_2.b returns null
    // for this view.
    if (useMaterialThemeColors && q0.c_2.b(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Passing false sets a null tint rather than restoring any earlier one.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    q0.c_2.c(
        this,
        useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built once and cached, so theme attributes are read only on the first call.
    if (themeTintList == null) {
      int[][] stateList = MaterialThemeCheckBox.stateList;
      int[] colorList = new int[stateList.length];
      int colorControlActivated = b_2.i(this, R.attr.colorControlActivated);
      int colorSurface = b_2.i(this, com.rendaren.estekhdam.R.attr.colorSurface);
      int colorOnSurface = b_2.i(this, com.rendaren.estekhdam.R.attr.colorOnSurface);

      // Rows line up with stateList. Both disabled states share the 0.38f factor, enabled
      // unchecked uses 0.54f, and enabled checked uses 1f.
      colorList[0] = b_2.l(colorSurface, colorControlActivated, 1f); // enabled, checked
      colorList[1] = b_2.l(colorSurface, colorOnSurface, 0.54f); // enabled, unchecked
      colorList[2] = b_2.l(colorSurface, colorOnSurface, 0.38f); // disabled, checked
      colorList[3] = b_2.l(colorSurface, colorOnSurface, 0.38f); // disabled

      themeTintList = new ColorStateList(stateList, colorList);
    }
    return themeTintList;
  }
}
