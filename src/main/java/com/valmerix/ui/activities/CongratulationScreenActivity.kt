package com.valmerix.ui.activities

import android.os.Bundle
import com.valmerix.MultiActionClickListener
import com.valmerix.activity.BaseActivity
import com.valmerix.activity.ClickRouter
import com.valmerix.databinding.ActivityCongratulationScreenBinding

/** A congratulation screen; its close icon (ClickRouter action 12) and its continue button (MultiActionClickListener action 6) finish it. */
class CongratulationScreenActivity : BaseActivity() {
    lateinit var binding: ActivityCongratulationScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCongratulationScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener(ClickRouter(this, 12))
        binding.tvContinue.setOnClickListener(MultiActionClickListener(this, 6))
    }
}
