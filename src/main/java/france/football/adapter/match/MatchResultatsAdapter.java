/*
 * Supplies list rows for match results: replaceAll copies a new list of MatchResults into the
 * adapter's own list and asks the attached list to redraw, and getView then builds or reuses one
 * row per entry. A row is inflated once, its child views are looked up and cached in a holder
 * stored as the row's tag, and each later bind only sets texts, visibilities and team logos on the
 * cached views. Which of the minute, kick-off hour, label and score views show depends on the
 * match status string.
 */
package france.football.adapter.match;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import france.football.R;
import france.football.json.objects.match.MatchResults;
import france.football.utils.Constants;
import france.football.utils.FranceFootUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchResultatsAdapter extends BaseAdapter {

  /**
   * Owned by the adapter and filled only through replaceAll, so the caller's list can change
   * afterwards without affecting the rows.
   */
  private List<MatchResults> matchResults = new ArrayList<MatchResults>();

  public MatchResultatsAdapter() {
    super();
    matchResults = new ArrayList<MatchResults>();
  }

  /**
   * Adds references one by one into the adapter's list; the MatchResults objects themselves are
   * shared with the caller.
   */
  private void addAll(List<MatchResults> results) {
    for (MatchResults matchResult : results) {
      matchResults.add(matchResult);
    }
  }

  /**
   * The old rows are cleared before copying, so the adapter never shows a mix of two result sets;
   * a null list throws in addAll after the clear has already emptied the adapter. The redraw is
   * requested last so getCount already sees the new size.
   */
  public void replaceAll(List<MatchResults> results) {
    matchResults.clear();
    addAll(results);
    notifyDataSetChanged();
  }

  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return matchResults.size();
  }

  @Override
  public MatchResults getItem(int position) {
    return matchResults.get(position);
  }

  /**
   * The position doubles as the id, so ids do not stay the same across replaceAll.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final MatchResults matchResult = matchResults.get(position);
    MatchResultItemViewHolder matchResultViewHolder;
    // A null convertView means no row is available for reuse, so one is inflated and its holder
    // created; otherwise the holder saved in the reused row's tag is read back instead of
    // searching the view tree again.
    if (convertView == null) {
      convertView = View.inflate(parent.getContext(), R.layout.match_resultats_item, null);
      matchResultViewHolder = setupMatchResultViewHolder(convertView);
    } else {
      matchResultViewHolder = (MatchResultItemViewHolder) convertView.getTag();
    }
    // Runs for new and reused rows alike, because a reused row still shows the previous match's
    // values.
    fillInMatchResultViewHolderValues(matchResult, convertView, matchResultViewHolder);
    return convertView;
  }

  @Override
  public boolean isEmpty() {
    return matchResults == null || matchResults.size() == 0;
  }

  /**
   * Looks up each child view once and stores the holder as the row's tag, which getView reads back
   * when the row is reused.
   */
  private MatchResultItemViewHolder setupMatchResultViewHolder(View view) {
    MatchResultItemViewHolder matchResultViewHolder = new MatchResultItemViewHolder();
    matchResultViewHolder.reason = view.findViewById(R.id.match_results_commented_reason_tv);
    matchResultViewHolder.minPassed = view.findViewById(R.id.match_results_commented_min_passed_tv);
    matchResultViewHolder.beginningHour = view.findViewById(R.id.match_results_commented_beginning_hour_tv);
    matchResultViewHolder.commentedStatus = view.findViewById(R.id.match_results_commented_comment_status_tv);
    matchResultViewHolder.commentedChannel = view.findViewById(R.id.match_results_commented_channel_tv);
    matchResultViewHolder.clubDomName = view.findViewById(R.id.match_results_club_dom_name_tv);
    matchResultViewHolder.clubDomScore = view.findViewById(R.id.match_results_club_dom_score_tv);
    matchResultViewHolder.clubDomImage = view.findViewById(R.id.match_results_club_dom_image);
    matchResultViewHolder.clubExtName = view.findViewById(R.id.match_results_club_ext_name_tv);
    matchResultViewHolder.clubExtScore = view.findViewById(R.id.match_results_club_ext_score_tv);
    matchResultViewHolder.clubExtImage = view.findViewById(R.id.match_results_club_ext_image);
    view.setTag(matchResultViewHolder);
    return matchResultViewHolder;
  }

  /**
   * The kick-off hour is written here for every status, and fillInMatchStatus decides whether it
   * is visible. Picasso loads each logo asynchronously from a URL built from the club id.
   */
  private void fillInMatchResultViewHolderValues(MatchResults matchResult, View convertView,
      MatchResultItemViewHolder matchResultViewHolder) {
    matchResultViewHolder.beginningHour.setText(matchResult.getHEURE());
    this.fillInMatchStatus(matchResult, matchResultViewHolder);
    matchResultViewHolder.clubDomName.setText(matchResult.getEQ1());
    matchResultViewHolder.clubDomScore.setText(matchResult.getSCORERECEVEUR());
    Picasso.get().load(this.getDomicileLogoPath(matchResult)).into(matchResultViewHolder.clubDomImage);
    matchResultViewHolder.clubExtName.setText(matchResult.getEQ2());
    matchResultViewHolder.clubExtScore.setText(matchResult.getSCOREVISITEUR());
    Picasso.get().load(this.getExterieurLogoPath(matchResult)).into(matchResultViewHolder.clubExtImage);
  }

  /**
   * Each of the three branches sets the visibility of the same six views, since a reused row may
   * come from a match in another status and would otherwise keep its old visibilities. Only "T"
   * and "V" are matched, ignoring case; any other value, including null, takes the last branch,
   * which shows the current minute with an apostrophe, e.g. 67 becomes "67'".
   */
  private void fillInMatchStatus(MatchResults matchResult, MatchResultItemViewHolder matchResultViewHolder) {
    String idstatut = matchResult.getIDSTATUT();
    //Si le match est terminé
    if ("T".equalsIgnoreCase(idstatut)) {
      matchResultViewHolder.minPassed.setVisibility(View.GONE);
      matchResultViewHolder.beginningHour.setVisibility(View.GONE);
      matchResultViewHolder.reason.setVisibility(View.VISIBLE);
      matchResultViewHolder.reason.setText(matchResult.getLIBSTATUTMATCH());
      matchResultViewHolder.commentedStatus.setVisibility(View.GONE);
      matchResultViewHolder.clubDomScore.setVisibility(View.VISIBLE);
      matchResultViewHolder.clubExtScore.setVisibility(View.VISIBLE);
      //Si le match est à venir
    } else if("V".equalsIgnoreCase(idstatut)) {
      matchResultViewHolder.minPassed.setVisibility(View.GONE);
      matchResultViewHolder.beginningHour.setVisibility(View.VISIBLE);
      matchResultViewHolder.beginningHour.setText(matchResult.getHEURE());
      matchResultViewHolder.reason.setVisibility(View.VISIBLE);
      matchResultViewHolder.reason.setText(matchResult.getLIBSTATUTMATCH());
      // The commented marker appears only when COMMENT equals "1" ignoring case; both scores are
      // hidden in this branch.
      matchResultViewHolder.commentedStatus.setVisibility(matchResult.getCOMMENT().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
      matchResultViewHolder.clubDomScore.setVisibility(View.GONE);
      matchResultViewHolder.clubExtScore.setVisibility(View.GONE);
    } else {
      matchResultViewHolder.minPassed.setVisibility(View.VISIBLE);
      matchResultViewHolder.minPassed.setText(matchResult.getMINENCOURS() + "'");
      matchResultViewHolder.beginningHour.setVisibility(View.GONE);
      matchResultViewHolder.reason.setVisibility(View.GONE);
      matchResultViewHolder.commentedStatus.setVisibility(matchResult.getCOMMENT().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
      matchResultViewHolder.clubDomScore.setVisibility(View.VISIBLE);
      matchResultViewHolder.clubExtScore.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Builds the away logo URL from IDCLUB2 and the LARGEUR_LOGO_100 constant; getDomicileLogoPath
   * does the same with IDCLUB1.
   */
  private String getExterieurLogoPath(final MatchResults matchResult) {
    return FranceFootUtils.getAlternativeLogoUrl(matchResult.getIDCLUB2(), Constants.LARGEUR_LOGO_100);
  }

  private String getDomicileLogoPath(final MatchResults matchResult) {
    return FranceFootUtils.getAlternativeLogoUrl(matchResult.getIDCLUB1(), Constants.LARGEUR_LOGO_100);
  }

  /**
   * Caches a row's child views; filled once by setupMatchResultViewHolder and reused for every
   * bind of that row.
   */
  private static class MatchResultItemViewHolder {

    public TextView reason;
    public TextView minPassed;
    public TextView beginningHour;
    public TextView commentedStatus;
    public TextView commentedChannel;
    public TextView clubDomName;
    public TextView clubDomScore;
    public ImageView clubDomImage;
    public TextView clubExtName;
    public TextView clubExtScore;
    public ImageView clubExtImage;
  }
}
