package androidx.compose.foundation;

/**
 * Definition of an indication that can be drawn for an interaction source.
 */
public interface Indication {

    /**
     * Creates an instance that draws this indication for the given interaction source.
     *
     * @param interactionSource the source of interactions for which this indication is to display
     * @return an indication instance used for drawing
     */
    IndicationInstance rememberUpdatedInstance(androidx.compose.foundation.interaction.k interactionSource, androidx.compose.runtime.h composer);
}
