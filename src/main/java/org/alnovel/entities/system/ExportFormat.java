/*
 * Persistent configuration for an export format: content type, file extension, encoding, binary
 * flag, an optional script with its parameters, an enabled flag and the contexts where the format
 * applies. A format whose internal name matches a BuiltInExportFormat is treated as built-in. For
 * such a format the getter and setter for contexts ignore the stored set and defer to the built-in
 * definition. The binary and enabled flags are nullable Boolean columns, and their getters read
 * null as false.
 */
package org.alnovel.entities.system;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.exportformats.BuiltInExportFormat;
import org.alnovel.model.system.exportformats.ExportFormatContext;

@Entity
@Cacheable
@Table(name = "export_formats", indexes = @Index(name = "ix_export_formats_internal_name", columnList = "internal_name"))
public class ExportFormat extends ConfigurationEntity implements DefinesNetwork {

    static final long serialVersionUID = 4766208753887578994L;

    @ManyToOne
    @JoinColumn(name = "network_id", nullable = true)
    private Network network;

    @Basic
    @Column(name = "content_type", nullable = false)
    private String contentType;

    @Basic
    @Column(name = "file_extension", nullable = false)
    private String fileExtension;

    /**
     * Stored as a nullable Boolean, so rows with no value read as non-binary through isBinary.
     */
    @Basic
    @Column(name = "is_binary")
    private Boolean binary;

    @Basic
    @Column(name = "encoding")
    private String encoding;

    @ManyToOne
    @JoinColumn(name = "script_id")
    private CustomScript script;

    /**
     * Held as a large text column, separate from the script association, and returned unchanged by
     * its getter.
     */
    @Basic
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    /**
     * Nullable like binary, and a missing value makes isEnabled return false.
     */
    @Basic
    @Column(name = "enabled")
    private Boolean enabled;

    /**
     * Each context is stored as one row per format in a separate table, using the enum constant's
     * name. Renaming a constant would therefore stop existing rows from matching it, and the
     * unique constraint prevents the same context from being stored twice for one format.
     */
    @ElementCollection
    @Column(name = "context")
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "export_format_contexts", joinColumns = @JoinColumn(name = "export_format_id"), uniqueConstraints = @UniqueConstraint(columnNames = {"export_format_id", "context"}))
    private Set<ExportFormatContext> contexts = new HashSet<ExportFormatContext>();

    public String getContentType() {
        return contentType;
    }

    public Set<ExportFormatContext> getContexts() {
        // Built-in formats always use their own fixed contexts
        BuiltInExportFormat builtin = BuiltInExportFormat.getByInternalName(getInternalName());
        // When the internal name matches a built-in format, the stored set is never consulted, so
        // any rows in the contexts table for that format have no effect.
        if (builtin != null) {
            return builtin.getContexts();
        }
        return contexts;
    }

    @Override
    public DataTranslationType getDataTranslationType() {
        return DataTranslationType.EXPORT_FORMAT;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public boolean isBinary() {
        // Comparing against Boolean.TRUE handles a null column value without unboxing and yields
        // false.
        return Boolean.TRUE.equals(binary);
    }

    public boolean isCustom() {
        // The result depends only on the current internal name, so changing the name to or from a
        // built-in one changes whether the format counts as custom.
        return BuiltInExportFormat.getByInternalName(getInternalName()) == null;
    }

    public boolean isEnabled() {
        return Boolean.TRUE.equals(enabled);
    }

    public void setBinary(final boolean binary) {
        this.binary = binary;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public void setContexts(final Set<ExportFormatContext> contexts) {
        BuiltInExportFormat builtin = BuiltInExportFormat.getByInternalName(getInternalName());
        // The check uses the internal name as it is at call time. If the name is assigned later
        // and matches a built-in, the stored set is kept but still hidden by getContexts.
        if (builtin != null) {
            // The input is dropped without any error, so a caller cannot tell whether the update
            // was applied.
            return;
        }
        this.contexts = contexts;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setEncoding(final String encoding) {
        this.encoding = encoding;
    }

    public void setFileExtension(final String fileExtension) {
        this.fileExtension = fileExtension;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

}
