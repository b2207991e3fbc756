package org.alnovel.impl.system;

/**
 * Local interface for imports
 */
public interface ImportServiceLocal {

    /**
     * Marks the imports finished long ago as archived, removing their lines. Returns how many were archived.
     */
    long archiveImports();
}
