package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.valmerix.base.BaseViewModel

/**
 * Base of the data-bound fragments. A subclass that names its layout in layoutResId gets it
 * inflated and bound as a data binding, handed to onBind, and kept for requireBinding() while its view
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
        val view = inflater.inflate(layoutResId, container, false)
        val binding = bind(view)
        dataBinding = binding
        if (binding != null) onBind(binding)
        return view
    }

    /**
     * The data binding of a data-bound layout, as the data binding library's mapper gives it: the
     * learn tab (layout fragment_learn_new) is bound by DashboardBinding. Named by name so that this
     * base does not depend on the learn tab's layout and classes.
     */
    private fun bind(view: View): ViewDataBinding? {
        val bindingClass = when (resources.getResourceEntryName(layoutResId)) {
            "fragment_learn_new" -> "com.valmerix.databinding.DashboardBinding"
            else -> return null
        }
        return Class.forName(bindingClass).getConstructor(View::class.java).newInstance(view) as ViewDataBinding
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataBinding = null
    }
}
