package org.alnovel.server.content.contentmanagement;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.alnovel.model.Submodules;
import org.alnovel.server.content.BaseContentController;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller for the texts which the browser client loads by sub-module
 */
@Controller
public class TranslationsController extends BaseContentController {

    /**
     * Returns the texts of the given sub-modules (MODULE.SUBMODULE), in the language of the session, as a JSON object by message
     * key. The client's other parameters (cacheKey, languageId, languageLastModified) only make the URL change with the texts.
     */
    @RequestMapping(path = "loadTranslations", method = RequestMethod.GET)
    @ResponseBody
    public Map<String, String> loadTranslations(@RequestParam("submodule") final List<String> submodules) {
        return internalTranslationMessageService.getBySubmodules(submodules.stream().map(Submodules::from).collect(Collectors.toSet()))
                .getTranslations();
    }
}
