/*
 * Presents one voucher for reports by combining the voucher, its pack and its configuration, all
 * three captured in the constructor. Amount, currency, owner and token come from the voucher;
 * creation date, title, description, image and redeem rules come from the pack; the token display
 * options come from the configuration. The masked token is computed once at construction, so later
 * configuration changes don't alter an existing entry.
 */
package org.alnovel.impl.system;

import java.math.BigDecimal;
import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrencyAmount;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.banking.VoucherPack;
import org.alnovel.entities.banking.VoucherTypeImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.WeekDay;

public class VoucherReportEntry implements HasCurrencyAmount {

    private final Voucher voucher;
    private final VoucherPack pack;
    private final VoucherConfiguration configuration;
    /**
     * Stays null unless the configuration allowed showing plain tokens when the entry was built.
     */
    private String plainToken;

    public VoucherReportEntry(Voucher voucher) {
        this.voucher = voucher;
        pack = voucher.getPack();
        configuration = voucher.getConfiguration();
        if (configuration.isShowPlainToken()) {
            plainToken = MaskHelper.applyMask(configuration.getMask(), voucher.getToken());
        }
    }

    @Override
    public BigDecimal getAmount() {
        return voucher.getAmount();
    }

    public Date getCreationDate() {
        return pack.getCreationDate();
    }

    @Override
    public Currency getCurrency() {
        return voucher.getCurrency();
    }

    @Override
    public CurrencyAmount getCurrencyAmount() {
        return HasCurrencyAmount.super.getCurrencyAmount();
    }

    public String getDescription() {
        return StringHelper.convertNewLineToBr(pack.getDescription());
    }

    public Date getExpirationDate() {
        // The voucher's own expiration date is passed first and the pack's second, so the pack
        // date acts as the default.
        return ObjectHelper.defaultValue(voucher.getExpirationDate(), pack.getExpirationDate());
    }

    public VoucherTypeImage getImage() {
        return pack.getType().getImage();
    }

    public User getOwner() {
        return voucher.getOwner();
    }

    public String getPlainToken() {
        return plainToken;
    }

    public Date getRedeemAfterDate() {
        // Only a future date is returned: with a redeem-after date of yesterday, or none at all,
        // the result is null, so a date already passed is not shown.
        if (pack.getRedeemAfterDate() != null && pack.getRedeemAfterDate().after(new Date())) {
            return pack.getRedeemAfterDate();
        }
        return null;
    }

    /**
     * Returns Object because the result is either the "any day" key or the set of days.
     */
    public Object getRedeemOnWeekDays() {
        // Copying into an EnumSet drops duplicate days and orders them by their enum order.
        Set<WeekDay> redeemOnWeekDays = EnumSet.<WeekDay>noneOf(WeekDay.class);
        redeemOnWeekDays.addAll(pack.getRedeemOnWeekDays());
        // Empty and all seven days both mean no restriction, so {MONDAY, FRIDAY} is returned as
        // the set while all seven days give the any key.
        if (redeemOnWeekDays.isEmpty() || redeemOnWeekDays.size() == 7) {
            return BankingKeys.Vouchers.REDEEM_ON_WEEK_DAYS_ANY;
        } else {
            return redeemOnWeekDays;
        }
    }

    public String getTitle() {
        return pack.getTitle();
    }

    public String getToken() {
        return voucher.getToken();
    }

    public boolean isShowQrCode() {
        return configuration.isShowQrCode();
    }

}
