package org.alnovel.server.model.mobile;

import org.alnovel.model.contentmanagement.BaseGetVersionedDataParams;
import org.alnovel.model.contentmanagement.UIElementResultVO;

/**
 * Parameters to get the data of the mobile application for the logged user, with the help
 * contents it already holds
 */
public class GetMobileUserDataParams extends BaseGetVersionedDataParams {

    private static final long serialVersionUID = 1L;

    private UIElementResultVO mobileHelp;
    private UIElementResultVO posHelp;

    public UIElementResultVO getMobileHelp() {
        return mobileHelp;
    }

    public void setMobileHelp(final UIElementResultVO mobileHelp) {
        this.mobileHelp = mobileHelp;
    }

    public UIElementResultVO getPosHelp() {
        return posHelp;
    }

    public void setPosHelp(final UIElementResultVO posHelp) {
        this.posHelp = posHelp;
    }
}
