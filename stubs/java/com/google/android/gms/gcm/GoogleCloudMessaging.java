// Stand-in for Google Play services' GoogleCloudMessaging: local registration ids and message-type reading for incoming GCM intents.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /** Returns a new registration id on every call; there is no server, so nothing can fail but a missing sender id. */
    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        return "gcm-" + UUID.randomUUID();
    }

    /** The "message_type" extra if any, else MESSAGE_TYPE_MESSAGE for a c2dm RECEIVE intent, else null. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        if (type != null) {
            return type;
        }
        return "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction()) ? MESSAGE_TYPE_MESSAGE : null;
    }
}
