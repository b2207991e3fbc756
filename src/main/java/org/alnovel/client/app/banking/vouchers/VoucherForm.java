/*
 * Builds a read-only details form for one voucher from a VoucherData bundle, reading the voucher,
 * its pack and the pack's type. Rows are added in a fixed order. Which rows appear depends on the
 * voucher status, on flags in the data such as showing the configuration or the QR code, and on
 * which transactions and dates are present. An optional type image, description and QR code image
 * are added as well. The form ends with an empty action panel that callers get through getActions
 * and fill with buttons.
 */
package org.alnovel.client.app.banking.vouchers;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import java.util.Collections;
import java.util.List;

import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.banking.voucherconfigurations.VoucherConfigurationsPageAnchor;
import org.alnovel.client.app.banking.vouchertypes.VoucherTypesPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.client.ui.widgets.ImagePopup;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherPackVO;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.WeekDay;

public class VoucherForm extends SimpleForm {
    /**
     * Created as the last step of the constructor, so it is added below every other row and is
     * never null once the form exists.
     */
    private ActionPanel actions;

    /**
     * Returns null for a null image, so callers must check before adding; the constructor does. A
     * click opens a popup over a one-element list holding just this image, with that image
     * preselected.
     */
    public static ThumbnailHolder thumbnail(ImageVO image) {
        if (image == null) {
            return null;
        }
        ThumbnailHolder thumbnail = new ThumbnailHolder(image);
        thumbnail.addStyleDependentName("rightFloat");
        thumbnail.addStyleName("topSpace-medium");
        thumbnail.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                // A new popup is built on each click, and the image comes from the captured
                // parameter.
                final ImagePopup popup = new ImagePopup(Collections.singletonList(image));
                popup.selectImage(image);
                popup.setVisible(true);
            }
        });
        return thumbnail;
    }

    /**
     * The voucher, its pack, the pack's type and the type's configuration are all dereferenced
     * without checks, so none of them may be null. The configuration is read for the currency even
     * when the configuration row itself is hidden.
     */
    public VoucherForm(VoucherData data) {
        VoucherVO voucher = data.getVoucher();
        VoucherPackVO pack = voucher.getPack();
        VoucherTypeVO type = pack.getType();

        ImageVO image = type.getImage();
        // The thumbnail is added before any row, so it comes first in the form.
        if (image != null) {
            add(thumbnail(image));
        }
        if (data.isShowConfiguration()) {
            addEntity(BankingKeys.VoucherTypes.CONFIGURATION, VoucherConfigurationsPageAnchor.DETAILS, type.getConfiguration());
        }
        addEntity(BankingKeys.Vouchers.TYPE, VoucherTypesPageAnchor.DETAILS, type);
        // The token row is skipped when the token is null or blank, so no empty row is added.
        if (StringHelper.isNotBlank(voucher.getToken())) {
            addValue(BankingKeys.Vouchers.TOKEN, voucher.getToken());
        }
        // The pack stores a bare amount, so it is paired with the type configuration's currency to
        // be shown as money.
        CurrencyAmountDTO amount = new CurrencyAmountDTO(CurrencyAmountDTO.AMOUNT, pack.getAmount());
        amount.setCurrency(pack.getType().getConfiguration().getCurrency());
        addValue(BankingKeys.Vouchers.AMOUNT, amount);

        addValue(BankingKeys.Vouchers.CREATION_TYPE, pack.getCreationType());
        addValue(BankingKeys.Vouchers.CREATION_DATE, pack.getCreationDate());
        addEntity(BankingKeys.Vouchers.OWNER, UsersPageAnchor.PROFILE, voucher.getOwner());
        addEntity(BankingKeys.Vouchers.BUYER, UsersPageAnchor.PROFILE, pack.getBuyer());

        if (data.getBuy() != null) {
            addEntity(BankingKeys.Vouchers.BUY_TRANSACTION, TransactionsPageAnchor.PAYMENT_DETAILS, data.getBuy());
        }
        VoucherStatus status = voucher.getStatus();
        addValue(BankingKeys.Vouchers.STATUS, status);
        // A redeemed voucher shows when, by whom and through which transaction it was redeemed.
        // Every other status shows the expiration date instead, plus any comment on a changed
        // expiration.
        if (status == VoucherStatus.REDEEMED) {
            addValue(BankingKeys.Vouchers.REDEEM_DATE, data.getRedeemDate());
            addEntity(BankingKeys.Vouchers.REDEEMER, UsersPageAnchor.PROFILE, voucher.getRedeemer());
            // The operator row appears only when the redeemer is an OperatorVO. instanceof is
            // false for null, so a missing value also skips it.
            if (voucher.getRedeemBy() instanceof OperatorVO) {
                addValue(BankingKeys.Vouchers.OPERATOR, voucher.getRedeemBy());
            }
            if (data.getRedeem() != null) {
                addEntity(BankingKeys.Vouchers.REDEEM_TRANSACTION, TransactionsPageAnchor.PAYMENT_DETAILS, data.getRedeem());
            }
        } else {
            addValue(BankingKeys.Vouchers.EXPIRATION_DATE, voucher.getExpirationDate());
            if (StringHelper.isNotBlank(voucher.getExpirationDateComments())) {
                addValue(BankingKeys.Vouchers.EXPIRATION_DATE_CHANGED_COMMENTS, voucher.getExpirationDateComments());
            }
        }
        // Redemption limits matter only while the voucher is open. The redeem-after date is hidden
        // once the data says that date has been reached.
        if (status == VoucherStatus.OPEN) {
            if (!data.isRedeemAfterDateReached()) {
                addValue(BankingKeys.Vouchers.REDEEM_AFTER_DATE, pack.getRedeemAfterDate());
            }
            List<WeekDay> redeemOnWeekDays = pack.getRedeemOnWeekDays();
            // An empty list and a list with all seven days both mean no weekday limit, so both
            // show the "any" message. A list of, say, three days is shown as those days.
            if (CollectionHelper.isEmpty(redeemOnWeekDays) || redeemOnWeekDays.size() == 7) {
                addValue(BankingKeys.Vouchers.REDEEM_ON_WEEK_DAYS, BankingKeys.Vouchers.REDEEM_ON_WEEK_DAYS_ANY);
            } else {
                addValue(BankingKeys.Vouchers.REDEEM_ON_WEEK_DAYS, redeemOnWeekDays);
            }
        } else if (status == VoucherStatus.CANCELED && data.getRefundDate() != null) {
            // Canceled vouchers get refund rows only when a refund date exists. The refund
            // transaction link is further limited to when that transaction is present.
            addValue(BankingKeys.Vouchers.REFUND_DATE, data.getRefundDate());
            if (data.getRefund() != null) {
                addEntity(BankingKeys.Vouchers.REFUND_TRANSACTION, TransactionsPageAnchor.PAYMENT_DETAILS, data.getRefund());
            }
        }

        // Display the type description, if any
        String voucherDescription = data.getVoucher().getPack().getType().getVoucherDescription();
        // appendEscapedLines escapes markup in the description and turns its line breaks into HTML
        // breaks, so the text shows as typed and cannot inject HTML.
        if (StringHelper.isNotBlank(voucherDescription)) {
            add(new HorizontalRule());
            Label label = new Label(message(GeneralKeys.Ui.DESCRIPTION));
            label.setStyleName("emphasis bottomSpace");
            add(label);
            add(new HTML(new SafeHtmlBuilder().appendEscapedLines(voucherDescription).toSafeHtml()));
        }

        // Display the QR code image, if any
        if (data.isShowQrCode()) {
            add(new HorizontalRule());
            // The QR image is fetched from a content URL built from the voucher id. The inner
            // panel handles overflow of a large image, and the outer one centers it.
            Image qrcode = new Image(ContentHelper.contentUrl(true, "/vouchers/qrcode/" + voucher.getId()));
            SimplePanel container = new SimplePanel(qrcode);
            container.setStyleName("overflowAuto topSpace-full bottomSpace-full");
            SimplePanel centeringContainer = new SimplePanel(container);
            centeringContainer.setStyleName("centerAligned topSpace-full bottomSpace-full");
            add(centeringContainer);
        }

        actions = new ActionPanel();
        actions.setShowTopBorder(true);
        // The clearFloats style puts the actions below the right-floated thumbnail rather than
        // beside it.
        actions.addStyleName("clearFloats");
        add(actions);
    }

    public ActionPanel getActions() {
        return actions;
    }

}
