package com.valmerix.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valmerix.datamodels.FeedItem;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Steps shared by the community tests: following a screen to the next one it started. */
final class CommunitySupport {
    private CommunitySupport() {
    }

    /** The screen the given one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The titles of a feed list, loading rows left out. */
    static List<String> titles(List<FeedItem> items) {
        List<String> out = new ArrayList<>();
        for (FeedItem f : items) if (f != null) out.add(f.getTitle());
        return out;
    }
}
