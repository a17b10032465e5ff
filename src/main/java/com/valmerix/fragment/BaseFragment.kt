/*
 * Base for data-binding fragments. The subclass supplies a layout id, a layout mode and a view
 * model, and gets the binding right after inflation. It also offers a check that the fragment is
 * attached with a live view, and a connectivity check.
 */
package com.valmerix.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.valmerix.base.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Inflates getLayoutId() and binds it with the binding class the subclass names (its static
 * bind(View)), then hands the binding to initializeBinding.
 */
abstract class BaseFragment<VB : ViewDataBinding> : Fragment() {
    /**
     * Assigned in onCreateView just before initializeBinding. Reading it earlier throws
     * UninitializedPropertyAccessException, and it is never cleared when the view is destroyed.
     */
    lateinit var binding: VB

    abstract fun getLayoutId(): Int

    abstract fun getLayoutMode(): Int

    abstract fun getViewModel(): BaseViewModel?

    abstract fun initializeBinding(viewDataBinding: ViewDataBinding)

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        // Works only when the concrete class extends BaseFragment<SomeBinding> directly. With a
        // generic subclass in between, the type argument is not a Class and the cast throws.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        // Calls the binding class's static bind(View); the null receiver is allowed because the
        // method is static.
        binding = type.getMethod("bind", View::class.java).invoke(null, view) as VB
        initializeBinding(binding)
        return view
    }

    fun requireBinding(): VB = binding

    /**
     * True only while the fragment is added, has a host activity and has a created view.
     */
    fun isFragmentActive(): Boolean = isAdded && activity != null && view != null

    fun isNetworkAvailable(): Boolean {
        val manager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null with no network, so the comparison with true gives false then
        // instead of throwing.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
