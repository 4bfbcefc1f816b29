/*
 * Places the players of up to two teams as shirt views on a field. setTeams stores the teams and
 * waits for the next pre-draw, when the measured size is known, then adds one PlayerViewWrapper
 * per player. If both teams' first players have positive x and y, players go at percentage
 * coordinates; otherwise they go in rows, home rising from the vertical middle and away descending
 * from it. Shirt images are loaded with Picasso.
 */
package france.football.widget.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import france.football.json.objects.match.Equipe;
import france.football.json.objects.match.Joueur;

import java.util.ArrayList;
import java.util.List;

public class MatchFieldView extends RelativeLayout {

    /**
     * Index 0 is home and index 1 is away. This order drives hasPlayerWithPosition and the
     * direction of the rows.
     */
    private final ArrayList<Equipe> teams = new ArrayList<>();

    public MatchFieldView(Context context) {
        super(context);
    }

    public MatchFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchFieldView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTeams(Equipe teamHome, Equipe teamAway) {
        // Clearing the list does not remove player views already added, and the pre-draw step
        // below places players only when there are no children.
        teams.clear();
        if (teamHome != null) {
            teams.add(teamHome);
        }
        if (teamAway != null) {
            teams.add(teamAway);
        }
        // Each call registers a new listener.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first pre-draw, so it runs once per setTeams
                // call.
                if (getViewTreeObserver().isAlive()) {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Players are placed only into an empty view. When children exist, returning false
                // cancels this frame's draw.
                if (getChildCount() == 0) {
                    if (hasPlayerWithPosition()) {
                        setupPlayers();
                    }
                    else {
                        setupPlayersWithoutPosition();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Return true if the list of player has a position.
     * Check only the first player for both equipes
     */
    private boolean hasPlayerWithPosition() {
        // With fewer than two teams, the row layout is used. Only each team's first player is
        // checked, so a later player with x or y of 0 is still placed by coordinates.
        if (teams.size() >= 2) {
            Equipe teamHome = teams.get(0);
            Equipe teamAway = teams.get(1);

            List<Joueur> joueursHome = teamHome.getJoueurs();
            List<Joueur> joueursAway = teamAway.getJoueurs();
            return (joueursHome != null) && !joueursHome.isEmpty() &&
                    (joueursAway != null) && !joueursAway.isEmpty() &&
                    (joueursHome.get(0).getX() > 0) && (joueursHome.get(0).getY() > 0) &&
                    (joueursAway.get(0).getX() > 0) && (joueursAway.get(0).getY() > 0);
        }
        return false;
    }

    private void setupPlayers() {
        for (Equipe equipe : teams) {
            List<Joueur> joueurs = equipe.getJoueurs();
            addViewForPositionedPlayers(joueurs, equipe);
        }
    }

    private void addViewForPositionedPlayers(List<Joueur> joueurs, Equipe equipe) {
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();

        // The lists are non-null here because setupPlayers runs only after hasPlayerWithPosition
        // has checked both of them.
        for (Joueur joueur : joueurs) {

            float xPos = joueur.getX();
            float yPos = joueur.getY();

            // x and y are percentages of the measured size. For example, a width of 1000 and an x
            // of 25 give 250.
            float centeredX = width * xPos / 100;
            float centeredY = height * yPos / 100;

            PlayerViewWrapper playerViewWrapper = PlayerViewWrapper.inflateView(LayoutInflater.from(getContext()), this);
            playerViewWrapper.setNumero(String.valueOf(joueur.getNumero()));
            // The shirt is shifted left by half the number view's width, then pulled toward the
            // screen's center.
            centeredX = adjustXPosTo3DFieldEffect(centeredX - playerViewWrapper.getXOffset() / 2);
            centeredY = centeredY - playerViewWrapper.getShirtHeight() / 2;

            setViewWithParameter(equipe, playerViewWrapper, centeredX, centeredY);
        }
    }

    private float adjustXPosTo3DFieldEffect(float xPos) {

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        float centerPos = width / 2;
        // Moves the position a tenth of the way toward the center of the display, not of this
        // view. With a 1080-pixel display the center is 540, so an x of 140 becomes 140 + 40 =
        // 180.
        xPos = xPos + (centerPos - xPos) / 10;

        return xPos;
    }

    private void setViewWithParameter(Equipe equipe, PlayerViewWrapper playerViewWrapper, float xPos, float yPos) {
        playerViewWrapper.setUrlTenue(equipe.getIdEq(), String.valueOf(equipe.getTenue()));
        Picasso.get().load(playerViewWrapper.urlString).into(playerViewWrapper.imageView);
        // Positions are truncated to whole pixels.
        playerViewWrapper.rootView.setX((int) xPos);
        playerViewWrapper.rootView.setY((int) yPos);

        this.addView(playerViewWrapper.rootView);
    }

    private void setupPlayersWithoutPosition() {
        // Half the measured height is the midline between the two teams.
        int height = (getMeasuredHeight() / 2);
        // The measured width, known at pre-draw whatever the layout width (a fixed size or the
        // parent's); it must hold at least one slot for numPlayerInRow to be positive.
        int width = getMeasuredWidth();

        for (int i = 0, lengthTeam = teams.size(); i < lengthTeam; i++) {
            Equipe equipe = teams.get(i);
            // A team without a player list places no one.
            for (int j = 0, numPlayers = equipe.getJoueurs() != null ? equipe.getJoueurs().size() : 0; j < numPlayers; j++) {
                Joueur joueur = equipe.getJoueurs().get(j);
                addViewForPlayerWithoutPosition(width, height, i, equipe, j, joueur);
            }
        }
    }

    private void addViewForPlayerWithoutPosition(int width, int height, int i, Equipe equipe, int j, Joueur joueur) {
        PlayerViewWrapper playerViewWrapper = PlayerViewWrapper.inflateView(LayoutInflater.from(getContext()), this);
        playerViewWrapper.setNumero(String.valueOf(joueur.getNumero()));

        // A slot is 1.2 times the number view's width, and a row is 1.1 times the shirt's height.
        int xOffset = (int) (playerViewWrapper.getXOffset() * 1.2);
        int yOffset = (int) (playerViewWrapper.getShirtHeight() * 1.1);

        // For example, a width of 1080 and an xOffset of 120 give 9 per row. Player j=10 lands in
        // column 1 of row 1, so xPos = 120 + 12 = 132. With a midline of 400 and a yOffset of 110,
        // home gives 400 - 110 - 110 = 180 and away gives 400 + 110 + 11 = 521.
        int numPlayerInRow = width / xOffset;
        int idPlayerInRow = j % numPlayerInRow;
        int idRow = j / numPlayerInRow;
        int xPos = idPlayerInRow * xOffset + xOffset / 10;
        int yPos = i == 0 ? height - idRow * yOffset - yOffset : height + idRow * yOffset + yOffset / 10;
        setViewWithParameter(equipe, playerViewWrapper, xPos, yPos);
    }
}
