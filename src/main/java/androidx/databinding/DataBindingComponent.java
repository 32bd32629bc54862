package androidx.databinding;

/**
 * The app's binding component, as the data-binding compiler generates it: empty, because the only
 * binding adapter (base.ext afterTextChanged) is a static function.
 */
public interface DataBindingComponent {
}
