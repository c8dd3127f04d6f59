// Stand-in for the butterknife runtime Utils: finds and casts the views that X_ViewBinding classes bind.
package butterknife.internal;

import android.view.View;

public class Utils {
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            // These messages leave out the resource entry name that ButterKnife puts in its
            // messages.
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " is a " + view.getClass().getName() + ", not a " + cls.getName(), e);
        }
    }
}
