package android.databinding;

/**
 * Stand-in for the data binding runtime library: an observable double; set() with another value
 * notifies the bindings that read it.
 */
public class ObservableDouble extends BaseObservable {

    private double mValue;

    public double get() {
        return mValue;
    }

    public void set(double value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
