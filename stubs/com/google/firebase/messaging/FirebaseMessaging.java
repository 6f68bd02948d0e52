// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging): topics are
// recorded on the device only; nothing leaves the machine.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Records the topic; the returned task has already succeeded. */
    public synchronized Task<Void> subscribeToTopic(String topic) {
        // Any name is kept as given; Firebase rejects invalid topic names.
        topics.add(topic);
        return Tasks.forResult(null);
    }

    /** The topics subscribed so far, in order. */
    public synchronized Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
    }
}
