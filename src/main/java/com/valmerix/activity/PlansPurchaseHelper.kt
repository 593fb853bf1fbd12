package com.valmerix.activity

/** The type of the plans screen's purchaseHelper slot; nothing in the tree fills or calls it. */
class PlansPurchaseHelper
