// Stand-in for the butterknife runtime Unbinder: releases what a view binding holds.
package butterknife;

/**
 * ButterKnife's Unbinder leaves unbind abstract and has an EMPTY constant, which this one lacks.
 */
public interface Unbinder {
    /** Bindings that hold nothing to release keep this empty body. */
    default void unbind() {
    }
}
