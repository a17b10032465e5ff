/*
 * A fragment base class that builds its view with an inflate function given to its constructor,
 * such as a generated Binding::inflate. It keeps the binding and hands it to onBindingCreated
 * before returning the root.
 */
package com.valmerix.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** Inflates its view with the binding's inflate function and hands the binding to onBindingCreated. */
abstract class BaseFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {
    /**
     * Reading this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    abstract fun onBindingCreated(binding: ViewBinding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false lets the fragment manager attach the root to the container itself.
        binding = inflate(inflater, container, false)
        onBindingCreated(binding)
        return binding.root
    }
}
