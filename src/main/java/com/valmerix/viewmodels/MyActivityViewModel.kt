package com.valmerix.viewmodels

import com.valmerix.base.BaseViewModel

/** The view model of the activity screens (AttemptedViewMoreFragment's viewModel). */
open class MyActivityViewModel : BaseViewModel()
