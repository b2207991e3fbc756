/*
 * Holds the editable settings of one export format: whether it is enabled, the MIME content type,
 * file extension, text encoding, whether the output is binary, the ExportFormatContext values it
 * applies to, a custom script with its parameters, and a network. These include the attributes
 * that BuiltInExportFormat fixes for CSV, PDF and XLSX, with matching types: a String content type
 * and extension, a boolean binary flag and a set of contexts. Every field has a static property
 * constant that names it and binds its accessors, and each accessor only reads or replaces its
 * field.
 */
package org.alnovel.model.system.exportformats;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * The data of an export format
 */
public class ExportFormatDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The field is a primitive boolean while the constant is typed Boolean, so the value is boxed
     * and unboxed through the accessors, and it defaults to false.
     */
    public static final BasicProperty<Boolean, ExportFormatDTO> BINARY = new BasicProperty<>(ExportFormatDTO.class, "binary", Boolean.class, ExportFormatDTO::isBinary, ExportFormatDTO::setBinary);
    public static final BasicProperty<String, ExportFormatDTO> CONTENT_TYPE = new BasicProperty<>(ExportFormatDTO.class, "contentType", String.class, ExportFormatDTO::getContentType, ExportFormatDTO::setContentType);
    /**
     * A SetProperty rather than a BasicProperty, because the value is a collection; the element
     * class ExportFormatContext is passed where a basic property passes its value class.
     */
    public static final SetProperty<ExportFormatContext, ExportFormatDTO> CONTEXTS = new SetProperty<>(ExportFormatDTO.class, "contexts", ExportFormatContext.class, ExportFormatDTO::getContexts, ExportFormatDTO::setContexts);
    public static final BasicProperty<Boolean, ExportFormatDTO> ENABLED = new BasicProperty<>(ExportFormatDTO.class, "enabled", Boolean.class, ExportFormatDTO::isEnabled, ExportFormatDTO::setEnabled);
    public static final BasicProperty<String, ExportFormatDTO> ENCODING = new BasicProperty<>(ExportFormatDTO.class, "encoding", String.class, ExportFormatDTO::getEncoding, ExportFormatDTO::setEncoding);
    public static final BasicProperty<String, ExportFormatDTO> FILE_EXTENSION = new BasicProperty<>(ExportFormatDTO.class, "fileExtension", String.class, ExportFormatDTO::getFileExtension, ExportFormatDTO::setFileExtension);
    public static final BasicProperty<NetworkVO, ExportFormatDTO> NETWORK = new BasicProperty<>(ExportFormatDTO.class, "network", NetworkVO.class, ExportFormatDTO::getNetwork, ExportFormatDTO::setNetwork);
    public static final BasicProperty<CustomScriptVO, ExportFormatDTO> SCRIPT = new BasicProperty<>(ExportFormatDTO.class, "script", CustomScriptVO.class, ExportFormatDTO::getScript, ExportFormatDTO::setScript);
    public static final BasicProperty<String, ExportFormatDTO> SCRIPT_PARAMETERS = new BasicProperty<>(ExportFormatDTO.class, "scriptParameters", String.class, ExportFormatDTO::getScriptParameters, ExportFormatDTO::setScriptParameters);

    private boolean binary;
    private String contentType;
    /**
     * Starts as an empty HashSet. The setter stores the caller's set itself, so an EnumSet such as
     * the one from BuiltInExportFormat.getContexts can be supplied, and later changes to that set
     * show through here.
     */
    private Set<ExportFormatContext> contexts = new HashSet<>();
    /**
     * Defaults to false, so a new DTO is disabled until setEnabled(true) is called.
     */
    private boolean enabled;
    private String encoding;
    private String fileExtension;
    private NetworkVO network;
    private CustomScriptVO script;
    private String scriptParameters;

    public String getContentType() {
        return contentType;
    }

    public Set<ExportFormatContext> getContexts() {
        return contexts;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public NetworkVO getNetwork() {
        return network;
    }

    public CustomScriptVO getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public boolean isBinary() {
        return binary;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBinary(final boolean binary) {
        this.binary = binary;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public void setContexts(final Set<ExportFormatContext> contexts) {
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

    public void setNetwork(final NetworkVO network) {
        this.network = network;
    }

    public void setScript(final CustomScriptVO script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }
}
