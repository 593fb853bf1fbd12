/*
 * Has no members apart from a nested subclass of Checklist.GetStartedBlock that adds nothing.
 */
package com.valmerix.datamodels;

public class GetStartedData {

    public static class GetStartedBlock extends Checklist.GetStartedBlock {
    }
}
