package com.valmerix.activity

import com.valmerix.fragment.QuizScoreFragment

/** The score fragment's link to the result screen it is shown in (it hides and shows its bottom bar). */
class TestResultHost(@JvmField val testResultActivity: TestResultActivity) : QuizScoreFragment.ResultHost
