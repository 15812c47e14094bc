// Stand-in for androidx.databinding's DataBindingComponent (the data binding runtime is not served):
// the component handed to bindings; this app defines no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
