package com.valmerix.activity

/**
 * The Learn tab's e-money card click, CardClickListener(fragment, 5), is MultiActionClickListener3's action 5 (the
 * LearnFragmentNew e-money card: opens the plans with apply_emoney).
 */
typealias CardClickListener = MultiActionClickListener3
