/*
 * A shared abstract ViewModel parent that adds no members of its own.
 */
package com.valmerix.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
