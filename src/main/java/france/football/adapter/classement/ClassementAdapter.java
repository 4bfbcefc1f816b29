/*
 * Shows a flat list of Classement rows, each with a rank, a name, a points total and a club logo.
 * replaceAll is where data comes in: it swaps the whole backing list and then tells the list view
 * to redraw. getView reuses rows through a view holder stored as each row's tag, so a row's child
 * views are looked up only once, when it is first inflated.
 */
package france.football.adapter.classement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import france.football.R;
import france.football.json.objects.match.Classement;
import france.football.utils.Constants;
import france.football.utils.FranceFootUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter for the list of classements
 */
public class ClassementAdapter extends BaseAdapter {

    private List<Classement> classementItems = new ArrayList<>();

    /**
     * ClassementAdapter constructor. An empty list of classements is created.
     */
    public ClassementAdapter() {
        // The list built by the field initializer is replaced here; either way a new adapter
        // starts with zero rows.
        classementItems = new ArrayList<Classement>();
    }


    private void addAll(Collection<Classement> collection) {
        for (Classement item : collection) {
            classementItems.add(item);
        }
    }

    private void addItem(Classement item) {
        classementItems.add(item);
    }

    /**
     * Clears the list before copying, so the adapter then holds exactly the given classements in
     * their order; an empty list leaves it empty, and later changes to the caller's list don't
     * reach it.
     */
    public void replaceAll(List<Classement> classements) {
        classementItems.clear();
        addAll(classements);

        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classementItems.size();
    }

    @Override
    public Classement getItem(int position) {
        return classementItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id names a slot rather than a particular
        // classement.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Classement currentClassement = this.getItem(position);
        ClassementItemViewHolder classementItemViewHolder;

        if (convertView == null) {
            // Only new rows are inflated and get a holder; recycled rows reuse the holder from
            // their tag.
            convertView = View.inflate(parent.getContext(), R.layout.classement_item, null);
            classementItemViewHolder = setupClassementItemViewHolder(convertView);
        } else {
            classementItemViewHolder = (ClassementItemViewHolder) convertView.getTag();
        }

        fillInClassementItemViewHolder(currentClassement, classementItemViewHolder, parent);

        return convertView;
    }

    @Override
    public boolean isEmpty() {
        // Also reports empty if the backing list is null, not only when it has no items.
        return classementItems == null || classementItems.size() == 0;
    }

    private ClassementItemViewHolder setupClassementItemViewHolder(View view) {
        ClassementItemViewHolder classementItemViewHolder = new ClassementItemViewHolder();
        classementItemViewHolder.position = view.findViewById(R.id.classement_position_club_tv);
        classementItemViewHolder.name = view.findViewById(R.id.classement_name_club_tv);
        classementItemViewHolder.nbPoints = view.findViewById(R.id.classement_points_number_tv);
        classementItemViewHolder.logo = view.findViewById(R.id.classement_logo_club_iv);
        classementItemViewHolder.progression = view.findViewById(R.id.classement_progression_club_iv);

        view.setTag(classementItemViewHolder);
        return classementItemViewHolder;
    }

    private void fillInClassementItemViewHolder(Classement currentClassement, ClassementItemViewHolder classementItemViewHolder, ViewGroup parent) {
        // String.valueOf is needed here because TextView.setText(int) would read the rank as a
        // string resource id; the same holds for the points below.
        classementItemViewHolder.position.setText(String.valueOf(currentClassement.getRang()));
        classementItemViewHolder.name.setText(currentClassement.getName());
        classementItemViewHolder.nbPoints.setText(String.valueOf(currentClassement.getNbPoints()));
        // On a recycled row the new Picasso request replaces the one started for the previous club
        // in the same ImageView.
        Picasso.get()
                .load(FranceFootUtils.getLogoUrl(currentClassement.getIdClub(), Constants.LARGEUR_LOGO_100))
                .into(classementItemViewHolder.logo);
    }

    private static class ClassementItemViewHolder {
        public TextView position;
        public TextView name;
        public TextView nbPoints;
        public ImageView logo;
        public ImageView progression;
    }
}
