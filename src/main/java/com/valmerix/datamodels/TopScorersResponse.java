package com.valmerix.datamodels;

/**
 * The reply of Test_TopScorers as TestResultCallback requests it. No caller in the tree reads a
 * field of it yet; TopScorersCallback, which receives it, is still to be written.
 */
public class TopScorersResponse {
}
