/*
 * Provides an edit grid for a list of operator group payment type entries, with a header row and
 * then one row per entry holding its name, an enabled checkbox, an optional daily maximum amount,
 * a requires authorization checkbox and an authorize checkbox. Each input is bound to its entry,
 * so edits are written into the same list that getValue returns. doSetValue rebuilds the whole
 * grid on every call, and updateEnable hides the amount and requires authorization inputs whenever
 * enabled is unchecked. In view mode, an HTML widget lists only the enabled entries, with their
 * daily maximum when one is set.
 */
package org.alnovel.client.app.users.operatorgroups;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operatorgroups.OperatorGroupPaymentTypeDTO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.CollectionHelper;

/**
 * Shows a form for editing a list of {@link OperatorGroupPaymentTypeDTO}
 */
public class OperatorGroupPaymentTypesField extends Field<List<OperatorGroupPaymentTypeDTO>> {

    private List<OperatorGroupPaymentTypeDTO> paymentTypes;
    /**
     * Five columns per row: the header adds five labels and each entry adds five widgets, so both
     * counts must stay equal or cells shift into the next row.
     */
    private TableFlowPanel container = new TableFlowPanel(5);

    public OperatorGroupPaymentTypesField() {
        initWidget(container);
    }

    public OperatorGroupPaymentTypesField(String label) {
        this();
        setLabel(label);
    }

    @Override
    public List<OperatorGroupPaymentTypeDTO> getValue() {
        // Returns the list given to doSetValue; the bound inputs change its elements in place
        // rather than building a new list.
        return paymentTypes;
    }

    @Override
    protected void doSetValue(List<OperatorGroupPaymentTypeDTO> value) {
        this.paymentTypes = value;

        // Clearing first keeps repeated calls from appending a second copy of the rows.
        container.clear();

        // A null list leaves the grid empty, without even the header.
        if (paymentTypes != null) {
            // Create the header
            container.add(new Label(Translation.message(UsersKeys.OperatorGroups.PAYMENT_TYPES_PAYMENT_TYPE)), "formLabel-heading bottomSpace");
            container.add(new Label(Translation.message(UsersKeys.OperatorGroups.PAYMENT_TYPES_ENABLED)), "formLabel-heading centerAligned bottomSpace");
            container.add(new Label(Translation.message(UsersKeys.OperatorGroups.PAYMENT_TYPES_MAX_AMOUNT_PER_DAY)), "formLabel-heading bottomSpace");
            container.add(new Label(Translation.message(UsersKeys.OperatorGroups.PAYMENT_TYPES_REQUIRES_AUTHORIZATION)), "formLabel-heading centerAligned bottomSpace");
            container.add(new Label(Translation.message(UsersKeys.OperatorGroups.PAYMENT_TYPES_AUTHORIZE)), "formLabel-heading centerAligned bottomSpace");

            // For each payment type
            for (final OperatorGroupPaymentTypeDTO groupPaymentType : paymentTypes) {
                final TransferTypeWithCurrencyVO paymentType = groupPaymentType.getPaymentType();
                container.add(new Label(paymentType.getName()), "formLabel");

                // Enabled
                final BooleanField enabled = new BooleanField();
                enabled.bind(groupPaymentType, OperatorGroupPaymentTypeDTO.ENABLED);
                container.add(enabled, "formField centerAligned");

                // Max amount per day
                final CurrencyAmountField maxAmountPerDay = new CurrencyAmountField();
                // The amount input is limited to the transfer type's own currency.
                maxAmountPerDay.setSingleCurrency(paymentType.getCurrency());
                maxAmountPerDay.bindDecimal(groupPaymentType, OperatorGroupPaymentTypeDTO.MAX_AMOUNT_PER_DAY);
                // The wrapper adds a "not used" checkbox that decides whether the amount applies
                // at all.
                final CheckBoxWrapperField<CurrencyAmountDTO> wrapper = new CheckBoxWrapperField<CurrencyAmountDTO>(maxAmountPerDay);
                wrapper.setText(Translation.message(GeneralKeys.Ui.NOT_USED));
                // The initial state follows the stored value: for example, an existing limit of
                // 100 shows the amount as active, while a null limit shows it as not used.
                wrapper.setEnabled(maxAmountPerDay.getValue() != null);
                wrapper.getEnabledField().addChangeHandler(new ChangeHandler() {
                    public void onChange(ChangeEvent event) {
                        // Unchecking writes null into the entry's max amount, so the saved entry
                        // carries no daily limit.
                        if (!wrapper.isEnabled()) {
                            groupPaymentType.setMaxAmountPerDay(null);
                        }
                    }
                });

                container.add(wrapper, "formField");

                // Requires authorization
                final BooleanField requiresAuthorization = new BooleanField();
                requiresAuthorization.bind(groupPaymentType, OperatorGroupPaymentTypeDTO.REQUIRES_AUTHORIZATION);
                container.add(requiresAuthorization, "formField centerAligned");

                // Authorize
                final BooleanField authorize = new BooleanField();
                authorize.bind(groupPaymentType, OperatorGroupPaymentTypeDTO.AUTHORIZE);
                container.add(authorize, "formField centerAligned");

                // Applied once so the initial visibility matches the loaded enabled value, and
                // then again on every change of the enabled checkbox.
                updateEnable(enabled, wrapper, requiresAuthorization, authorize);
                enabled.addChangeHandler(e -> updateEnable(enabled, wrapper, requiresAuthorization, authorize));
            }
        }
    }

    @Override
    protected Widget initViewWidget() {
        // The view mode widget is a plain HTML widget that updateViewWidget fills.
        return new HTML();
    }

    @Override
    protected void onValidationChanged() {
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return null;
    }

    @Override
    protected void updateViewWidget(Widget viewWidget, List<OperatorGroupPaymentTypeDTO> value) {
        HTML widget = (HTML) viewWidget;
        // A null or empty list shows empty text.
        if (CollectionHelper.isEmpty(value)) {
            widget.setText("");
        } else {
            SafeHtmlBuilder html = new SafeHtmlBuilder();
            for (OperatorGroupPaymentTypeDTO groupPaymentType : value) {
                // Disabled entries are left out of the view entirely.
                if (!groupPaymentType.isEnabled()) {
                    continue;
                }

                TransferTypeWithCurrencyVO paymentType = groupPaymentType.getPaymentType();
                // Names go through appendEscaped; only the line break below is appended as raw
                // markup.
                html.appendEscaped(paymentType.getName());

                BigDecimal maxAmountPerDay = groupPaymentType.getMaxAmountPerDay();
                // With a limit, a row reads as the name, the max amount label and the formatted
                // amount; without one, only the name is shown.
                if (maxAmountPerDay != null) {
                    html.appendEscaped(", " + Translation.message(UsersKeys.OperatorGroups.PAYMENT_TYPES_MAX_AMOUNT_PER_DAY) + ": ");
                    html.appendEscaped(ClientFormatter.getInstance().format(paymentType.getCurrency(), maxAmountPerDay));
                }
                html.appendHtmlConstant("<br>");
            }
            widget.setHTML(html.toSafeHtml());
        }
    }

    /**
     * Only the amount and requires authorization inputs follow the enabled flag; authorize stays
     * visible and is never cleared here.
     */
    private void updateEnable(final BooleanField enabled, final CheckBoxWrapperField<CurrencyAmountDTO> amount, final BooleanField requiresAuthorization, final BooleanField authorize) {
        boolean isEnabled = enabled.isChecked();
        amount.setVisible(isEnabled);
        requiresAuthorization.setVisible(isEnabled);
        if (!isEnabled) {
            // Clearing the inputs as they are hidden keeps their values from lingering out of
            // sight on a disabled entry.
            amount.clearAndUpdate();
            requiresAuthorization.clearAndUpdate();
        }
    }
}
