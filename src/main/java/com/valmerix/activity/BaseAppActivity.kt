package com.valmerix.activity

/** The base screen as the group chat screen names it: its Hilt base HiltComponentActivity (ContextAwareInjector injects GroupChatActivity). */
open class BaseAppActivity : HiltComponentActivity()
