/*
 * Lists the columns an advertisement import reads, each constant carrying the header text that
 * getName returns. None overrides getPrefix, so every column here has a null prefix and is matched
 * by its plain name.
 */
package org.alnovel.model.system.imports;

/**
 * The columns of an import of advertisements
 */
public enum AdImportField implements ImportField {

    CATEGORIES("categories"),
    CREATION_DATE("creationDate"),
    DESCRIPTION("description"),
    IMAGES("images"),
    PRICE("price"),
    PROMOTIONAL_PERIOD_BEGIN("promotionalPeriodBegin"),
    PROMOTIONAL_PERIOD_END("promotionalPeriodEnd"),
    PROMOTIONAL_PRICE("promotionalPrice"),
    PUBLICATION_BEGIN("publicationBegin"),
    PUBLICATION_END("publicationEnd"),
    STATUS("status"),
    TITLE("title"),
    USER("user");

    private final String name;

    private AdImportField(final String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
