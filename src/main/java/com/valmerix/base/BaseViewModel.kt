package com.valmerix.base

import androidx.lifecycle.ViewModel

/** Base of the app's view models; BaseFragment binds it to the screen's layout. */
open class BaseViewModel : ViewModel()
