package androidx.compose.foundation;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.payu.custombrowser.Bank;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.concurrent.TimeUnit;

/**
 * Groups unrelated static helpers for time arithmetic, string building, map filling, preference
 * and animation shortcuts, analytics logging and a fixed iterator of main dispatcher factories.
 */
public final class v {
    /**
     * Converts duration to whole hours in sourceUnit, which truncates, reads that hour count as a
     * quantity of targetUnit, converts it to minutes and subtracts it. Example: SECONDS, 5400,
     * HOURS, 90 gives 1 hour, then 60 minutes, then 90 - 60 = 30.
     */
    public static Long minutesPastWholeHours(TimeUnit sourceUnit, long duration, TimeUnit targetUnit, long remainingMinutes) {
        return Long.valueOf(remainingMinutes - targetUnit.toMinutes(sourceUnit.toHours(duration)));
    }

    /**
     * Appends onto the caller's builder, so anything it already held is also part of the returned
     * string.
     */
    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * Stores arrayList under the boxed key, replacing any earlier list for that key, then returns
     * a new list of the given capacity that holds str as its first element.
     */
    public static ArrayList c(int key, HashMap map, ArrayList arrayList, int capacity, String str) {
        map.put(Integer.valueOf(key), arrayList);
        ArrayList arrayList2 = new ArrayList(capacity);
        arrayList2.add(str);
        return arrayList2;
    }

    /**
     * Values are boxed to Integer and put in order, so if keys repeat, the later value wins
     * because HashMap.put replaces.
     */
    public static void e(int value1, HashMap hashMap, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        hashMap.put(key1, value1);
        hashMap.put(key2, value2);
        hashMap.put(key3, value3);
        hashMap.put(key4, value4);
    }

    /**
     * apply() writes in the background and reports no failure, unlike commit().
     */
    public static void putBooleanPref(SharedPreferences sharedPreferences, String str, boolean z) {
        sharedPreferences.edit().putBoolean(str, z).apply();
    }

    /**
     * The animation starts at once; propertyName must match an int setter that ObjectAnimator can
     * find on the TextView, and iArr gives the values it animates through.
     */
    public static void animateIntProperty(TextView textView, String propertyName, int[] iArr, long j) {
        ObjectAnimator.ofInt(textView, propertyName, iArr).setDuration(j).start();
    }

    /**
     * The message is appended after whatever sb already holds, and a null message appends the text
     * "null"; the whole builder is then sent under event name str.
     */
    public static void h(Exception exc, StringBuilder sb, Bank bank, String str) {
        sb.append(exc.getMessage());
        bank.addEventAnalytics(str, sb.toString());
    }

    /**
     * Returns the same shape of result as a ServiceLoader lookup, an iterator over
     * MainDispatcherFactory instances, here exactly one AndroidDispatcherFactory; any failure is
     * rethrown as ServiceConfigurationError with the cause kept.
     */
    public static Iterator d() {
        try {
            return Arrays.asList(new kotlinx.coroutines.internal.MainDispatcherFactory[]{new kotlinx.coroutines.android.AndroidDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }
}
