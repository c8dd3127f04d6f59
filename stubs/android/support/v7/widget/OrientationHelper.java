// Stand-in for support-v7 OrientationHelper: its orientation constant.
package android.support.v7.widget;

public abstract class OrientationHelper {
    public static final int VERTICAL = RecyclerView.VERTICAL;
}
