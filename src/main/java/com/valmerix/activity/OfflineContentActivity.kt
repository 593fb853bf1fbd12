package com.valmerix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.valmerix.databinding.ActivityOfflineContentBinding
import com.valmerix.util.CommonUtil
import java.io.File

/**
 * The downloads: documents kept on the device (the PDFs the document screen downloaded), readable
 * without a connection.
 */
class OfflineContentActivity : BaseActivity() {
    lateinit var binding: ActivityOfflineContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOfflineContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        val files = (cacheDir.listFiles() ?: emptyArray()).filter { it.name.endsWith(".pdf") }.sortedByDescending { it.lastModified() }
        binding.tvEmpty.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
        for (file in files) {
            val item = TextView(this)
            item.text = file.nameWithoutExtension
            item.setPadding(32, 28, 32, 28)
            item.setOnClickListener { open(file) }
            binding.llFiles.addView(item)
        }
    }

    private fun open(file: File) {
        startActivity(CommonUtil.screenIntent(this, "activity.DocViewerActivity").putExtra("url", file.absolutePath).putExtra("cntTitle", file.nameWithoutExtension))
    }
}
