package com.valmerix.util

/** The home screen's constants holder (HomeActivity.HOME_CONSTANTS). */
class HomeConstants
