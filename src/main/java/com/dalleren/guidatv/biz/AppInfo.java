/*
 * Maps a country code to the app's display name and to its Play Store listing link. Both switches
 * cover the same seventeen codes and fall back to a generic value for any other code.
 * getCurrentCountry supplies the code and returns the fixed value "it".
 */
package com.dalleren.guidatv.biz;

public abstract class AppInfo {

    /**
     * Most codes produce the base name followed by the code in capitals, e.g. "uk" gives "Guida
     * TV+ UK". "fs" is the exception and maps to a Freesat label. An unknown code gives the base
     * name with no suffix.
     */
    public static String getAppName() {
        String country = getCurrentCountry();
        return switch (country) {
            case "it" -> "Guida TV+ IT";
            case "fr" -> "Guida TV+ FR";
            case "de" -> "Guida TV+ DE";
            case "br" -> "Guida TV+ BR";
            case "be" -> "Guida TV+ BE";
            case "ch" -> "Guida TV+ CH";
            case "uk" -> "Guida TV+ UK";
            case "es" -> "Guida TV+ ES";
            case "se" -> "Guida TV+ SE";
            case "fs" -> "Guida TV+ Freesat";
            case "dk" -> "Guida TV+ DK";
            case "fi" -> "Guida TV+ FI";
            case "nl" -> "Guida TV+ NL";
            case "at" -> "Guida TV+ AT";
            case "no" -> "Guida TV+ NO";
            case "pt" -> "Guida TV+ PT";
            case "pl" -> "Guida TV+ PL";
            default -> "Guida TV+";
        };
    }

    /**
     * The same address is returned whatever the country code.
     */
    public static String getSupportEmail() {
        return "support@tvguide.example";
    }

    /**
     * Each link points to a per-country package id formed as the base package plus "." and the
     * code, with a utm_source tag that matches the code. "it" uses the base package itself, and
     * "es" uses the suffix "es2". The default link is the base package with no tracking
     * parameters.
     */
    public static String getPlayStoreUrl() {
        String country = getCurrentCountry();
        return switch (country) {
            case "it" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideIT";
            case "fr" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.fr&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideFR";
            case "de" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.de&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideDE";
            case "br" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.br&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideBR";
            case "be" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.be&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideBE";
            case "ch" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.ch&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideCH";
            case "uk" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.uk&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideUK";
            case "es" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.es2&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideES2";
            case "se" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.se&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideSE";
            case "fs" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.fs&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideFS";
            case "dk" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.dk&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideDK";
            case "fi" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.fi&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideFI";
            case "nl" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.nl&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideNL";
            case "at" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.at&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideAT";
            case "no" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.no&utm_campaign=app&utm_medium=share_link&utm_source=TVGuideNO";
            case "pt" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.pt&utm_campaign=app&utm_medium=share_link&utm_source=TVGuidePT";
            case "pl" -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv.pl&utm_campaign=app&utm_medium=share_link&utm_source=TVGuidePL";
            default -> "https://play.google.com/store/apps/details?id=com.dalleren.guidatv";
        };
    }

    /**
     * The result must be lowercase, since both switches match their cases exactly and with case
     * sensitivity.
     */
    private static String getCurrentCountry() {
        return "it".toLowerCase();
    }
}
