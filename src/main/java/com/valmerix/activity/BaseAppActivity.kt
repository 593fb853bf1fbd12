package com.valmerix.activity

/** The base screen as the group chat screen names it; it is BaseActivity. */
open class BaseAppActivity : BaseActivity()
