/*
 * Deprecated subclass that only passes its context and attributes to the Material circular-reveal
 * card view constructor.
 */
package app.legacy;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public class LegacyCircularRevealCardView extends com.google.android.material.circularreveal.cardview.CircularRevealCardView {
    public LegacyCircularRevealCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
