// Stand-in for the support-v4 FragmentManager (obfuscated name m): hands on to the framework FragmentManager.
package android.support.v4.app;

public class m {
    private final android.app.FragmentManager manager;

    m(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
