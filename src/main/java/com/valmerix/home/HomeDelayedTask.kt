package com.valmerix.home

import com.valmerix.activity.HomeActivity

/** Task 0 runs a second after the home screen's bottom ad was tapped and lets a new tap count again. */
class HomeDelayedTask(private val activity: HomeActivity, private val task: Int) : Runnable {
    override fun run() {
        if (task == 0) activity.isBottomAdClicked = false
    }
}
