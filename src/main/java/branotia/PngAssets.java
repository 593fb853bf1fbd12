/*
 * Holds the image asset file names in one shared list, filled by an instance initializer.
 */
package branotia;

import java.util.ArrayList;

public final class PngAssets {

    /**
     * Names of the image assets used by the SDK.
     */
    public static final ArrayList<String> FILE_NAMES =
            new ArrayList<String>() {
        {
            add("mk_lock.png");
            // mk_wrong.png and mk_check.png are loaded as the mismatch and match icons beside the
            // PIN fields.
            add("mk_wrong.png");
            add("mk_ic_fingerprint_error.png");
            add("mk_ic_fingerprint_success.png");
            add("mk_check.png");
            add("mk_img_fingerprint.png");
            add("mk_poweredbyminkasu_short.png");
        }
    };
}
