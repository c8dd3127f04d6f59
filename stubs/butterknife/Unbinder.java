// Stand-in for the butterknife runtime Unbinder: releases what a view binding holds.
package butterknife;

public interface Unbinder {
    void unbind();
}
