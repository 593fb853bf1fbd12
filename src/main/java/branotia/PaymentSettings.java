package branotia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * A Serializable bundle of settings fields with no behaviour. Every field must stay Serializable
 * as well, for the reason the comment on payload gives.
 */
public final class PaymentSettings implements Serializable {
    public String title;
    public String description;
    // JSON text, since a JSONObject is not serializable.
    public String payload;
    public Map<Integer, ArrayList<Integer>> retryCodes;
    public Map<Integer, ArrayList<Integer>> fallbackCodes;
    public Set<Integer> allowedCodes;
    public boolean enabled;
    public SettingsData settings;
    public String token;
}
