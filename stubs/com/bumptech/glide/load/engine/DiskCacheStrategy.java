// Stands in for Glide 4's com.bumptech.glide.load.engine.DiskCacheStrategy (constants as the code names them).
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy a = new DiskCacheStrategy();
    public static final DiskCacheStrategy d = new DiskCacheStrategy();
}
