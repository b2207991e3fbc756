/*
 * Holds one piece of agreement content with its version, the agreement it belongs to, a last
 * version number and an image used for reports. Only the agreement link is exposed as a
 * BasicProperty constant, built from the property name, its type and references to its accessors.
 */
package org.alnovel.model.access.agreements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.system.configurations.ConfigurationImageVO;

public class AgreementContentVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AgreementVO, AgreementContentVO> AGREEMENT = new BasicProperty<>(AgreementContentVO.class, "agreement", AgreementVO.class, AgreementContentVO::getAgreement, AgreementContentVO::setAgreement);

    private AgreementVO agreement;
    private String content;
    /**
     * A boxed Integer that may be null, while lastVersion is a primitive int that reads 0 until
     * set. Nothing here keeps contentVersion at or below lastVersion.
     */
    private Integer contentVersion;
    private int lastVersion;
    private ConfigurationImageVO reportsLogo;

    public AgreementVO getAgreement() {
        return agreement;
    }

    public void setAgreement(final AgreementVO agreement) {
        this.agreement = agreement;
    }

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public Integer getContentVersion() {
        return contentVersion;
    }

    public void setContentVersion(final Integer contentVersion) {
        this.contentVersion = contentVersion;
    }

    public int getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(final int lastVersion) {
        this.lastVersion = lastVersion;
    }

    /**
     * Null until set; the image is held only by reference, with no check on it.
     */
    public ConfigurationImageVO getReportsLogo() {
        return reportsLogo;
    }

    public void setReportsLogo(final ConfigurationImageVO reportsLogo) {
        this.reportsLogo = reportsLogo;
    }

}
