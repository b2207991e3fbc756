/*
 * Holds one voucher type as a plain data object: its configuration, image, title and description,
 * plus whatever ConfigurationEntityVO adds, such as the id set by the one-argument constructor.
 * Each field has a matching getter, a setter and a BasicProperty constant. Generic code can use
 * those constants to reach a field by its name instead of calling the accessor directly. No setter
 * checks its argument, so every field may be null.
 */
package org.alnovel.model.banking.vouchertypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.system.images.ImageVO;

/**
 * A view of a voucher type
 */
public class VoucherTypeVO extends ConfigurationEntityVO {

    /**
     * Java serialization compares this value when an instance is read back, and changing it
     * rejects data written with the old value.
     */
    private static final long serialVersionUID = 370955309L;

    /**
     * Each constant pairs a property name with its value class and its getter and setter; the name
     * string matches the field name by hand, so renaming a field means editing the string too.
     */
    public static final BasicProperty<VoucherConfigurationVO, VoucherTypeVO> CONFIGURATION = new BasicProperty<>(VoucherTypeVO.class, "configuration", VoucherConfigurationVO.class, VoucherTypeVO::getConfiguration, VoucherTypeVO::setConfiguration);
    public static final BasicProperty<ImageVO, VoucherTypeVO> IMAGE = new BasicProperty<>(VoucherTypeVO.class, "image", ImageVO.class, VoucherTypeVO::getImage, VoucherTypeVO::setImage);
    public static final BasicProperty<String, VoucherTypeVO> VOUCHER_DESCRIPTION = new BasicProperty<>(VoucherTypeVO.class, "voucherDescription", String.class, VoucherTypeVO::getVoucherDescription, VoucherTypeVO::setVoucherDescription);
    public static final BasicProperty<String, VoucherTypeVO> VOUCHER_TITLE = new BasicProperty<>(VoucherTypeVO.class, "voucherTitle", String.class, VoucherTypeVO::getVoucherTitle, VoucherTypeVO::setVoucherTitle);

    private VoucherConfigurationVO configuration;
    private ImageVO image;
    private String voucherDescription;
    private String voucherTitle;

    public VoucherTypeVO() {
    }

    /**
     * Sets only the inherited id; the configuration, image, title and description stay null until
     * their setters are called.
     */
    public VoucherTypeVO(final Long id) {
        setId(id);
    }

    public VoucherConfigurationVO getConfiguration() {
        return configuration;
    }

    public ImageVO getImage() {
        return image;
    }

    public String getVoucherDescription() {
        return voucherDescription;
    }

    public String getVoucherTitle() {
        return voucherTitle;
    }

    public void setConfiguration(final VoucherConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setImage(final ImageVO image) {
        this.image = image;
    }

    public void setVoucherDescription(final String voucherDescription) {
        this.voucherDescription = voucherDescription;
    }

    public void setVoucherTitle(final String voucherTitle) {
        this.voucherTitle = voucherTitle;
    }
}
