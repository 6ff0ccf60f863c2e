/*
 * Stand-in for AndroidX ConstraintLayout (an AAR that Maven cannot use): a plain FrameLayout,
 * placing children by gravity and margins.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

  public ConstraintLayout(Context context) {
    super(context);
  }

  public ConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
