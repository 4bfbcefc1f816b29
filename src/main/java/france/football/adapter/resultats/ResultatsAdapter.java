/*
 * Flattens a list of ResultatHeader objects into one flat row list for an ExpandableListView,
 * where each header becomes a ResultatsSection row followed by its ResultatItem rows. Every row in
 * that list is a group. Only ResultatItem groups can have children, taken from the item's own
 * getItems list. getGroupType splits rows by isHeader between two layouts, and each layout keeps a
 * view holder in the view's tag so that recycled rows skip findViewById. The constructor leaves
 * the list empty, so rows appear only after replaceAll.
 */
package france.football.adapter.resultats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import france.football.R;
import france.football.adapter.resultats.item.ResultatsItemInterface;
import france.football.adapter.resultats.item.ResultatsSection;
import france.football.json.objects.resultats.ResultatHeader;
import france.football.json.objects.resultats.ResultatItem;
import france.football.utils.Ln;
import france.football.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultatsAdapter extends BaseExpandableListAdapter {

  private static final String TAG = ResultatsAdapter.class.getSimpleName();

  /**
   * These values are returned by getGroupType and must stay between 0 and getGroupTypeCount minus
   * one, because the list view uses them to pick a pool of recycled views.
   */
  public static final int ITEM_TYPE_SECTION_HEADER = 0;
  public static final int ITEM_TYPE_COMPETITION = 1;

  /**
   * Rows are kept in display order, and a group position indexes straight into this list.
   */
  private List<ResultatsItemInterface> items = new ArrayList<ResultatsItemInterface>();

  public ResultatsAdapter() {
    items = new ArrayList<ResultatsItemInterface>();
  }

  private void addItem(ResultatsItemInterface item) {
    items.add(item);
  }

  /**
   * Rebuilds the rows from scratch, adding one section row and then that header's items for each
   * non-null header. For example, two headers with 3 and 2 items give 7 rows: section, 3 items,
   * section, 2 items.
   */
  public void replaceAll(List<ResultatHeader> resultatHeaders) {
    Ln.d(TAG, "replaceAll");
    items.clear();
    for (ResultatHeader resultatHeader : resultatHeaders) {
      if (resultatHeader != null) {
        addSection(resultatHeader);
        addListItems(resultatHeader);
      }
    }
  }

  private void addListItems(ResultatHeader resultatHeader) {
    for (ResultatItem item : resultatHeader.getItems()) {
      addItem(item);
    }
  }

  private void addSection(ResultatHeader resultatHeader) {
    ResultatsSection section = new ResultatsSection();
    section.setTitle(resultatHeader.getLib());
    addItem(section);
  }

  @Override public int getGroupCount() {
    return items.size();
  }

  /**
   * A section always reports 0 children, while a ResultatItem reports the size of its nested list,
   * so only those rows expand.
   */
  @Override public int getChildrenCount(int groupPosition) {

    if (items.get(groupPosition) instanceof ResultatItem)
      return ((ResultatItem) items.get(groupPosition)).getItems().size();

    return 0;
  }

  @Override public ResultatsItemInterface getGroup(int groupPosition) {
    return items.get(groupPosition);
  }

  /**
   * Precondition: the group at groupPosition must be a ResultatItem, because the cast throws
   * ClassCastException for a section.
   */
  @Override public Object getChild(int groupPosition, int childPosition) {
    return ((ResultatItem) items.get(groupPosition)).getItems().get(childPosition);
  }

  @Override public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  /**
   * For group 2 and child 3 this gives 2 * 3 * 1000 = 6000.
   */
  @Override public long getChildId(int groupPosition, int childPosition) {
    return groupPosition * childPosition * 1000;
  }

  @Override public boolean hasStableIds() {
    return true;
  }

  @Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {

    View v;

    // The type chooses both the cast and the layout. The list view reuses convertView only among
    // groups of the same type, so the holder in its tag matches that layout.
    int viewType = getGroupType(groupPosition);

    ResultatsItemInterface item = items.get(groupPosition);

    switch (viewType) {

      case ITEM_TYPE_SECTION_HEADER:
        v = getResultatSectionView(convertView, parent, (ResultatsSection) item);
        break;

      case ITEM_TYPE_COMPETITION:
        v = getResultatItemView(convertView, parent, (ResultatItem) item, isExpanded, false);
        break;

      default:
        v = new View(parent.getContext());
    }

    return v;
  }

  @Override public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {
    View v;

    ResultatItem item = ((ResultatItem) items.get(groupPosition)).getItems()
        .get(childPosition);

    // isExpanded is passed as false, so a child with nested items shows the downward arrow, and
    // isChild set to true shows the indent padding.
    v = getResultatItemView(convertView, parent, item, false, true);

    return v;
  }

  @Override public void onGroupCollapsed(int groupPosition) {
    super.onGroupCollapsed(groupPosition);
  }

  @Override public void onGroupExpanded(int groupPosition) {
    super.onGroupExpanded(groupPosition);
  }

  @Override public boolean isEmpty() {
    return super.isEmpty();
  }

  /**
   * Every child uses the resultats_item layout, and the inherited getChildType returns 0 for each
   * child.
   */
  @Override public int getChildTypeCount() {
    return 1;
  }

  @Override public int getGroupTypeCount() {
    return 2;
  }

  @Override public int getChildType(int groupPosition, int childPosition) {
    return super.getChildType(groupPosition, childPosition);
  }

  @Override public int getGroupType(int groupPosition) {
    return getGroup(groupPosition).isHeader() ? ITEM_TYPE_SECTION_HEADER : ITEM_TYPE_COMPETITION;
  }

  private View getResultatSectionView(View v, ViewGroup parent, ResultatsSection item) {
    SectionViewHolder holder;

    // A null convertView means no view can be recycled, so a new row is inflated and given a
    // holder; otherwise the holder is read back from the tag.
    if (v == null) {

      v = View.inflate(parent.getContext(), R.layout.resultats_section_item, null);
      holder = setupSectionViewHolder(v);
    } else {
      holder = (SectionViewHolder) v.getTag();
    }
    fillInSectionViewHolderValues(item, holder);
    return v;
  }

  private SectionViewHolder setupSectionViewHolder(View v) {

    SectionViewHolder holder = new SectionViewHolder();

    holder.titleTextView = v.findViewById(R.id.resultats_section_item_tv);

    v.setTag(holder);

    return holder;
  }

  private void fillInSectionViewHolderValues(ResultatsSection item, SectionViewHolder holder) {
    holder.titleTextView.setText(item.getTitle());
  }

  private View getResultatItemView(View v, ViewGroup parent, ResultatItem item, boolean isExpanded,
      boolean isChild) {

    ResultatsItemViewHolder holder;

    if (v == null) {

      v = View.inflate(parent.getContext(), R.layout.resultats_item, null);
      holder = setupResultatsItemViewHolder(v);
    } else {
      holder = (ResultatsItemViewHolder) v.getTag();
    }

    fillInResultatsItemViewHolderValues(item, v, holder, isExpanded, isChild);

    return v;
  }

  private ResultatsItemViewHolder setupResultatsItemViewHolder(View v) {

    ResultatsItemViewHolder holder = new ResultatsItemViewHolder();

    holder.title = v.findViewById(R.id.resultats_item_title);
    holder.countryFlag = v.findViewById(R.id.resultats_item_country_flag_iv);
    holder.contextualPadding = v.findViewById(R.id.contextual_padding);
    holder.expandImageView = v.findViewById(R.id.resultats_item_expand_iv);

    v.setTag(holder);

    return holder;
  }

  private void fillInResultatsItemViewHolderValues(ResultatItem item, View v,
      ResultatsItemViewHolder holder, boolean isExpanded, boolean isChild) {

    holder.title.setText(item.getLib());

    // A recycled view may still hold the other state, so both branches set visibility: children
    // show the padding and groups hide it.
    if (isChild) {
      holder.contextualPadding.setVisibility(View.VISIBLE);
    } else {
      holder.contextualPadding.setVisibility(View.GONE);
    }

    // The arrow appears only when the item has nested entries, pointing up when expanded and down
    // otherwise. Clearing it stops a recycled row from keeping the previous item's arrow.
    if (item.getItems().size() > 0) {

      Drawable drawable = isExpanded ? getDrawable(v.getContext(), R.drawable.ico_arrow_top)
          : getDrawable(v.getContext(), R.drawable.ico_arrow_bottom);
      holder.expandImageView.setImageDrawable(drawable);
    } else {
      holder.expandImageView.setImageDrawable(null);
    }

    // Picasso loads the flag asynchronously from a URL built from the country code. With no code
    // the image is cleared so a recycled row drops its old flag.
    if (!TextUtils.isEmpty(item.getCodePays())) {
      Picasso.get().load(UrlUtils.getCountryFlagUrl(item.getCodePays())).into(holder.countryFlag);
    } else {
      holder.countryFlag.setImageDrawable(null);
    }
  }

  /**
   * Uses Context.getDrawable from API level 22 (LOLLIPOP_MR1) upward and Resources.getDrawable on
   * older levels.
   */
  public Drawable getDrawable(Context context, int resId) {
    Drawable drawable;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      drawable = context.getDrawable(resId);
    } else {
      drawable = context.getResources().getDrawable(resId);
    }
    return drawable;
  }

  @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  @Override public boolean areAllItemsEnabled() {
    return true;
  }

  private class SectionViewHolder {
    public TextView titleTextView;
  }

  private class ResultatsItemViewHolder {
    public TextView title;
    public ImageView countryFlag;
    public FrameLayout contextualPadding;
    public ImageView expandImageView;
  }
}
