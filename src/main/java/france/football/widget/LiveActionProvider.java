/*
 * Supplies a menu item's action view: a LiveCounterLayout that shows a live count and opens
 * LiveActivity when its icon is tapped. The icon's touch area is enlarged after layout. Each
 * onCreateActionView builds a new layout and overwrites the field, so setValue reaches only the
 * most recently created view.
 */
package france.football.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageButton;

import androidx.core.view.ActionProvider;

import france.football.R;
import france.football.activity.LiveActivity;
import france.football.utils.Ln;
import france.football.utils.ScreenUtils;

public class LiveActionProvider extends ActionProvider {
    private final static String TAG = LiveActionProvider.class.getSimpleName();

    private LiveCounterLayout liveCounterLayout;

    public LiveActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        initializeView();
        return liveCounterLayout;
    }

    @Override
    public View onCreateActionView(MenuItem forItem) {
        initializeView();
        return liveCounterLayout;
    }

    @Override
    public boolean hasSubMenu() {
        // With no submenu, taps are handled by the action view's own click listener.
        return false;
    }

    private void initializeView() {
        liveCounterLayout = new LiveCounterLayout(getContext());
        // The counter shows 0 rather than blank until setValue is called.
        liveCounterLayout.setValue("0");
        setTouchArea();
    }

    public void setValue(int value) {
        Ln.d(TAG, "setValue : " + value);
        // Before the first onCreateActionView the field is null and the value is dropped; it is
        // not kept for later.
        if (liveCounterLayout != null) {
            liveCounterLayout.setValue(String.valueOf(value));
        }
    }

    /**
     * Expand the touch area around the actionButton
     */
    private void setTouchArea() {
        // Posting defers the work until after layout, so getHitRect reads real bounds instead of
        // an all-zero rectangle.
        liveCounterLayout.post(new Runnable() {
            @Override
            public void run() {
                Rect myRect = new Rect();
                // This id comes from the live_counter layout that LiveCounterLayout inflates into
                // itself.
                final ImageButton imageButton = liveCounterLayout.findViewById(R.id.live_icon_background);
                imageButton.setEnabled(true);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(getContext(), LiveActivity.class);
                        getContext().startActivity(intent);
                    }
                });
                imageButton.getHitRect(myRect);
                // The offset, 100dp in pixels, is added on every side, so each dimension grows by
                // twice it. The float is truncated by +=, so 262.5 adds 262.
                float offSet = ScreenUtils.dpToPx(getContext(), 100);
                myRect.right += offSet;
                myRect.bottom += offSet;
                myRect.left -= offSet;
                myRect.top -= offSet;

                // The delegate is set on the button's parent. Touches that land inside the
                // enlarged rectangle on the parent are forwarded to the button. A view holds one
                // delegate, so this replaces any earlier delegate on that parent.
                TouchDelegate touchDelegate = new TouchDelegate(myRect, imageButton);
                if (View.class.isInstance(imageButton.getParent())) {
                    ((View) imageButton.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
