// Stand-in for the data binding runtime's android.databinding.DataBindingComponent (not served by
// any registry): the component handed through inflate/bind; this app declares no binding adapters.
package android.databinding;

public interface DataBindingComponent {
}
