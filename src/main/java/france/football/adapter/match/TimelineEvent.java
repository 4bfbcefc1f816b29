/*
 * Holds one timeline row's data (type, side, text, minute and added time), can be written to and
 * rebuilt from a Parcel, and orders events latest first. writeToParcel and the Parcel constructor
 * must keep the same field order, type, text, side as 1 or 0, minute, added time, or values are
 * read into the wrong fields.
 */
package france.football.adapter.match;

import android.os.Parcel;
import android.os.Parcelable;

public class TimelineEvent implements Parcelable, Comparable<TimelineEvent> {

  String type;
  boolean isDom;
  String text;
  int minutes;
  int minutesAdd;

  public TimelineEvent() {
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public boolean isDom() {
    return isDom;
  }

  public void setDom(boolean isDom) {
    this.isDom = isDom;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public int getMinutes() {
    return minutes;
  }

  public void setMinutes(int minutes) {
    this.minutes = minutes;
  }

  public int getMinutesAdd() {
    return minutesAdd;
  }

  public void setMinutesAdd(int minutesAdd) {
    this.minutesAdd = minutesAdd;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(type);
    dest.writeString(text);
    dest.writeInt(isDom ? 1 : 0);
    dest.writeInt(minutes);
    dest.writeInt(minutesAdd);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public TimelineEvent(Parcel in) {
    this.type = in.readString();
    this.text = in.readString();
    this.isDom = (in.readInt() == 1 ? true : false);
    this.minutes = in.readInt();
    this.minutesAdd = in.readInt();
  }

  /**
   * Sorts descending by minute, and on equal minutes by minute plus added time, largest first;
   * e.g. 70 comes before 45+1000, which comes before 45+2, which comes before 10.
   */
  @Override
  public int compareTo(TimelineEvent another) {
    return another.minutes != this.minutes ?
        another.minutes - this.minutes :
        (another.minutes + another.minutesAdd) - (this.minutes + this.minutesAdd);
  }

  public static final Parcelable.Creator<TimelineEvent> CREATOR = new Parcelable.Creator<TimelineEvent>() {

    public TimelineEvent createFromParcel(Parcel in) {
      return new TimelineEvent(in);
    }

    public TimelineEvent[] newArray(int size) {
      return new TimelineEvent[size];
    }
  };
}
