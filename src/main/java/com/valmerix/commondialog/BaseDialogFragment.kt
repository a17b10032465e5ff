/*
 * An open DialogFragment for subclasses to extend; it adds nothing of its own.
 */
package com.valmerix.commondialog

import androidx.fragment.app.DialogFragment

open class BaseDialogFragment : DialogFragment()
