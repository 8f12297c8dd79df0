package android.databinding;

/**
 * The app's binding component: the binding classes pass it through to their includes. Every
 * binding adapter of the app is static, so it has no members.
 */
public interface DataBindingComponent {
}
