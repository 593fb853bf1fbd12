/*
 * Marker interface that extends x and declares no members of its own.
 */
package androidx.compose.animation;

public interface n extends x {

}
