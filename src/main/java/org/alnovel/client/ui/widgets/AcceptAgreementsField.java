/*
 * Lets the user pick which agreements to accept: the constructor builds one row per agreement,
 * each with a check box and a link that fetches the agreement text and shows it in a modal popup.
 * The field's value is the set of agreements whose boxes are checked, and doSetValue checks
 * exactly the boxes whose agreement is in a given set. Before fetching, showAgreement looks up the
 * version the user already accepted in acceptedAgreements and sends it, with groupId, to the RPC
 * service. So setAcceptedAgreements and setGroupId only take effect for links clicked after they
 * are called. The view widget lists the chosen agreements, sorted, as links, or shows a "no
 * agreements" label.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.panels.VerticalFlowPanel;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.access.agreements.AcceptedAgreementVO;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.access.AgreementRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Used to choose which agreements to accept
 */
public class AcceptAgreementsField extends Field<Set<AgreementVO>> {

    /**
     * Used only by showAgreement to load agreement content.
     */
    private AgreementRpcService agreementService = AgreementRpcService.get();
    private VerticalFlowPanel container;
    private List<? extends AgreementVO> agreements;
    /**
     * Filled in the constructor in the same order as the agreements, one box per agreement;
     * getValue and doSetValue walk this list.
     */
    private List<ImageCheckBox<AgreementVO>> checkboxes;
    /**
     * May stay null; then no accepted version is sent and the content lookup receives a null
     * version.
     */
    private Collection<AcceptedAgreementVO> acceptedAgreements;
    private Label prefix;
    /**
     * Passed unchanged to the content lookup; null if setGroupId was never called.
     */
    private Long groupId;
    private boolean requiredOnly;

    public AcceptAgreementsField(final List<? extends AgreementVO> agreements) {
        delegateNestedChangeHandlers = true;
        this.agreements = agreements;
        container = new VerticalFlowPanel();
        container.setStyleName("registrationAgreement");

        // Added as the first child so it sits above the rows; it stays hidden until setPrefix
        // gives it non-blank text.
        prefix = new Label();
        prefix.setStyleName("prefix");
        prefix.setVisible(false);
        container.add(prefix);

        checkboxes = new ArrayList<ImageCheckBox<AgreementVO>>(agreements.size());
        // Add one check box and a link to show the agreement content, for each
        // agreement
        for (final AgreementVO agreement : agreements) {
            final HorizontalPanel row = new HorizontalPanel();
            final ImageCheckBox<AgreementVO> checkbox = new ImageCheckBox<AgreementVO>(agreement);
            // Every toggle of any box fires one change event for the whole field.
            checkbox.addChangeHandler(e -> fireChangeEvent());
            checkboxes.add(checkbox);

            HyperlinkPanel link = new HyperlinkPanel(agreement.getName());
            // The lambda captures this row's agreement, so the link shows that agreement whether
            // or not its box is checked.
            link.addClickHandler(event -> showAgreement(agreement));

            Widget linkWidget = link;
            // Required agreements get a "*" marker after the link. Link and marker are wrapped in
            // one FlowPanel so they fill a single cell of the row. The marker only decorates the
            // row; the code here does not stop the user leaving the box unchecked.
            if (agreement.isRequired()) {
                final FlowPanel linkContent = new FlowPanel();
                linkContent.add(link);
                final InlineLabel marker = new InlineLabel("*");
                marker.setStyleName("requiredFieldMarker");
                linkContent.add(marker);
                linkWidget = linkContent;
            }

            row.add(checkbox);
            row.add(new Space());
            row.add(linkWidget);
            container.add(row);
        }

        initWidget(container);
    }

    @Override
    public Set<AgreementVO> getValue() {
        // A new set is built on each call, so changing it does not change the boxes. Agreements
        // that are equal collapse into one entry.
        final Set<AgreementVO> value = new HashSet<AgreementVO>();
        for (final ImageCheckBox<AgreementVO> checkbox : checkboxes) {
            if (checkbox.isChecked()) {
                value.add(checkbox.getValue());
            }
        }
        return value;
    }

    public boolean isRequiredOnly() {
        return requiredOnly;
    }

    public void setAcceptedAgreements(final Collection<AcceptedAgreementVO> acceptedAgreements) {
        this.acceptedAgreements = acceptedAgreements;
    }

    public void setGroupId(final Long groupId) {
        this.groupId = groupId;
    }

    public void setPrefix(final String prefix) {
        this.prefix.setText(prefix);
        // Blank text hides the label again, so the field can go back to having no prefix.
        this.prefix.setVisible(StringHelper.isNotBlank(prefix));
    }

    public void setRequiredOnly(final boolean requiredOnly) {
        this.requiredOnly = requiredOnly;
    }

    @Override
    protected void doSetValue(final Set<AgreementVO> value) {
        // A null set unchecks every box. Agreements in the set that have no box are ignored.
        checkboxes.forEach(checkbox -> checkbox.setChecked(value != null && value.contains(checkbox.getValue())));
    }

    @Override
    protected Widget initViewWidget() {
        return new TableFlowPanel(1);
    }

    @Override
    protected void onValidationChanged() {
        // Adds or removes the "invalid" dependent style on the whole group, since no single box
        // carries the error.
        if (hasValidationErrors()) {
            container.addStyleDependentName("invalid");
        } else {
            container.removeStyleDependentName("invalid");
        }
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Returns null, so the field has no single element to focus.
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final Set<AgreementVO> valueAsSet) {
        // The cast holds only while viewWidget is the one-column TableFlowPanel built by
        // initViewWidget.
        final TableFlowPanel table = (TableFlowPanel) viewWidget;
        table.clear();
        // Sorted into a list so the rows come out in a stable order, and so index i can address
        // row i for styling. For example, two agreements fill rows 0 and 1, and both rows get
        // topPadding.
        final List<AgreementVO> value = CollectionHelper.sort(valueAsSet);
        final HTMLTable.CellFormatter formatter = table.getCellFormatter();
        if (CollectionHelper.isNotEmpty(value)) {
            for (int i = 0; i < value.size(); i++) {
                final AgreementVO agreement = value.get(i);
                final HyperlinkPanel link = new HyperlinkPanel(agreement.getName());
                link.addClickHandler(event -> showAgreement(agreement));
                table.add(link);
                formatter.setStyleName(i, 0, "topPadding");
            }
        } else {
            // With nothing to list, a single label fills row 0 and gets the same padding as the
            // link rows.
            table.add(new Label(message(GeneralKeys.Ui.NO_AGREMENTS)));
            formatter.setStyleName(0, 0, "topPadding");
        }
    }

    private void doShowAgreement(final AgreementContentVO content) {
        // A new popup is built for each request. Close only hides it. Printable version passes the
        // theme CSS URL, the content HTML and the resolved logo URL to printAgreement.
        final ContainerPopup popup = new ContainerPopup();
        popup.setModal(true);
        popup.setMaxWidth("50%");
        popup.setMaxHeight("80%");
        popup.setHeading(content.getAgreement().getName());
        popup.setAlignWidget(this, Popup.WidgetAlignment.CENTER);
        popup.addAction(message(GeneralKeys.Ui.CLOSE), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
        popup.setWidget(new HTML(content.getContent()));
        popup.addAction(message(GeneralKeys.Ui.PRINTABLE_VERSION),
                () -> printAgreement(ContentHelper.getThemeCssUrl(), content.getContent(), ImageHelper.resolveConfigurationImageUrl(content.getReportsLogo())),
                ActionPanel.Position.RIGHT);
        popup.setVisible(true);
    }

    /**
     * Opens a blank window, links the theme stylesheet and writes the agreement HTML; the logo is
     * placed before it once it has loaded. Logo width is capped at 200 px.
     */
    private native void printAgreement(String cssUrl, String html, String logoUrl) /*-{
		var printWindow =  $wnd.open("about:blank");
		var head = printWindow.document.head;
		var body = printWindow.document.body;
		var link = document.createElement( "link" );
		link.type = "text/css";
		link.rel = "stylesheet";
		link.href = cssUrl;
		head.appendChild(link);
		body.insertAdjacentHTML('beforeend',html);
		var img = document.createElement("img");
		img.src = logoUrl;
		img.onload = function() {
			if (img.width > 200) {
				img.width = 200;
			}
			if (window.navigator.userAgent.indexOf("Chrome")!=-1 ) {
				window.onload = function() {
					printWindow.print();
					printWindow.close();
				}
				body.insertBefore(img, body.firstChild);
			} else {
				body.insertBefore(img, body.firstChild);
			}
		}
	}-*/;

    private void showAgreement(final AgreementVO agreement) {
        // Picks the accepted entry whose agreement equals this one; if there are several, findAny
        // returns any one of them. If the collection is null or nothing matches, the version is
        // null.
        final AcceptedAgreementVO accepted = acceptedAgreements == null ? null : acceptedAgreements.stream().filter(a -> agreement.equals(a.getAgreement())).findAny().orElse(null);
        final Integer version = accepted == null ? null : accepted.getAcceptedVersion();
        // The call is asynchronous, so the popup opens only when the result callback runs.
        agreementService.getContent(agreement, version, groupId, result -> doShowAgreement(result));
    }
}
