package androidx.databinding;

/**
 * The binding component the data-binding compiler would make; this app's bindings use no binding
 * adapters of their own, so it is empty.
 */
public interface DataBindingComponent {
}
