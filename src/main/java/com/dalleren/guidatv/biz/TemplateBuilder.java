/*
 * Builds a string by substituting bound values into {key} placeholders. Values are applied in the
 * order their keys were first bound; rebinding a key replaces its value but keeps its place.
 */
package com.dalleren.guidatv.biz;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * TemplateBuilder renderizza una stringa di template sostituendo i placeholder {key}
 * con i valori associati.
 */
public class TemplateBuilder {

    private final String template;
    private final Map values = new LinkedHashMap();

    private TemplateBuilder(String template) {
        this.template = template;
    }

    public static TemplateBuilder of(String template) {
        return new TemplateBuilder(template);
    }

    public TemplateBuilder bind(String key, Object value) {
        // The key is stored as a regular expression with only the braces escaped, so a key should
        // hold no other regex metacharacters.
        values.put("\\{" + key + "\\}", value);
        return this;
    }


    public String render() {
        String result = template;
        for (Object item : values.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            // quoteReplacement makes $ and \ in a value appear literally: of("A {n}").bind("n",
            // "$5") renders "A $5". A null value throws NullPointerException.
            result = result.replaceAll((String) entry.getKey(), Matcher.quoteReplacement(entry.getValue().toString()));
        }
        return result;
    }
}
