package androidx.compose.foundation;

/**
 * Draws an indication.
 */
public interface IndicationInstance {
    /**
     * Draws the indication into the given draw scope.
     */
    void drawIndication(androidx.compose.ui.graphics.drawscope.c scope);
}
