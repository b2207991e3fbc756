package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;

/**
 * Stands for a missing image, optionally with a link to the page where images are uploaded
 */
public class NoImage extends Composite {

    private FlowPanel panel;

    public NoImage() {
        panel = new FlowPanel();
        panel.setStylePrimaryName("noImage");
        final SimplePanel placeholder = new SimplePanel();
        placeholder.setStyleName("noImage-placeholder");
        panel.add(placeholder);
        initWidget(panel);
    }

    /**
     * Adds a link to the page, and tab, where images are uploaded
     */
    public void addUploadImageLink(final PageAnchor<?> anchor, final String internalState, final Parameters params, final boolean newLine) {
        final HyperlinkPanel link = new HyperlinkPanel(Translation.message(GeneralKeys.Ui.ADD_IMAGE));
        link.setHistoryToken(Pages.token(anchor, internalState, params));
        link.setStyleDependentName("block", newLine);
        panel.add(link);
    }
}
