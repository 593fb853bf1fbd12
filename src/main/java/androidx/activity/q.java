/*
 * Static helpers that read typed parcelable extras under fixed keys, using the class-checked
 * Intent overloads from API level 33. Each returns null when the extra is absent.
 */
package androidx.activity;

import android.content.Intent;
import android.os.Messenger;

import com.valmerix.model.SaveDoubtList;

import java.util.ArrayList;

public final class q {

    public static Object c(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static ArrayList d(Intent intent) {
        return intent.getParcelableArrayListExtra("LIST", SaveDoubtList.class);
    }

}
