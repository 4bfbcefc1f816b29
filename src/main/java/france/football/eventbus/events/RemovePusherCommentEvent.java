/*
 * Wraps a PusherRemoveCommentEvent object in a final field, unchanged from the one passed in.
 */
package france.football.eventbus.events;

import france.football.json.objects.pusher.PusherRemoveCommentEvent;

public class RemovePusherCommentEvent {

    public final PusherRemoveCommentEvent pusherRemoveCommentEvent;

    public RemovePusherCommentEvent(PusherRemoveCommentEvent pusherRemoveCommentEvent) {
        this.pusherRemoveCommentEvent = pusherRemoveCommentEvent;
    }
}
