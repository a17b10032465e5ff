// Stand-in: the data binding compiler generates this interface into each app that uses data
// binding; this build has no such compiler, and ViewDataBinding's constructors name it. Empty, as
// the generated one is for an app with no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
