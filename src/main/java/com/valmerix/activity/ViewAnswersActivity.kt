package com.valmerix.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The answers screen of a test. Nothing in the tree starts it; its only handler (Course.ActionClickListener3 2, the back
 * button) finishes it.
 */
class ViewAnswersActivity : AppCompatActivity()
