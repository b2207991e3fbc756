package org.alnovel.impl.contentmanagement;

import java.util.Date;

import org.alnovel.entities.contentmanagement.BaseHelpContent;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentDTO;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentData;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentDataParams;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

/**
 * Local interface of the service of the static contents of configurations
 */
public interface StaticContentServiceLocal extends CRUDServiceLocal<BaseStaticContent, StaticContentDTO, StaticContentData, StaticContentDataParams> {

    /**
     * Returns the last modification date of the content, setting it to now when it has none
     */
    Date ensureLastModifiedDate(BaseStaticContent content);

    /**
     * Returns the content of a help, which is the original one unless it is customized
     */
    String getHelpOrOriginalContent(BaseHelpContent help);

    /**
     * Returns the original text, shipped with the application, of the help of the given nature
     */
    String readOriginalHelp(StaticContentNature nature);
}
