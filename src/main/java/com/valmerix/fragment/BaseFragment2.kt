package com.valmerix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.valmerix.base.BaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Inflates getLayoutId(), binds it with the binding class the subclass names and hands the
 * binding to setupViews once the view exists; binding() is null outside the view's lifetime.
 */
abstract class BaseFragment2<VB : ViewBinding> : Fragment() {
    private var binding: VB? = null

    abstract fun getLayoutId(): Int

    abstract fun setupViews(binding: VB)

    abstract fun createViewModel(): BaseViewModel

    /** How the subclass's layout is laid out; 0 unless the subclass says otherwise. */
    open fun getLayoutMode(): Int = 0

    fun binding(): VB? = binding

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(getLayoutId(), container, false)
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        binding = type.getMethod("bind", View::class.java).invoke(null, view) as VB
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(binding!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
