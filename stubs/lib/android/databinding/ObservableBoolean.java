package android.databinding;

/**
 * Stand-in for the data binding runtime library: an observable boolean; set() with another value
 * notifies the bindings that read it.
 */
public class ObservableBoolean extends BaseObservable {

    private boolean mValue;

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
