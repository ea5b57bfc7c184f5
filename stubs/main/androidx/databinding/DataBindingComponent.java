/*
 * Stand-in for the interface that the data binding compiler generates for each app (no build here runs
 * that compiler). This app declares no instance binding adapters, so the generated interface is empty;
 * ViewDataBinding's constructors name it.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
