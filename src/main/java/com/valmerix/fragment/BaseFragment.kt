package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.valmerix.base.BaseViewModel

/**
 * Base of the data-bound fragments. A subclass that names its layout in layoutResId gets it
 * inflated as a data binding, handed to onBind, and kept for requireBinding() while its view
 * exists. A subclass without a layout here builds its own view.
 */
open class BaseFragment : Fragment() {
    open val layoutResId: Int
        get() = 0
    open val columnCount: Int
        get() = 1
    open val viewModel: BaseViewModel?
        get() = null

    private var dataBinding: ViewDataBinding? = null

    /** The binding of the current view; throws when the view does not exist. */
    open fun requireBinding(): Any =
        dataBinding ?: throw IllegalStateException("Fragment $this has no binding now")

    open fun onBind(viewBinding: ViewDataBinding) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (layoutResId == 0) return super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutResId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        dataBinding = binding
        onBind(binding)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataBinding = null
    }
}
