package org.alnovel.entities;

/**
 * Marks an object whose properties may hold data that is translated to the user's language, so it is proxied for data
 * translation before being shown or exported
 */
public interface ProcessableForDataTranslation {
}
