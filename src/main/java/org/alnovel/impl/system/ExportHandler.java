/*
 * Defines what an export implementation must do: take an ExportParameters bundle, produce the
 * exported content as a SerializableInputStream, and report which built-in format it serves. The
 * nested ExportParameters is built in one of two shapes. A list export carries query parameters
 * plus an iterator over the matching entities. A single-entity export carries one SimpleEntity.
 * Both shapes also hold the format, its context and an optional map of extra named values.
 */
package org.alnovel.impl.system;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Map;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.system.exportformats.BuiltInExportFormat;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.server.utils.SerializableInputStream;

/**
 * Common interface to all export handlers
 */
public interface ExportHandler {

    /**
     * Holds the inputs of one export call. The list constructor leaves entity null, and the
     * single-entity constructor leaves queryParameters and entities null.
     */
    public static class ExportParameters {
        private ExportFormat format;
        private ExportFormatContext context;
        private QueryParameters queryParameters;
        private CloseableIterator<?> entities;
        private SimpleEntity entity;
        private Map<String, Object> additionalData;

        public ExportParameters(ExportFormat format, ExportFormatContext context, QueryParameters queryParameters, CloseableIterator<?> entities, Map<String, Object> additionalData) {
            this.format = format;
            this.context = context;
            this.queryParameters = queryParameters;
            this.entities = entities;
            this.additionalData = additionalData;
        }

        public ExportParameters(ExportFormat format, ExportFormatContext context, SimpleEntity entity, Map<String, Object> additionalData) {
            this.format = format;
            this.context = context;
            this.entity = entity;
            this.additionalData = additionalData;
        }

        public Map<String, Object> getAdditionalData() {
            return additionalData;
        }
        /**
         * The lookup returns null both when no map was supplied and when the name is absent.
         * Because the cast is unchecked, a wrong T fails with ClassCastException at the caller's
         * assignment, not here.
         */
        @SuppressWarnings("unchecked")
        public <T> T getAdditionalData(String name) {
            return (T) (additionalData == null ? null : additionalData.get(name));
        }
        public ExportFormatContext getContext() {
            return context;
        }
        public CloseableIterator<?> getEntities() {
            return entities;
        }
        public SimpleEntity getEntity() {
            return entity;
        }
        public ExportFormat getFormat() {
            return format;
        }
        /**
         * Unchecked cast to whatever QueryParameters subtype the caller expects. For single-entity
         * exports it returns null.
         */
        @SuppressWarnings("unchecked")
        public <Q extends QueryParameters> Q getQueryParameters() {
            return (Q) queryParameters;
        }

    }

    /**
     * Performs the export and returns the resulting file
     */
    SerializableInputStream export(ExportParameters parameters);

    /**
     * Tells which BuiltInExportFormat this handler implements.
     */
    BuiltInExportFormat getBuiltInFormat();
}
