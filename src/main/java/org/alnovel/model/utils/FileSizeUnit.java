package org.alnovel.model.utils;

/**
 * The units of file sizes: bytes, kilobytes and megabytes
 */
public enum FileSizeUnit {

    B(1L), K(1024L), M(1024L * 1024L);

    private final long bytes;

    private FileSizeUnit(final long bytes) {
        this.bytes = bytes;
    }

    /**
     * Returns the number of bytes of one unit
     */
    public long getBytes() {
        return bytes;
    }
}
