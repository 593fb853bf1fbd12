package com.valmerix.adapter

/** The type of the plans screen's planListAdapter and plansAdapter slots; nothing in the tree fills or calls them. */
class PlanListAdapter
