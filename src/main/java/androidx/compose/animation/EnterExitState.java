/*
 * Three states in declaration order, so their ordinals run 0, 1 and 2.
 */
package androidx.compose.animation;

public enum EnterExitState {
    PreEnter,
    Visible,
    PostExit
    ;

    private EnterExitState() {}
}
