/*
 * Three mutation priority levels, declared as Default, UserInput, PreventUserInput.
 */
package androidx.compose.foundation;

public enum MutatePriority {
    Default,
    UserInput,
    PreventUserInput
}
