/*
 * Empty subclass of Checklist.GetStartedBlock, giving that nested type a name in this package.
 */
package com.valmerix.datamodels.checklist;

public class GetStartedBlock extends com.valmerix.datamodels.Checklist.GetStartedBlock {
}
