package com.valmerix.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Activity whose screen is the binding that inflateBinding makes; onCreate sets it as the content.
 * Java, so that Kotlin subclasses reach the binding both as `binding` and as getBinding().
 */
public abstract class BaseActivityKot<VB extends ViewBinding> extends AppCompatActivity {
    private VB binding;

    public VB getBinding() {
        return binding;
    }

    public abstract ViewBinding inflateBinding();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (VB) inflateBinding();
        setContentView(binding.getRoot());
    }
}
