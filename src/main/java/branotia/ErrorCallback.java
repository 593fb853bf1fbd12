/*
 * Receives alert results for a BasePaymentFragment and forwards only type 1 results to its
 * handleError, unpacking the error code.
 */
package branotia;

import java.util.ArrayList;

public final class ErrorCallback implements ResultCallback {
    public final BasePaymentFragment fragment;

    public ErrorCallback(BasePaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int type, Object data) {
        // Ignores other result types and results that arrive after the fragment has lost its
        // activity.
        if (fragment.getActivity() == null || type != 1) return;

        ArrayList list = null;
        Integer code;

        // A list carries the error code as its first element, followed by its parameters
        if (data instanceof ArrayList) {
            list = (ArrayList) data;
            // Removing index 0 leaves only the parameters in the list. A non-null list makes
            // handleError return early.
            code = (Integer) list.remove(0);
        } else {
            code = (Integer) data;
        }

        // A null code becomes defaultCode (0), which handleError does not act on.
        fragment.handleError(code != null ? code.intValue() : BasePaymentFragment.defaultCode, list);
    }
}
