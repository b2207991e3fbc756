/*
 * Extends ProductVoucherDTO with four independent boolean switches for voucher view, generate,
 * cancel and change of expiration date. Each switch has accessors and a BasicProperty constant
 * that bundles its name, Boolean class and method references.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * The data of product admin voucher that is saved
 */
public class ProductAdminVoucherDTO extends ProductVoucherDTO {

    private static final long serialVersionUID = 588823424L;

    /**
     * This VIEW is a separate constant from ProductAccessClientDTO.VIEW; both name view but belong
     * to different owner classes.
     */
    public static final BasicProperty<Boolean, ProductAdminVoucherDTO> VIEW = new BasicProperty<>(ProductAdminVoucherDTO.class, "view", Boolean.class, ProductAdminVoucherDTO::isView, ProductAdminVoucherDTO::setView);
    public static final BasicProperty<Boolean, ProductAdminVoucherDTO> GENERATE = new BasicProperty<>(ProductAdminVoucherDTO.class, "generate", Boolean.class, ProductAdminVoucherDTO::isGenerate, ProductAdminVoucherDTO::setGenerate);
    public static final BasicProperty<Boolean, ProductAdminVoucherDTO> CANCEL = new BasicProperty<>(ProductAdminVoucherDTO.class, "cancel", Boolean.class, ProductAdminVoucherDTO::isCancel, ProductAdminVoucherDTO::setCancel);
    public static final BasicProperty<Boolean, ProductAdminVoucherDTO> CHANGE_EXPIRATION_DATE = new BasicProperty<>(ProductAdminVoucherDTO.class, "changeExpirationDate", Boolean.class, ProductAdminVoucherDTO::isChangeExpirationDate, ProductAdminVoucherDTO::setChangeExpirationDate);

    /**
     * These flags are primitives, so each starts false and none can be null; an unset value reads
     * the same as an explicit false.
     */
    private boolean view;
    private boolean generate;
    private boolean cancel;
    private boolean changeExpirationDate;

    public boolean isCancel() {
        return cancel;
    }

    /**
     * There is no check against the other flags, so cancel may be true while view is false.
     */
    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isChangeExpirationDate() {
        return changeExpirationDate;
    }

    public void setChangeExpirationDate(final boolean changeExpirationDate) {
        this.changeExpirationDate = changeExpirationDate;
    }

    public boolean isGenerate() {
        return generate;
    }

    public void setGenerate(final boolean generate) {
        this.generate = generate;
    }

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
