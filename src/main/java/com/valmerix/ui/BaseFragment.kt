package com.valmerix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Inflates the subclass's view through the binding class its `binding` property declares (that
 * class's static inflate) and stores the binding there.
 */
open class BaseFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val field = javaClass.getDeclaredField("binding")
        val binding = field.type.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as ViewBinding
        field.isAccessible = true
        field.set(this, binding)
        return binding.root
    }
}
