/*
 * Parameters for the barcode image of a voucher token: the voucher and an ImageSize. The static
 * SIZE and VOUCHER properties give name-based access to both fields.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.images.ImageSize;

/**
 * The parameters of the barcode image of a voucher token
 */
public class VoucherBarcodeParams extends Bean {

    private static final long serialVersionUID = -409960951L;

    public static final BasicProperty<ImageSize, VoucherBarcodeParams> SIZE = new BasicProperty<>(VoucherBarcodeParams.class, "size", ImageSize.class, VoucherBarcodeParams::getSize, VoucherBarcodeParams::setSize);
    public static final BasicProperty<VoucherVO, VoucherBarcodeParams> VOUCHER = new BasicProperty<>(VoucherBarcodeParams.class, "voucher", VoucherVO.class, VoucherBarcodeParams::getVoucher, VoucherBarcodeParams::setVoucher);

    /**
     * Null until set; nothing here picks a default size.
     */
    private ImageSize size;
    /**
     * The voucher whose token the barcode shows; null until set.
     */
    private VoucherVO voucher;

    public ImageSize getSize() {
        return size;
    }

    public VoucherVO getVoucher() {
        return voucher;
    }

    public void setSize(final ImageSize size) {
        this.size = size;
    }

    public void setVoucher(final VoucherVO voucher) {
        this.voucher = voucher;
    }
}
