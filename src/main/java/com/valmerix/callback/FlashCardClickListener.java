package com.valmerix.callback;

/** Marks the host that receives clicks from the flash card slides. */
public interface FlashCardClickListener {
}
