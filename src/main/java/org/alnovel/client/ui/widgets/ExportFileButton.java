package org.alnovel.client.ui.widgets;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.model.system.exportformats.ExportFormatVO;

/**
 * A button exporting results to a file, in one of the available formats
 */
public class ExportFileButton extends MultiActionButton {

    public ExportFileButton() {
        super("\u2913");
        getButton().addStyleName("exportFileButton");
    }

    /**
     * Sets the formats, whose export is done by the given handler
     */
    public void initialize(final List<ExportFormatVO> formats, final Consumer<ExportFormatVO> handler) {
        clearActions();
        if (formats != null) {
            for (final ExportFormatVO format : formats) {
                addAction(format.getName(), () -> handler.accept(format));
            }
        }
        setText(formats != null && formats.size() == 1 ? "\u2913 " + formats.get(0).getName() : "\u2913");
        setVisible(hasActions());
    }
}
