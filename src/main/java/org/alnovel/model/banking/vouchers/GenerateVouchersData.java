/*
 * Data for generating vouchers, extending BasicVoucherData with a PasswordInputDTO for the
 * confirmation password and a nested GenerateVouchersDTO holding the parameters. The two static
 * properties give name-based access to both.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;

/**
 * What is needed to generate vouchers
 */
public class GenerateVouchersData extends BasicVoucherData {

    private static final long serialVersionUID = -1241066261L;

    public static final BasicProperty<PasswordInputDTO, GenerateVouchersData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<>(GenerateVouchersData.class, "confirmationPasswordInput", PasswordInputDTO.class, GenerateVouchersData::getConfirmationPasswordInput, GenerateVouchersData::setConfirmationPasswordInput);
    /**
     * Nests the whole GenerateVouchersDTO, so amount, count, type, password and owner are reached
     * through getDto, not through fields here.
     */
    public static final BasicProperty<GenerateVouchersDTO, GenerateVouchersData> DTO = new BasicProperty<>(GenerateVouchersData.class, "dto", GenerateVouchersDTO.class, GenerateVouchersData::getDto, GenerateVouchersData::setDto);

    private PasswordInputDTO confirmationPasswordInput;
    /**
     * Null until set; the setter keeps the reference passed in.
     */
    private GenerateVouchersDTO dto;

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public GenerateVouchersDTO getDto() {
        return dto;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    public void setDto(final GenerateVouchersDTO dto) {
        this.dto = dto;
    }
}
