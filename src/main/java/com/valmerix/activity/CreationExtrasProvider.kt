/*
 * A zero-argument function that reads the activity's default view-model creation extras each time
 * it is called.
 */
package com.valmerix.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(@JvmField val activity: ComponentActivity) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
