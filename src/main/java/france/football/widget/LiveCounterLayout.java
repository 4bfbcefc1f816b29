/*
 * A RelativeLayout that inflates live_counter into itself and shows a count in one text view.
 * Every constructor runs initalize, which ends by clearing the value. setValue treats null or
 * empty input as "no count".
 */
package france.football.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import france.football.R;

public class LiveCounterLayout extends RelativeLayout {

	private TextView nbLive;
	public LiveCounterLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initalize();
	}

	public LiveCounterLayout(Context context) {
		super(context);
		initalize();
	}

	public LiveCounterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initalize();
	}

	private void initalize(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the content and returns this layout, so the lookup
        // below searches this view.
        ViewGroup layoutview = (ViewGroup) inflater.inflate(R.layout.live_counter, this);
        nbLive = layoutview.findViewById(R.id.live_icon_counter_value);
        setValue("");
	}
    public void setValue(String value) {
        // The two branches touch different states: an empty value changes only the selected state,
        // and a non-empty value changes only the enabled state. Neither branch resets what the
        // other set.
        if (TextUtils.isEmpty(value)) {
            nbLive.setText("");
            setSelected(false);
        }
        else {
            nbLive.setText(value);
            setEnabled(true);
        }
    }
}
