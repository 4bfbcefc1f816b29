/*
 * Shows or hides a view by stepping its layout height between zero and its natural height over 300
 * ms, requesting a layout on each animation frame. expand measures the content at the parent's
 * width to find its target height, and collapse starts from the height last measured. Both end
 * with the height set back to WRAP_CONTENT, so later content changes can still resize the view.
 */
package france.football.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens and closes a view by animating its height.
 */
public final class AnimationUtils {

    private static final int DURATION_MS = 300;

    private AnimationUtils() {
    }

    public static void expand(final View view) {
        // Measures at the parent's exact width with an unbounded height, so the result is the
        // height the content needs; a parent that has not been laid out yet gives a width of 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animate(view, new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At time 0.5 with a target of 200 px the height is 100; the last frame sets
                // WRAP_CONTENT instead of the fixed pixel target.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }
        });
    }

    /**
     * The view ends GONE.
     */
    public static void collapse(final View view) {
        // Starts from the last measured height, so the view must already have been laid out; at
        // time 0.25 with 200 px it is 200 - 50 = 150.
        final int initialHeight = view.getMeasuredHeight();
        animate(view, new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }
        });
    }

    private static void animate(View view, Animation animation) {
        animation.setDuration(DURATION_MS);
        view.startAnimation(animation);
    }
}
