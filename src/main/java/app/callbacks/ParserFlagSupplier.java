/*
 * Each invoke passes the XmlPullParser, boolean and Rn fixed at construction to the three-argument
 * Rn.a and returns its result.
 */
package app.callbacks;

import com.inmobi.media.Rn;

import org.xmlpull.v1.XmlPullParser;

public final class ParserFlagSupplier implements functions.Supplier {
    public final XmlPullParser parser;
    public final boolean enabled;
    public final Rn reader;
    public ParserFlagSupplier(XmlPullParser parser, boolean enabled, Rn reader) { this.parser = parser; this.enabled = enabled; this.reader = reader; }
    @Override public Object invoke() { return Rn.a(parser, enabled, reader); }
}
