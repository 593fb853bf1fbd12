/*
 * Carries the outcome of a failed action. One constructor sets a reason and the other a text, and
 * the field not set stays null.
 */
package branotia;

public final class ErrorResult {

    public final ActionType action;
    public String text;
    public ErrorReason reason;

    public final String message;

    public ErrorResult(ActionType action, ErrorReason resultCode, String resultMessage) {
        this.action = action;
        this.reason = resultCode;
        this.message = resultMessage;
    }

    public ErrorResult(ActionType action, String actionName, String resultMessage) {
        this.action = action;
        this.text = actionName;
        this.message = resultMessage;
    }
}
