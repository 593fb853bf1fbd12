package com.valmerix.activity

/** The type of the plans screen's purchaseCallback slot; nothing in the tree fills or calls it. */
interface PlansPurchaseCallback
