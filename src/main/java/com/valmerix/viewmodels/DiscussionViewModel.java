/*
 * A ViewModel subclass with no fields or methods of its own beyond ViewModel.
 */
package com.valmerix.viewmodels;

import androidx.lifecycle.ViewModel;

public class DiscussionViewModel extends ViewModel {
}
