// Stands in for BRVAH's SectionEntity: a list item that is either a section header with a title or a wrapped item.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public final boolean isHeader;
    public final String header;
    public final T t;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
