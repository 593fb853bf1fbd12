package com.valmerix.activity

/** Screens in this package name the fragment base without its package; it is fragment.BaseFragment. */
typealias BaseFragment = com.valmerix.fragment.BaseFragment
