/*
 * Runs the navigation drawer: an expandable menu list filled from data posted on the event bus,
 * plus a header that shows the signed-in user's pseudo and avatar. onActivityCreated asks
 * AppService for the menu data, and onMenuDrawerDataChanged passes each reply to MenuAdapter while
 * the fragment is registered between onStart and onStop. Group and child clicks go through
 * selectGroupItem or selectChildItem. These close the drawer, skip a repeat tap on the checked
 * row, mark the row checked and report the choice to the activity through DrawerCallbacks. The
 * DrawerLayout comes from setDrawerLayout: until that is called closeDrawer does nothing, and
 * toggleDrawer needs it.
 */
package france.football.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import france.football.R;
import france.football.activity.AccountActivity;
import france.football.adapter.menu.MenuAdapter;
import france.football.adapter.menu.item.MenuItem;
import france.football.adapter.menu.item.PermanentMenuItem;
import france.football.api.AppService;
import france.football.eventbus.BusProvider;
import france.football.eventbus.events.ErrorEvent;
import france.football.eventbus.events.MenuDrawerDataChangedEvent;
import france.football.utils.AccountFeature;
import france.football.utils.FeatureProvider;
import france.football.utils.Ln;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class DrawerFragment extends Fragment {

    /**
     * One shared instance, created on first use and dropped when it is destroyed. getInstance is
     * synchronized so concurrent callers get the same object.
     */
    private static DrawerFragment drawerFragment;

    public synchronized static DrawerFragment getInstance() {
        if (drawerFragment == null) {
            drawerFragment = new DrawerFragment();
        }
        return drawerFragment;
    }

    /**
     * Set in onAttach and cleared in onDetach, so every call site checks it for null.
     */
    private DrawerCallbacks drawerCallbacks;

    private DrawerLayout drawerLayout;
    private ExpandableListView drawerList;
    private TextView read;
    private TextView name;
    private ImageView avatarImageView;
    private MenuAdapter menuAdapter;

    /**
     * Set in onActivityCreated, which comes before onResume reads it in
     * fillInLoggedInHeaderValues.
     */
    private AccountFeature accountFeature;

    /**
     * True after a fresh creation, so the first selection is reported even if its position equals
     * currentSelectedPosition; any recorded selection clears it.
     */
    private boolean shouldReloadContent;

    private static final String TAG = DrawerFragment.class.getSimpleName();

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_drawer_position";

    /**
     * A flat list position, compared with the row a tap maps to in order to detect repeat taps.
     */
    private int currentSelectedPosition = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        accountFeature = FeatureProvider.Companion.getInstance().getAccountFeature();

        // Ask for menu drawer update
        AppService.getInstance().getMenuDrawerData();

        setAccountClickListener();
    }

    private void setAccountClickListener() {
        // The header belongs to the activity's view hierarchy, not this fragment's, so it is
        // looked up once the activity's views exist.
        getActivity().findViewById(R.id.drawer_header_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AccountActivity.class));
                closeDrawer();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Otto bus needs register and unregister to be paired; between onStop and onStart,
        // events posted on the bus are not delivered here.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume, so a sign-in or sign-out made on another screen shows when the
        // user comes back.
        fillInLoggedInHeaderValues();

    }

    @Subscribe
    public void onMenuDrawerDataChanged(MenuDrawerDataChangedEvent menuDrawerDataChangedEvent) {
        Ln.d(TAG, "onMenuDrawerDataChanged");
        // menuAdapter is created in onCreateView, which runs before onStart registers this
        // subscriber, so it is set whenever an event arrives.
        menuAdapter.updateDataItems(menuDrawerDataChangedEvent);
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        // Errors are only logged; the menu keeps the items it already has.
        Ln.d(TAG, "onErrorEvent : " + errorEvent.error.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_drawer, null, false);

        read = view.findViewById(R.id.drawer_header_read_tv);
        name = view.findViewById(R.id.drawer_header_name_tv);
        avatarImageView = view.findViewById(R.id.avatar);

        drawerList = view.findViewById(R.id.expandable_drawer_list);
        drawerList.setOnChildClickListener(new DrawerChildItemClickListener());
        drawerList.setOnGroupClickListener(new DrawerGroupItemClickListener());
        menuAdapter = new MenuAdapter(getActivity());
        drawerList.setAdapter(menuAdapter);

        // On restore, shouldReloadContent stays false, so selecting the already current position
        // does not call the activity again.
        if (savedInstanceState != null) {
            currentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
        }
        else {
            shouldReloadContent = true;
        }

        // The int is decoded as a packed ExpandableListView position; 0 has no type or group bits
        // set, so it selects group 0.
        selectItem(currentSelectedPosition);

        return view;
    }

    private void fillInLoggedInHeaderValues() {
        Log.d(TAG, "fillInLoggedInHeaderValues");

        if (accountFeature.isConnected()) {
            name.setVisibility(View.VISIBLE);
            name.setText(accountFeature.getUser().getPseudo());
        } else {
            // INVISIBLE keeps the name's space in the layout, so the header does not shift when
            // the user signs out.
            name.setVisibility(View.INVISIBLE);
        }

        read.setVisibility(View.GONE);

        String avatarUrl = null;
        if (accountFeature.isConnected()) {
            avatarUrl = accountFeature.getUser().getAvatar();
        }

        // The default image is used when no one is connected or the avatar URL is empty. It also
        // replaces an avatar loaded before a sign-out.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Picasso.get().load(avatarUrl).into(avatarImageView);
        }
        else {
            avatarImageView.setImageResource(R.drawable.img_default_user_menu);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting here makes a host that lacks DrawerCallbacks fail at attach time, with a
            // clear message, instead of at the first click.
            drawerCallbacks = (DrawerCallbacks) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement DrawerCallbacks.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared reference is cleared only if it still points to this instance, so destroying
        // an older instance does not drop a newer one.
        if (drawerFragment == this) {
            drawerFragment = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        drawerCallbacks = null;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
    }

    public void toggleDrawer() {
        // The open state is checked on the drawer view found by id, while opening and closing use
        // the START gravity.
        if (drawerLayout.isDrawerOpen(getActivity().findViewById(R.id.drawer_fragment))) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * A group-type position goes to selectGroupItem and a child-type position goes to
     * selectChildItem; the null type selects nothing.
     */
    private void selectItem(int position) {
        long packedPosition = position;
        int type = ExpandableListView.getPackedPositionType(packedPosition);
        if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
            selectGroupItem(groupPosition);
        }
        else  if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
            int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
            selectChildItem(groupPosition, childPosition);
        }
    }

    private class DrawerGroupItemClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning false lets the list expand or collapse a group that has children; a group
            // without children is consumed here and acts as a menu entry.
            if (menuAdapter.getGroup(groupPosition).hasChild()) {
                return false;
            }

            selectGroupItem(groupPosition);

            return true;
        }
    }

    private void selectGroupItem(int groupPosition) {
        // The flat position is the row index among visible rows, so it depends on which groups are
        // expanded. With group 0 expanded with 3 children and group 1 collapsed, group 2 is row 5.
        int flatPos = drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
        closeDrawer();

        // An entry that starts another app or screen opens it on every tap and is not recorded,
        // so the checked row stays the one of the screen shown.
        MenuItem item = menuAdapter.getGroup(groupPosition);
        if (item instanceof PermanentMenuItem && ((PermanentMenuItem) item).startsActivity()) {
            if (drawerCallbacks != null) {
                drawerCallbacks.onDrawerGroupItemSelected(item);
            }
            return;
        }

        // A repeat tap on the row already shown, with no reload pending, only closes the drawer.
        if (currentSelectedPosition == flatPos && !shouldReloadContent) {
            return;
        }

        shouldReloadContent = false;
        currentSelectedPosition = flatPos;
        markGroupItemAsChecked(groupPosition, flatPos);

        if (drawerCallbacks != null) {
            drawerCallbacks.onDrawerGroupItemSelected(menuAdapter.getGroup(groupPosition));
        }
    }

    private void markGroupItemAsChecked(int groupPosition, int flatListPosition) {
        if (drawerList != null) {
            drawerList.setItemChecked(flatListPosition, true);
            drawerList.setSelectedGroup(groupPosition);
        }
    }

    private class DrawerChildItemClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            selectChildItem(groupPosition, childPosition);
            return true;
        }
    }

    private void selectChildItem(int groupPosition, int childPosition) {
        // Children get a flat position in the same way as groups, so a repeat tap is detected
        // across both kinds of row.
        int flatPos = drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition));
        closeDrawer();

        if (currentSelectedPosition == flatPos && !shouldReloadContent) {
            return;
        }

        shouldReloadContent = false;
        currentSelectedPosition = flatPos;
        markChildItemAsChecked(groupPosition, childPosition, flatPos);

        if (drawerCallbacks != null) {
            drawerCallbacks.onDrawerChildItemSelected(menuAdapter.getChild(groupPosition, childPosition));
        }
    }

    private void markChildItemAsChecked(int groupPosition, int childPosition, int flatListPosition) {
        if (drawerList != null) {
            drawerList.setItemChecked(flatListPosition, true);
            // Passing true expands the parent group if it is collapsed, so the checked child is
            // visible.
            drawerList.setSelectedChild(groupPosition, childPosition, true);
        }
    }

    private void closeDrawer() {
        if (drawerLayout != null) {
            // Does nothing before setDrawerLayout; the drawer is closed by its view rather than by
            // gravity.
            drawerLayout.closeDrawer(getActivity().findViewById(R.id.drawer_fragment));
        }
    }

}
