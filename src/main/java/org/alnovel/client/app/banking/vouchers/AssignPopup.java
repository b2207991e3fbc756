/*
 * A modal popup in which the user picks an owner for a voucher. The choice is kept in one
 * AssignVoucherDTO, which already holds the voucher when the popup is built. Confirm hands that
 * same DTO to the caller's actionHandler. Only Cancel hides the popup here, so closing it after a
 * confirm is the handler's job.
 */
package org.alnovel.client.app.banking.vouchers;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.vouchers.AssignVoucherDTO;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.MessageKey;

public class AssignPopup extends ContainerPopup {

	/**
	 * The change handler on the owner field and the Confirm action share this single instance.
	 */
	private AssignVoucherDTO params = new AssignVoucherDTO();

	public AssignPopup(VoucherData data, MessageKey actionKey, Consumer<AssignVoucherDTO> actionHandler) {
		VoucherVO voucher = data.getVoucher();
		params.setVoucher(voucher);

		setHeading(Translation.message(actionKey));
		setWidth("550px");
		setAlignment(Popup.WidgetAlignment.CENTER);
		setGlassStyle(Popup.GlassStyle.LIGHT);
		setModal(true);

		FieldsPanel f = new FieldsPanel();
		add(f);

		final UserSelectionField ownerField = new UserSelectionField(Translation.message(BankingKeys.Vouchers.OWNER));
		// Turns the selection into a UserLocatorVO. Clearing the field clears the user, and a
		// value that is already a locator is kept as it is. Any other UserVO is reduced to a new
		// locator that carries only its id.
		ownerField.addChangeHandler(event -> {
			UserVO vo = ownerField.getValue();
			if (vo == null) {
				params.setUser(null);
			} else if (vo instanceof UserLocatorVO) {
				params.setUser((UserLocatorVO) vo);
			} else {
				params.setUser(new UserLocatorVO(vo.getId()));
			}
		});
		f.add(ownerField);

		addAction(Translation.message(GeneralKeys.Ui.CANCEL), () -> setVisible(false), ActionPanel.Position.LEFT);
		// Confirm does not close the popup. It passes params, with whatever user is currently set,
		// to the handler.
		addAction(Translation.message(GeneralKeys.Ui.CONFIRM), () -> actionHandler.accept(params), ActionPanel.Position.RIGHT);
	}
}
