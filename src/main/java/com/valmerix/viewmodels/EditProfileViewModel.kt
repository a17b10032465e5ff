/*
 * Empty ViewModel with a no-argument constructor, holding no state or dependencies.
 */
package com.valmerix.viewmodels

import androidx.lifecycle.ViewModel

class EditProfileViewModel : ViewModel()
