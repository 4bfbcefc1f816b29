/*
 * Wraps a PusherCommentEvent object in a final field, as it was passed in.
 */
package france.football.eventbus.events;

import france.football.json.objects.pusher.PusherCommentEvent;

public class UpdatePusherCommentEvent {

    public final PusherCommentEvent pusherCommentEvent;

    public UpdatePusherCommentEvent(PusherCommentEvent pusherCommentEvent) {
        this.pusherCommentEvent = pusherCommentEvent;
    }
}
