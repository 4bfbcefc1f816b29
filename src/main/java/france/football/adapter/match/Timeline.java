/*
 * Builds a flat, time-ordered list of match events from a Match: cards and scoring points of the
 * first team (marked dom) and of the second team, then a half-time marker and optional extra-time
 * and penalties markers. constructTimelineEvents clears the list, fills it through the helpers,
 * then sorts it with TimelineEvent.compareTo so the latest minute comes first. The same list
 * object is handed out by getTimelineEvents, so each rebuild clears and refills the list a caller
 * already holds.
 */
package france.football.adapter.match;

import android.text.TextUtils;

import france.football.json.objects.match.Carton;
import france.football.json.objects.match.Equipe;
import france.football.json.objects.match.InfosMatch;
import france.football.json.objects.match.Match;
import france.football.json.objects.match.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Timeline {

  private ArrayList<TimelineEvent> timelineEvents = new ArrayList<TimelineEvent>();

  /**
   * Needs at least two entries in getEquipes; index 0 is treated as the home side and index 1 as
   * the away side. Collections.sort is stable, so events with equal minute and added time keep
   * insertion order: home cards, home points, away cards, away points.
   */
  public void constructTimelineEvents(Match match) {
    timelineEvents.clear();
    Equipe equipeDom = match.getInfosMatch().getEquipes().get(0);
    fillInTimeLineWithDomicileCartons(equipeDom);
    fillInTimeLineWithDomicilePoints(equipeDom);
    Equipe equipeExt = match.getInfosMatch().getEquipes().get(1);
    fillInTimeLineWithExterieurCartons(equipeExt);
    fillInTimeLineWithExterieurPoints(equipeExt);
    fillInTimeLineWithSpecialEvents(match.getInfosMatch());
    Collections.sort(timelineEvents);
  }

  private void fillInTimeLineWithSpecialEvents(InfosMatch infosMatch) {
    this.addHalfTimeEventToTimeLine(infosMatch);
    if (infosMatch.isProlongation()) {
      this.addOvertimeEventToTimeLine();
    }
    if (infosMatch.isTab()) {
      this.addPenaltiesEventToTimeLine();
    }
  }

  private void addPenaltiesEventToTimeLine() {
    TimelineEvent timelineEventPenalties = new TimelineEvent();
    timelineEventPenalties.setDom(false);
    timelineEventPenalties.setType("TAB");
    timelineEventPenalties.setText("TAB");
    timelineEventPenalties.setMinutes(120);
    timelineEventPenalties.setMinutesAdd(1000);
    timelineEvents.add(timelineEventPenalties);

  }

  private void addOvertimeEventToTimeLine() {
    TimelineEvent timelineEventOvertime = new TimelineEvent();
    timelineEventOvertime.setDom(false);
    timelineEventOvertime.setType("PROL");
    timelineEventOvertime.setText("PROL");
    timelineEventOvertime.setMinutes(90);
    timelineEventOvertime.setMinutesAdd(1000);
    timelineEvents.add(timelineEventOvertime);
  }

  private void addHalfTimeEventToTimeLine(InfosMatch infosMatch) {
    Equipe halfTimeScoreFirstTeam = infosMatch.getEquipes().get(0);
    // Half-time score text, e.g. home goals at 10 and 44 and an away goal at 60 give "2 MT 0".
    int halfTimeScore = findHalfTimeGoal(halfTimeScoreFirstTeam.getPoints());
    Equipe halfTimeScoreSecondTeam = infosMatch.getEquipes().get(1);
    int halfTimeScore2 = findHalfTimeGoal(halfTimeScoreSecondTeam.getPoints());
    TimelineEvent timelineEventHalfTime = new TimelineEvent();
    timelineEventHalfTime.setDom(false);
    timelineEventHalfTime.setType("MT");
    timelineEventHalfTime.setText(halfTimeScore + " MT " + halfTimeScore2);
    timelineEventHalfTime.setMinutes(45);
    // The added time of 1000 makes the marker sort ahead of every event logged at minute 45,
    // stoppage time such as 45+2 included, because compareTo breaks minute ties by minute plus
    // added time, largest first; the PROL and TAB markers rely on the same trick at 90 and 120.
    timelineEventHalfTime.setMinutesAdd(1000);
    timelineEvents.add(timelineEventHalfTime);
  }

  /**
   * Counts every point with a minute up to 45, whatever its type, so stoppage-time goals logged as
   * minute 45 count toward the half-time score.
   */
  private int findHalfTimeGoal(List<Point> points) {
    int goalsBefore45 = 0;
    for (Point point : points) {
      if (point.getMinute() <= 45) {
        goalsBefore45 += 1;
      }
    }
    return goalsBefore45;
  }

  private void fillInTimeLineWithExterieurPoints(Equipe equipeExt) {
    for (Point points : equipeExt.getPoints()) {
      TimelineEvent timelineEvent = new TimelineEvent();
      timelineEvent.setDom(false);
      // An empty or null type becomes "B", which TimelineAdapter draws as a goal row; any other
      // type is kept as sent, for both sides.
      if (!TextUtils.isEmpty(points.getType())) {
        timelineEvent.setType(points.getType());
      } else {
        timelineEvent.setType("B");
      }
      timelineEvent.setText(points.getAuteur());
      timelineEvent.setMinutes(points.getMinute());
      timelineEvent.setMinutesAdd(points.getMinuteAdd());
      timelineEvents.add(timelineEvent);
    }
  }

  private void fillInTimeLineWithDomicilePoints(Equipe equipeDom) {
    for (Point points : equipeDom.getPoints()) {
      TimelineEvent timelineEvent = new TimelineEvent();
      timelineEvent.setDom(true);
      if (!TextUtils.isEmpty(points.getType())) {
        timelineEvent.setType(points.getType());
      } else {
        timelineEvent.setType("B");
      }
      timelineEvent.setText(points.getAuteur());
      timelineEvent.setMinutes(points.getMinute());
      timelineEvent.setMinutesAdd(points.getMinuteAdd());
      timelineEvents.add(timelineEvent);
    }
  }

  private void fillInTimeLineWithExterieurCartons(Equipe equipeExt) {
    for (Carton cartonsExt : equipeExt.getCartons()) {
      TimelineEvent timelineEvent = new TimelineEvent();
      timelineEvent.setDom(false);
      // The type is "C" plus the colour, e.g. "rouge" gives "Crouge"; TimelineAdapter lays out
      // only "Crouge" and "Cjaune" as card rows, so other colours fall to its special layout.
      timelineEvent.setType("C" + cartonsExt.getCouleur());
      timelineEvent.setText(cartonsExt.getNom());
      timelineEvent.setMinutes(cartonsExt.getMinute());
      timelineEvent.setMinutesAdd(cartonsExt.getMinuteAdd());
      timelineEvents.add(timelineEvent);
    }
  }

  private void fillInTimeLineWithDomicileCartons(Equipe equipeDom) {
    for (Carton cartonsDom : equipeDom.getCartons()) {
      TimelineEvent timelineEvent = new TimelineEvent();
      timelineEvent.setDom(true);
      timelineEvent.setType("C" + cartonsDom.getCouleur());
      timelineEvent.setText(cartonsDom.getNom());
      timelineEvent.setMinutes(cartonsDom.getMinute());
      timelineEvent.setMinutesAdd(cartonsDom.getMinuteAdd());
      timelineEvents.add(timelineEvent);
    }
  }

  /**
   * Returns the live list, not a copy.
   */
  public ArrayList<TimelineEvent> getTimelineEvents() {
    return timelineEvents;
  }

  /**
   * A list set here is the one the next constructTimelineEvents clears and fills.
   */
  public void setTimelineEvents(ArrayList<TimelineEvent> timelineEvents) {
    this.timelineEvents = timelineEvents;
  }
}
