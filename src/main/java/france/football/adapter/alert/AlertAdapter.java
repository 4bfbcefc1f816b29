/*
 * Backs an expandable list of alert settings: each group row is a competition name and each child
 * row is a club with two switches, BUTS and INFO. updateDataItems fills a list of group names and
 * a map from each name to its clubs, and every lookup goes from position to name to club list.
 * Binding a child row loads the club logo with Picasso, sets both switches from the Club fields,
 * and attaches listeners that send registerAlert through AppService and write the new value back
 * into the Club. updateItem lets outside code set one of those fields and redraw the list.
 */
package france.football.adapter.alert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import france.football.R;
import france.football.api.AppService;
import france.football.application.FranceFootballApplication;
import france.football.eventbus.BusProvider;
import france.football.json.objects.alerts.Club;
import france.football.json.objects.alerts.CompetitionAlert;
import france.football.utils.Constants;
import france.football.utils.FranceFootUtils;
import france.football.utils.Ln;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlertAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "AlertAdapter";
    /**
     * Alert type strings sent with registerAlert; updateItem matches incoming types against them
     * ignoring case.
     */
    private static final String ALERT_TYPE_INFO = "INFO";
    private static final String ALERT_TYPE_BUT = "BUTS";

    private ArrayList<String> parentItems;
    private HashMap<String, ArrayList<Club>> childItems;
    private Context context;

    private final static int[] EMPTY_STATE_SET = {};
    private final static int[] GROUP_EXPANDED_STATE_SET = new int[]{android.R.attr.state_expanded};
    /**
     * Index 0 is the plain state and index 1 the expanded state, so getGroupView can pick a set
     * with isExpanded and a state-list drawable on the indicator can switch images.
     */
    private final static int[][] GROUP_STATE_SETS = {
            EMPTY_STATE_SET, // 0
            GROUP_EXPANDED_STATE_SET // 1
    };

    /**
     * Read once when the adapter is built, so this instance keeps the value it saw at construction
     * for every registerAlert call.
     */
    private String regId = FranceFootballApplication.getPrefs().getString(Constants.PROPERTY_REG_ID, "");

    public AlertAdapter(Context context) {
        this.context = context;
        this.parentItems = new ArrayList<>();
        this.childItems = new HashMap<>();

        // Registers this adapter with the shared bus from BusProvider as soon as it is created.
        BusProvider.getInstance().register(this);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupCount() {
        return parentItems.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Depends on every group name having an entry in childItems; updateDataItems adds the name
        // and its map entry together.
        return childItems.get(parentItems.get(i)).size();
    }

    @Override
    public String getGroup(int i) {
        return null;
    }

    @Override
    public Club getChild(int parentPosition, int childPosition) {
        // Two-step lookup: the group position gives the competition name, and that name gives the
        // club list to index into.
        return childItems.get(parentItems.get(parentPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Only runs for a new row; recycled group rows skip inflation and are just rebound
            // below.
            convertView = infalInflater.inflate(R.layout.alerts_group_list_item, null);
        }

        ImageView expandImageView = convertView.findViewById(R.id.alerts_group_item_expand_indicator);
        Drawable drawable = expandImageView.getDrawable();

        // The indicator may have no drawable, in which case no expanded state is applied.
        if(drawable != null) {
            drawable.setState(GROUP_STATE_SETS[isExpanded ? 1 : 0]);
        }

        TextView groupTextView = convertView
                .findViewById(R.id.alerts_group_label_tv);
        // The label comes straight from parentItems, not from getGroup.
        groupTextView.setText(parentItems.get(groupPosition));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows cannot be selected as a whole; the user works with the two switches inside
        // them.
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return this.getChildViewItem(convertView, context, groupPosition, childPosition);
    }

    /**
     * Appends to the existing data rather than replacing it, so calling this twice with the same
     * competitions shows each group twice.
     */
    public void updateDataItems(List<CompetitionAlert> competitionAlerts) {
        for(CompetitionAlert competitionAlert : competitionAlerts) {
            parentItems.add(competitionAlert.getCOMPET());
            // The clubs are copied into a new list, but the Club objects themselves are shared, so
            // the setBUTS and setINFO calls in the listeners change the caller's objects too.
            ArrayList<Club> clubs = new ArrayList<>(competitionAlert.getCLUBS());
            // If two alerts share a competition name, both group rows map to the clubs of the
            // later one, because the map keeps only the last put.
            childItems.put(competitionAlert.getCOMPET(), clubs);
        }

        notifyDataSetChanged();
    }

    /**
     * Get a View that displays the given child
     *
     * @param convertView   the old view to reuse, if possible. If it is null, a new view
     *                      is inflated and its view holder is set up.
     * @param context       The context to inflate from
     * @param groupPosition The group for which to return a child view
     * @param childPosition The position of the child within the group for which
     *                      to return a child view
     * @return The View corresponding to the child at the specified position
     */
    private View getChildViewItem(View convertView, Context context, final int groupPosition, final int childPosition) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.alerts_child_list_item, null);
            childViewHolder = setupChildViewHolder(convertView);
        } else {
            // A recycled child view always has its holder in the tag, since setupChildViewHolder
            // sets it when the view is first inflated.
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        fillInChildViewHolderValues(groupPosition, childPosition, childViewHolder);

        return convertView;
    }

    private void fillInChildViewHolderValues(final int groupPosition, final int childPosition, ChildViewHolder childViewHolder) {
        Club club = this.getChild(groupPosition, childPosition);
        String clubName = club.getNOMCLUB();
        String clubLogoUrl = FranceFootUtils.getAlternativeLogoUrl(club.getIDCLUB(), Constants.LARGEUR_LOGO_150);

        Picasso.get().load(clubLogoUrl).into(childViewHolder.logoImageView);
        childViewHolder.nameTextView.setText(clubName);

        // The old listener must be removed first: setChecked on a recycled switch would otherwise
        // fire the previous row's listener and send registerAlert for the wrong club.
        childViewHolder.butsSwitch.setOnCheckedChangeListener(null);
        // Only the value 1 shows the switch as on; 0 or any other value shows it off.
        if(club.getBUTS() == 1) {
            childViewHolder.butsSwitch.setChecked(true);
        } else {
            childViewHolder.butsSwitch.setChecked(false);
        }
        // Attached only after the checked state is set, so binding never triggers a request; only
        // a user toggle does.
        this.setButCheckedChangedListener(groupPosition, childPosition, childViewHolder, club);

        childViewHolder.infosSwitch.setOnCheckedChangeListener(null);
        if(club.getINFO() == 1) {
            childViewHolder.infosSwitch.setChecked(true);
        } else {
            childViewHolder.infosSwitch.setChecked(false);
        }
        this.setInfosCheckedChangedListener(groupPosition, childPosition, childViewHolder, club);
    }

    private void setButCheckedChangedListener(final int groupPosition, final int childPosition, ChildViewHolder childViewHolder, final Club club) {
        CompoundButton.OnCheckedChangeListener butOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                Ln.d(TAG, "onCheckedChanged : " + groupPosition + " " + childPosition + " BUT " + checked);
                // The request sends 1 or 0 together with the group and child positions, the same
                // pair that updateItem takes.
                AppService.getInstance().registerAlert(regId, club.getIDCLUB(), ALERT_TYPE_BUT, (checked) ? 1 : 0, groupPosition, childPosition);
                // Writing the value back into the Club keeps the switch right when the row is
                // scrolled away and rebound.
                club.setBUTS((checked) ? 1 : 0);
            }
        };
        childViewHolder.butsSwitch.setOnCheckedChangeListener(butOnCheckedChangeListener);
    }

    private void setInfosCheckedChangedListener(final int groupPosition, final int childPosition, ChildViewHolder childViewHolder, final Club club) {
        CompoundButton.OnCheckedChangeListener infosOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                Ln.d(TAG, "onCheckedChanged : " + groupPosition + " " + childPosition + " INFO " + checked);
                AppService.getInstance().registerAlert(regId, club.getIDCLUB(), ALERT_TYPE_INFO, (checked) ? 1 : 0, groupPosition, childPosition);
                club.setINFO((checked) ? 1 : 0);
            }
        };
        childViewHolder.infosSwitch.setOnCheckedChangeListener(infosOnCheckedChangeListener);
    }

    private ChildViewHolder setupChildViewHolder(View view) {
        ChildViewHolder childViewHolder = new ChildViewHolder();
        childViewHolder.nameTextView = view.findViewById(R.id.alerts_child_list_item_name_tv);
        childViewHolder.logoImageView = view.findViewById(R.id.alerts_child_list_item_logo_iv);
        childViewHolder.infosSwitch = view.findViewById(R.id.alerts_child_list_item_infos_switch_button);
        childViewHolder.butsSwitch = view.findViewById(R.id.alerts_child_list_item_buts_switch_button);

        // The tag is how getChildViewItem finds this holder again when the view is reused.
        view.setTag(childViewHolder);
        return childViewHolder;
    }

    /**
     * Updates a specific alert field of a child and refreshes the list
     */
    public void updateItem(int groupPosition, int childPosition, String type, int value) {
        Ln.d(TAG, "updateItem : " + groupPosition + " " + childPosition + " " + type + " " + value);

        // A type that matches neither constant changes no field, but the list is still redrawn.
        // For example, updateItem(0, 2, "buts", 1) sets BUTS on the third club of the first group,
        // and the redraw shows its switch on.
        if(ALERT_TYPE_BUT.equalsIgnoreCase(type)) {
            this.getChild(groupPosition, childPosition).setBUTS(value);
        } else if(ALERT_TYPE_INFO.equalsIgnoreCase(type)) {
            this.getChild(groupPosition, childPosition).setINFO(value);
        }

        notifyDataSetChanged();
    }

    /**
     * View Holder used in {@link #getChildView}.
     */
    private class ChildViewHolder {
        /**
         * Caches the child row's views so that rebinding a recycled row needs no findViewById
         * calls.
         */
        public TextView nameTextView;
        public ImageView logoImageView;
        public Switch butsSwitch;
        public Switch infosSwitch;
    }
}
