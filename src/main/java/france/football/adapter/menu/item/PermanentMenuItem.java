/*
 * Represents a fixed drawer entry whose position, given at construction, decides what selecting it
 * does. getAction passes that position to getFragmentFromPosition. Positions 0 to 4 return a home
 * fragment built with the item's label. Positions 5 and 6 start an activity for another package
 * through a deep-link intent, and position 7 starts the debug activity; those three return null.
 * The adapter sets the label and icon after construction, and they are drawn into a recycled row
 * whose views are held in its tag.
 */
package france.football.adapter.menu.item;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import france.football.R;
import france.football.activity.DebugActivity;
import france.football.application.FranceFootballApplication;
import france.football.fragment.home.HomeAccueilFragment;
import france.football.fragment.home.HomeBallonOrFragment;
import france.football.fragment.home.HomeBlogFragment;
import france.football.fragment.home.HomeMercatoFragment;
import france.football.fragment.home.HomeResultatsFragment;
import france.football.navigation.DeepLinkIntentBuilder;
import france.football.navigation.InstallationChecker;
import france.football.utils.Constants;

public class PermanentMenuItem implements MenuItem {

    private String libelle;
    private int iconResource;
    /**
     * Index among the drawer's permanent entries. It is the switch key for the action and, in the
     * adapter, also the index into the title and icon arrays.
     */
    private int position;

    public PermanentMenuItem(int index) {
        this.position = index;
    }

    @Override
    public View getView(Context context, View convertView, boolean isExpanded) {
        return getPermanentGroupView(convertView, context);
    }

    @Override
    public Fragment getAction() {
        // For positions 5 to 7, asking for the action has a side effect: the activity is started
        // here, before null is returned.
        return getFragmentFromPosition(position);
    }

    @Override
    public String getLibelle() {
        return libelle;
    }

    @Override
    public boolean hasChild() {
        // Permanent entries never expand, and the adapter gives each of them an empty child list.
        return false;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    /**
     * True for positions 5 to 7, which start an activity instead of showing a fragment.
     */
    public boolean startsActivity() {
        return position >= 5;
    }

    /**
     * The position is a parameter, so any index can be passed in; a value outside 0 to 7 throws
     * IllegalArgumentException.
     */
    public Fragment getFragmentFromPosition(int position) {
        switch (position) {
            case 0:
                return HomeAccueilFragment.newInstance(libelle);
            case 1:
                return HomeResultatsFragment.newInstance(libelle);
            case 2:
                return HomeMercatoFragment.newInstance(libelle);
            case 3:
                // The blog fragment also receives a fixed JSON path along with the label.
                return HomeBlogFragment.newInstance("/json/home/v1/63503.json", libelle);
            case 4:
                return HomeBallonOrFragment.newInstance(libelle);
            case 5:
                // The intent comes from DeepLinkIntentBuilder for the package named in Constants.
                // Because the application context starts it, FLAG_ACTIVITY_NEW_TASK is needed to
                // launch from outside an activity.
                PackageManager packageManager = FranceFootballApplication.getContext().getPackageManager();
                InstallationChecker installationChecker = new InstallationChecker(packageManager);
                Intent intent = new DeepLinkIntentBuilder(packageManager, Constants.CHAMPIONNAT_DES_ETOILES_PACKAGE_NAME, installationChecker).buildDeepIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FranceFootballApplication.getContext().startActivity(intent);
                return null;
            case 6:
                // Same flow as position 5, aimed at a different package constant.
                PackageManager packageManager2 = FranceFootballApplication.getContext().getPackageManager();
                InstallationChecker installationChecker2 = new InstallationChecker(packageManager2);
                Intent intent2 = new DeepLinkIntentBuilder(packageManager2, Constants.LISEUSE_FRANCE_FOOTBALL, installationChecker2).buildDeepIntent();
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FranceFootballApplication.getContext().startActivity(intent2);
                return null;
            case 7:
                // The adapter's debug entry reaches this case when its computed position is 7.
                Intent debugIntent = new Intent(FranceFootballApplication.getContext(), DebugActivity.class);
                debugIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                FranceFootballApplication.getContext().startActivity(debugIntent);
                return null;
            default:
                throw new IllegalArgumentException("Wrong fragment index");
        }
    }

    private View getPermanentGroupView(View convertView, final Context context) {

        final PermanentItemGroupViewHolder holder;
        final View view;
        // A recycled row must come from this method, since its tag is cast to this holder type.
        if (convertView == null) {
            view = View.inflate(context, R.layout.drawer_permanent_list_item, null);
            holder = setupPermanentGroupViewHolder(view);
        } else {
            view = convertView;
            holder = (PermanentItemGroupViewHolder) convertView.getTag();
        }
        fillInPermanentGroupViewHolderValues(this, holder);
        return view;
    }

    private PermanentItemGroupViewHolder setupPermanentGroupViewHolder(View view) {
        PermanentItemGroupViewHolder holder = new PermanentItemGroupViewHolder();
        holder.icon = view.findViewById(R.id.drawer_permanent_item_icon);
        holder.selectedIndicator = view.findViewById(R.id.drawer_permanent_item_select_indicator);
        holder.libelleTextView = view.findViewById(R.id.drawer_permanent_item_tv);
        view.setTag(holder);
        return holder;
    }

    /**
     * Icon and label are set on every bind so that a reused row shows this item's values.
     */
    private void fillInPermanentGroupViewHolderValues(final PermanentMenuItem menuItemData, PermanentItemGroupViewHolder holder) {
        holder.icon.setImageResource(menuItemData.getIconResource());
        holder.libelleTextView.setText(menuItemData.getLibelle());
    }

    private class PermanentItemGroupViewHolder {
        public TextView libelleTextView;
        public ImageView icon;
        public ImageView selectedIndicator;
    }
}
