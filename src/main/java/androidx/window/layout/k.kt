/*
 * Decides whether the window-layout extension API can be used and holds shared access to its
 * component. A decides this on API 24 and above by running four Boolean probes in a fixed order,
 * each built from the class loader by j, h, i and g. Each probe runs only after the one before it
 * has passed. The companion also keeps one shared instance of k and a lazily computed
 * WindowLayoutComponent, which c reads. B checks whether a reflected method is public.
 */
package androidx.window.layout

import android.os.Build
import androidx.window.extensions.layout.WindowLayoutComponent
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class k {
    companion object {
        @JvmField
        val a_5: k = k()

        @JvmField
        val b: Lazy<WindowLayoutComponent?> = lazy(a.a)

        /** Returns true only when every reflective probe of the window extensions succeeds. */
        @JvmStatic
        fun a(instance: k, loader: ClassLoader?): Boolean {
            // Starts false, so devices below API 24 and any probe that fails or throws a caught
            // exception both end with false.
            var supported = false
            if (Build.VERSION.SDK_INT >= 24) {
                val probeWindowLayoutComponent = j(loader)
                var layoutComponentValid = false
                // A missing class or method means the extension is not available.
                try {
                    // Only ClassNotFoundException and NoSuchMethodException are caught here; any
                    // other exception from the probe goes up to the caller of a.
                    layoutComponentValid = probeWindowLayoutComponent.invoke() as Boolean
                } catch (e: ClassNotFoundException) {
                } catch (e: NoSuchMethodException) {
                }
                // Each later probe is only built and run if the previous one passed. For example,
                // if the second returns false, the third and fourth are never created.
                if (layoutComponentValid) {
                    val probeFoldingFeature = h(loader)
                    var foldingFeatureValid = false
                    try {
                        foldingFeatureValid = probeFoldingFeature.invoke() as Boolean
                    } catch (e: ClassNotFoundException) {
                    } catch (e: NoSuchMethodException) {
                    }
                    if (foldingFeatureValid) {
                        val probeStateChange = i(loader)
                        var stateChangeValid = false
                        try {
                            stateChangeValid = probeStateChange.invoke() as Boolean
                        } catch (e: ClassNotFoundException) {
                        } catch (e: NoSuchMethodException) {
                        }
                        if (stateChangeValid) {
                            val probeWindowExtensions = g(loader)
                            var extensionsValid = false
                            try {
                                extensionsValid = probeWindowExtensions.invoke() as Boolean
                            } catch (e: ClassNotFoundException) {
                            } catch (e: NoSuchMethodException) {
                            }
                            if (extensionsValid) {
                                supported = true
                            }
                        }
                    }
                }
            }
            return supported
        }

        @JvmStatic
        fun b(instance: k, method: Method): Boolean {
            // This checks only the public modifier, so a public static method also passes.
            return Modifier.isPublic(method.modifiers)
        }

        @JvmStatic
        fun c(): WindowLayoutComponent? {
            // The first call runs the lazy initializer, which is synchronized by default; later
            // calls return the cached value, which may be null.
            return b.value
        }
    }
}
