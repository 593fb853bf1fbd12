/*
 * Shows a vertical list of saved items passed in the launching intent. The TYPE extra picks the
 * toolbar title and the adapter, and the LIST extra carries the serialized list. A TYPE of DOUBT
 * builds a DoubtAdapter filled with the list, this context and two hex colour strings. Any other
 * TYPE hands the list and the RecyclerView to SavedDocVidListAdapter. The toolbar back button is
 * routed through onClick to the back-press dispatcher.
 */
package com.valmerix.activity

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.valmerix.R
import com.valmerix.adapter.SavedDocVidListAdapter
import com.valmerix.adapter.DoubtAdapter
import com.valmerix.databinding.ActivitySavedDocVideoBinding
import com.valmerix.util.CommonUtil

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SavedDocVideoActivity : BaseActivity(), View.OnClickListener {

  var adapter: SavedDocVidListAdapter? = null
  lateinit var binding: ActivitySavedDocVideoBinding
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    CommonUtil.applyScreenSettings(this)
    binding = ActivitySavedDocVideoBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.toolbar.ivBackButton.visibility = View.VISIBLE
    val t = binding.toolbar.title
    // The comparison is case-sensitive. A missing TYPE extra gives null, which equals neither
    // string, so it falls through to the saved-video title.
    if (intent.getStringExtra("TYPE").equals("DOC", false)) {
      t.text = getString(R.string.saved_docs)
    } else if (intent.getStringExtra("TYPE").equals("DOUBT", false)) {
      t.text = getString(R.string.saved_doubts)
    } else {
      t.text = getString(R.string.saved_video)
    }
    binding.toolbar.ivBackButton.setOnClickListener(this)
    val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    binding.rvSavedList.layoutManager = layoutManager
    binding.rvSavedList.setNestedScrollingEnabled(false)
    binding.rvSavedList.setHasFixedSize(false)
    if (intent.getStringExtra("TYPE").equals("DOUBT", false)) {
      // The typed getter is used on API 33 and later and the untyped one below that. Either way a
      // missing extra gives null, which the nullable cast passes on to the adapter as its items.
      val list = (
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          intent.getSerializableExtra("LIST", java.util.ArrayList::class.java)
        } else {
          intent.getSerializableExtra("LIST")
        }) as MutableList<Any?>?
      val doubtAdapter = DoubtAdapter()
      doubtAdapter.context = this
      doubtAdapter.items = list
      Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf")
      Typeface.createFromAsset(getAssets(), "fonts/lato_bold.ttf")
      // getColor returns ARGB, masking with 0xffffff drops the alpha, and padStart restores
      // leading zeros, e.g. 0xFF0A0B0C -> "a0b0c" -> "#0a0b0c".
      doubtAdapter.blackColor = StringBuilder("#").append(Integer.toHexString(
        androidx.core.content.ContextCompat.getColor(this, R.color.pure_black) and 0xffffff).padStart(6, '0')).toString()
      doubtAdapter.whiteColor = StringBuilder("#").append(Integer.toHexString(
        androidx.core.content.ContextCompat.getColor(this, R.color.screen_bg_white) and 0xffffff).padStart(6, '0')).toString()
      binding.rvSavedList.adapter = doubtAdapter
    } else {
      val list =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          intent.getSerializableExtra("LIST", java.util.ArrayList::class.java)
        } else {
          intent.getSerializableExtra("LIST")
        }
      binding.rvSavedList.adapter = adapter
      // The adapter is kept in the field so it outlives onCreate, and a null list is passed
      // through as null.
      adapter = SavedDocVidListAdapter(this, list as ArrayList<*>?, binding.rvSavedList)
      binding.rvSavedList.adapter = adapter
    }
  }

  override fun onClick(view: View?) {
    // view!! throws if onClick is called with null, and ids other than the back button are
    // ignored.
    when (view!!.id) {
      R.id.ivBackButton -> onBackPressedDispatcher.onBackPressed()
    }
  }
}
