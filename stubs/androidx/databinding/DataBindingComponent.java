// A small replacement of androidx data binding's DataBindingComponent (generated into an app by the
// data-binding compiler; this app has no binding adapters that need one, so it declares nothing).
package androidx.databinding;

/**
 * Passed to every generated binding; holds the instance binding adapters of an app.
 */
public interface DataBindingComponent {
}
