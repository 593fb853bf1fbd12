/*
 * Four action kinds with fixed integer codes, plus static lookup tables from code to constant and
 * back.
 */
package branotia;

import java.util.HashMap;
import java.util.Map;

public enum ActionType {

    DRABEDOR_AUTH(0),
    BANK_LOGIN_DRABEDOR_ENABLED(1),
    BANK_LOGIN_DRABEDOR_DISABLED(2),
    BANK_AUTH(3);

    public static final Map<Integer, ActionType> map = new HashMap<>();
    public static final Map<ActionType, Integer> mapStr = new HashMap<>();


    public final int actionCode;

    static {
        // Fills both tables once; a duplicate code would keep only the later constant in map.
        for (ActionType legIndex : ActionType.values()) {
            map.put(legIndex.actionCode, legIndex);
            mapStr.put(legIndex, legIndex.actionCode);

        }
    }

    ActionType(int actionCode) {
        this.actionCode = actionCode;
    }

    public int getActionCode() {
        return this.actionCode;
    }

}
