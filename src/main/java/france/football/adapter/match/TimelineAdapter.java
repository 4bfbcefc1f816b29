/*
 * Feeds a timeline list with rows of two layouts: goal and card events become a row whose details
 * sit on the home or away side, and every other event becomes a row with a single text.
 * getItemViewType chooses the layout from the event type string, and getView delegates to one
 * builder per layout, each inflating its layout once and caching its child views in a holder kept
 * as the row's tag. getViewTypeCount tells the list there are two layouts, so a recycled row
 * handed back to getView always matches the layout of the item it is reused for.
 */
package france.football.adapter.match;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import france.football.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TimelineAdapter extends BaseAdapter {

  private List<TimelineEvent> timelineEvents = new ArrayList<TimelineEvent>();
  /**
   * Values returned by getItemViewType; they must stay between 0 and NUMBER_OF_TYPE_OF_ITEMS - 1,
   * since the list uses them to pick among its recycled views.
   */
  private final static int NORMAL_TIMELINE_EVENT = 0;
  private final static int SPECIAL_TIMELINE_EVENT = 1;
  private final static int NUMBER_OF_TYPE_OF_ITEMS = 2;

  public TimelineAdapter() {
    super();
    timelineEvents = new ArrayList<TimelineEvent>();
  }

  /**
   * Copies references into the adapter's list, so when Timeline.constructTimelineEvents later
   * clears its own list the rows here are unaffected.
   */
  private void addAll(Collection<TimelineEvent> events) {
    for (TimelineEvent event : events) {
      timelineEvents.add(event);
    }
  }

  private void addItem(final TimelineEvent item) {
    timelineEvents.add(item);
  }

  /**
   * Clears first, so a null list throws after the adapter has been emptied; the redraw request
   * comes after the copy so getCount sees the new size.
   */
  public void replaceAll(List<TimelineEvent> events) {
    timelineEvents.clear();
    addAll(events);
    notifyDataSetChanged();
  }

  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return timelineEvents.size();
  }

  @Override
  public TimelineEvent getItem(int position) {
    return timelineEvents.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    return NUMBER_OF_TYPE_OF_ITEMS;
  }

  @Override
  public int getItemViewType(int position) {

    // Timeline gives every event a non-null type, which these comparisons require.
    final TimelineEvent currentTimelineEvent = getItem(position);
    final String currentTimelineEventType = currentTimelineEvent.getType();
    // Goals and cards use the normal layout; everything else (MT, PROL, TAB...) the special one
    if (currentTimelineEventType.equalsIgnoreCase("B") || currentTimelineEventType
        .equalsIgnoreCase("CSC") || currentTimelineEventType
        .equalsIgnoreCase("SP") || currentTimelineEventType
        .equalsIgnoreCase("Crouge") || currentTimelineEventType
        .equalsIgnoreCase("Cjaune")) {
      return NORMAL_TIMELINE_EVENT;
    }
    return SPECIAL_TIMELINE_EVENT;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The view type decides which builder runs, and with it which holder class convertView's tag
    // is cast to.
    int type = getItemViewType(position);
    View timelineView;
    final TimelineEvent currentTimelineEvent = timelineEvents.get(position);

    switch (type) {
      case NORMAL_TIMELINE_EVENT:
        timelineView = getNormalTimelineView(convertView, parent, currentTimelineEvent);
        break;
      case SPECIAL_TIMELINE_EVENT:
        timelineView = getSpecialTimelineView(convertView, parent, currentTimelineEvent);
        break;
      default:
        timelineView = new View(parent.getContext());
        break;
    }
    return timelineView;
  }

  /**
   * A non-null convertView here comes from a row of the normal type, so its tag is the
   * TimelineEventItemViewHolder set by setupTimelineItemViewHolder.
   */
  private View getNormalTimelineView(View convertView, ViewGroup parent, final TimelineEvent timelineEvent) {
    TimelineEventItemViewHolder timelineItemViewHolder;
    if (convertView == null) {
      convertView = View.inflate(parent.getContext(), R.layout.timeline_item, null);
      timelineItemViewHolder = setupTimelineItemViewHolder(convertView);
    } else {
      timelineItemViewHolder = (TimelineEventItemViewHolder) convertView.getTag();
    }
    fillInTimelineItemViewHolder(timelineEvent, timelineItemViewHolder, parent);
    return convertView;
  }

  private TimelineEventItemViewHolder setupTimelineItemViewHolder(View convertView) {
    TimelineEventItemViewHolder timelineItemViewHolder = new TimelineEventItemViewHolder();
    timelineItemViewHolder.timelineDomMinutes = convertView.findViewById(R.id.timeline_dom_minute);
    timelineItemViewHolder.timelineExtMinutes = convertView.findViewById(R.id.timeline_ext_minute);
    timelineItemViewHolder.timelineDomType = convertView.findViewById(R.id.timeline_dom_type);
    timelineItemViewHolder.timelineExtType = convertView.findViewById(R.id.timeline_ext_type);
    timelineItemViewHolder.timelineDomName = convertView.findViewById(R.id.timeline_dom_name);
    timelineItemViewHolder.timelineExtName = convertView.findViewById(R.id.timeline_ext_name);
    timelineItemViewHolder.timelineDomEventLayout = convertView.findViewById(R.id.timeline_dom_event_layout);
    timelineItemViewHolder.timelineExtEventLayout = convertView.findViewById(R.id.timeline_ext_event_layout);
    timelineItemViewHolder.timelineDomEventIcon = convertView.findViewById(R.id.timeline_dom_event_icon);
    timelineItemViewHolder.timelineExtEventIcon = convertView.findViewById(R.id.timeline_ext_event_icon);
    convertView.setTag(timelineItemViewHolder);
    return timelineItemViewHolder;
  }

  /**
   * Shows only the side that owns the event: the other side's layout is made INVISIBLE rather than
   * GONE, so it still takes its space in the row. Both branches set every view they use, since a
   * recycled row may have shown an event of the other side or type.
   */
  private void fillInTimelineItemViewHolder(TimelineEvent currentTimelineEvent,
      TimelineEventItemViewHolder timelineItemViewHolder, final ViewGroup parent) {

    if (currentTimelineEvent.isDom()) {
      timelineItemViewHolder.timelineDomEventLayout.setVisibility(View.VISIBLE);
      timelineItemViewHolder.timelineExtEventLayout.setVisibility(View.INVISIBLE);
      // Minute text, e.g. minutes 45 with added time 2 give "45'+2"; an added time of 0 or less
      // gives just "45'".
      timelineItemViewHolder.timelineDomMinutes.setText(
          currentTimelineEvent.getMinutes() + "'" + (currentTimelineEvent.getMinutesAdd() > 0 ?
              "+" + currentTimelineEvent.getMinutesAdd() :
              ""));
      timelineItemViewHolder.timelineDomName.setText(currentTimelineEvent.getText());
      // Only "CSC" and "SP" get a bracketed label such as "(SP)"; plain goals and cards hide the
      // label.
      if (!TextUtils.isEmpty(currentTimelineEvent.getType()) && (currentTimelineEvent.getType()
          .equalsIgnoreCase("CSC") || currentTimelineEvent.getType()
          .equalsIgnoreCase("SP"))) {
        timelineItemViewHolder.timelineDomType.setVisibility(View.VISIBLE);
        timelineItemViewHolder.timelineDomType.setText("(" + currentTimelineEvent.getType() + ")");
      } else {
        timelineItemViewHolder.timelineDomType.setVisibility(View.GONE);
      }
      int eventResId = this.fetchEventResId(currentTimelineEvent);
      timelineItemViewHolder.timelineDomEventIcon.setBackgroundResource(eventResId);
    } else {
      timelineItemViewHolder.timelineDomEventLayout.setVisibility(View.INVISIBLE);
      timelineItemViewHolder.timelineExtEventLayout.setVisibility(View.VISIBLE);
      timelineItemViewHolder.timelineExtMinutes.setText(
          currentTimelineEvent.getMinutes() + "'" + (currentTimelineEvent.getMinutesAdd() > 0 ?
              "+" + currentTimelineEvent.getMinutesAdd() :
              ""));
      timelineItemViewHolder.timelineExtName.setText(currentTimelineEvent.getText());
      if (!TextUtils.isEmpty(currentTimelineEvent.getType()) && (currentTimelineEvent.getType()
          .equalsIgnoreCase("CSC") || currentTimelineEvent.getType()
          .equalsIgnoreCase("SP"))) {
        timelineItemViewHolder.timelineExtType.setVisibility(View.VISIBLE);
        timelineItemViewHolder.timelineExtType.setText("(" + currentTimelineEvent.getType() + ")");
      } else {
        timelineItemViewHolder.timelineExtType.setVisibility(View.GONE);
      }
      int eventResId = this.fetchEventResId(currentTimelineEvent);
      timelineItemViewHolder.timelineExtEventIcon.setBackgroundResource(eventResId);
    }
  }

  /**
   * Maps the type to an icon: the three goal types share one drawable and each card colour has its
   * own. Other types keep 0, but normal rows only carry the five types accepted by
   * getItemViewType, so each of them gets one of the three drawables.
   */
  private int fetchEventResId(TimelineEvent currentTimelineEvent) {
    String currentTimelineEventType = currentTimelineEvent.getType();
    int eventResId = 0;
    if (currentTimelineEventType.equalsIgnoreCase("B") || currentTimelineEventType
        .equalsIgnoreCase("CSC") || currentTimelineEventType
        .equalsIgnoreCase("SP")) {
      eventResId = R.drawable.ico_live_but;
    } else if (currentTimelineEventType.equalsIgnoreCase("Crouge")) {
      eventResId = R.drawable.ico_live_carton_rouge;
    } else if (currentTimelineEventType.equalsIgnoreCase("Cjaune")) {
      eventResId = R.drawable.ico_live_carton_jaune;
    }
    return eventResId;
  }

  /**
   * Builds rows for every type getItemViewType does not list, such as the MT, PROL and TAB markers
   * and any point or card type Timeline passes through unchanged; only the event text is shown,
   * e.g. "2 MT 0".
   */
  private View getSpecialTimelineView(View convertView, ViewGroup parent, final TimelineEvent currentTimelineEvent) {
    SpecialTimelineEventItemViewHolder timelineSpecialViewHolder;
    if (convertView == null) {
      convertView = View.inflate(parent.getContext(), R.layout.special_timeline_item, null);
      timelineSpecialViewHolder = setupSpecialTimelineItemViewHolder(convertView);
    } else {
      timelineSpecialViewHolder = (SpecialTimelineEventItemViewHolder) convertView.getTag();
    }
    fillInSpecialTimelineItemViewHolder(currentTimelineEvent, timelineSpecialViewHolder, parent);
    return convertView;
  }

  private SpecialTimelineEventItemViewHolder setupSpecialTimelineItemViewHolder(View convertView) {
    SpecialTimelineEventItemViewHolder timelineSpecialViewHolder = new SpecialTimelineEventItemViewHolder();
    timelineSpecialViewHolder.timelineSpecialEventTextView = convertView.findViewById(R.id.timeline_special_event_tv);
    convertView.setTag(timelineSpecialViewHolder);
    return timelineSpecialViewHolder;
  }

  private void fillInSpecialTimelineItemViewHolder(TimelineEvent currentTimelineEvent,
      SpecialTimelineEventItemViewHolder timelineSpecialViewHolder, final ViewGroup parent) {

    timelineSpecialViewHolder.timelineSpecialEventTextView.setText(currentTimelineEvent.getText());
  }

  /**
   * Holds a normal row's child views, one set per side; created once per inflated row.
   */
  private static class TimelineEventItemViewHolder {

    public TextView timelineDomMinutes;
    public TextView timelineExtMinutes;
    public TextView timelineDomType;
    public TextView timelineExtType;
    public TextView timelineDomName;
    public TextView timelineExtName;
    public LinearLayout timelineDomEventLayout;
    public LinearLayout timelineExtEventLayout;
    public ImageView timelineDomEventIcon;
    public ImageView timelineExtEventIcon;
  }

  /**
   * Holder of a special row, which needs only its single text view.
   */
  private static class SpecialTimelineEventItemViewHolder {

    public TextView timelineSpecialEventTextView;
  }
}
