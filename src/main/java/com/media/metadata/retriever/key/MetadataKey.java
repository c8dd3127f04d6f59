/*
 * Immutable pair that holds one metadata field both as an FFmpeg key name and as a system key
 * code.
 */
package com.media.metadata.retriever.key;

/**
 * Metadata
 */
public class MetadataKey {

    private String name;
    private String value;

    public MetadataKey(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
