/*
 * Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served):
 * the component interface (this app declares no binding adapters, so it has no members).
 */
package androidx.databinding;

public interface DataBindingComponent {
}
