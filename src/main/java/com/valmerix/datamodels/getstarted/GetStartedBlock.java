/*
 * Empty subclass of Checklist.GetStartedBlock, the same as its twin in the checklist package.
 */
package com.valmerix.datamodels.getstarted;

public class GetStartedBlock extends com.valmerix.datamodels.Checklist.GetStartedBlock {
}
