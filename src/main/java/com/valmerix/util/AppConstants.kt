package com.valmerix.util

/** The course screen names the rating helper under util; it is constant.AppConstants.handleRating. */
typealias AppConstants = com.valmerix.constant.AppConstants
