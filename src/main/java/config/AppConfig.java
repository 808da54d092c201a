/*
 * Holds the app's build-wide settings as mutable static fields and builds every server endpoint by
 * appending a fixed path to baseUrl. The getters read baseUrl on each call instead of keeping a
 * result. A test that reassigns baseUrl before the app starts therefore redirects every later
 * request, as the offline favourites test does with an unreachable port.
 */
package config;

/**
 * Build-time settings of the app. Every endpoint is built from {@link #baseUrl}, the address of
 * the programme-guide server; the start command and the tests point it at the local server.
 */
public class AppConfig {

    /** Extra logging and the debug-only paths. */
    public static boolean debug = false;
    /** A beta build: shows the stored location on the info screen. */
    public static boolean beta = false;
    /** Store the build is published on: 1 Play, 2 Amazon, 3 Samsung, 4 SlideMe, 5 none, 6 Huawei, 7/8/9 no rating. */
    public static int market = 1;
    /** Build flavour: 6 is the Huawei build. */
    public static int flavor = 1;
    /** This app's id in the remote "nolog" lists. */
    public static int appId = 1;
    /** Day tabs shown by the day pagers, today first. */
    public static int numDays = 7;

    /** Defaults of the settings that the preferences screen writes. */
    public static boolean nightModeDefault = false;
    /**
     * The detail tests show what this default does under Robolectric: with "wifi" the programme
     * header stays hidden, and after the setting is changed to "sempre" the server's image loads
     * into it.
     */
    public static String imagesDownloadDefault = "wifi";
    /**
     * While this holds, the Wikipedia button starts BrowserActivity. Once the preference is
     * written as false, the same tap sends an ACTION_VIEW intent with the URL as data instead.
     */
    public static boolean useInternalBrowserDefault = true;

    /** Key of the payload encoding shared with the server (AES-128, Base64 text). */
    public static String payloadKey = "guidatv-payload!";

    /** Address of the programme-guide server, ending in '/'. */
    public static String baseUrl = "http://localhost:8080/";

    public static String getApiUrl() { return baseUrl + "canali"; }
    public static String getGuideUrl() { return baseUrl + "palinsesto"; }
    public static String getProgrammiUrl() { return baseUrl + "programmi"; }
    public static String getGuidaUrl() { return baseUrl + "guida"; }
    public static String getCategorieUrl() { return baseUrl + "categorie"; }
    public static String getDettaglioUrl() { return baseUrl + "dettaglio"; }
    public static String getServerUrl() { return baseUrl + "cerca"; }
    public static String getInondaUrl() { return baseUrl + "inonda"; }
    public static String getAseguireUrl() { return baseUrl + "aseguire"; }
    public static String getProgrammaUrl() { return baseUrl + "programma"; }
    public static String getTimelineServiceUrl() { return baseUrl + "timeline"; }
    /**
     * Both logo bases end in '/', so a file name can be appended directly.
     */
    public static String getLogoBaseUrl() { return baseUrl + "loghi/"; }
    public static String getNightLogoBaseUrl() { return baseUrl + "loghi_notte/"; }
}
