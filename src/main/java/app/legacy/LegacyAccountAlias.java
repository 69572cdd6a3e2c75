package app.legacy;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Deprecated alias with an empty body; all of its behaviour comes from the superclass.
 */
@Deprecated
public class LegacyAccountAlias extends com.google.android.material.circularreveal.cardview.CircularRevealCardView {
    public LegacyAccountAlias(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
