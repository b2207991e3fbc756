package org.alnovel.model.system.languages;

/**
 * The languages whose translations are shipped. Each constant is named after its locale, as in PT_BR.
 */
public enum BuiltinLanguage {

    DE("german"),
    EN("english"),
    ES("spanish"),
    FR("french"),
    IT("italian"),
    NL("dutch"),
    PT_BR("brazilian");

    private final String elasticsearchAnalyzer;

    private BuiltinLanguage(final String elasticsearchAnalyzer) {
        this.elasticsearchAnalyzer = elasticsearchAnalyzer;
    }

    /**
     * Returns the name of the text analyzer that the search engine uses for this language
     */
    public String getElasticsearchAnalyzer() {
        return elasticsearchAnalyzer;
    }

    /**
     * Returns the ISO 639 code of the language, as in pt
     */
    public String getIsoLanguage() {
        final String name = name();
        final int pos = name.indexOf('_');
        return (pos < 0 ? name : name.substring(0, pos)).toLowerCase();
    }

    /**
     * Returns the locale name with the given separator between the language and the country, as in pt-BR
     */
    public String getLocale(final char separator) {
        final String name = name();
        final int pos = name.indexOf('_');
        return pos < 0 ? getIsoLanguage() : getIsoLanguage() + separator + name.substring(pos + 1);
    }
}
