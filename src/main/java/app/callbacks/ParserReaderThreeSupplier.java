/*
 * Each invoke passes the XmlPullParser and Rn fixed at construction to the static Rn.h and returns
 * its result.
 */
package app.callbacks;

import com.inmobi.media.Rn;

import org.xmlpull.v1.XmlPullParser;

public final class ParserReaderThreeSupplier implements functions.Supplier {
    public final XmlPullParser parser;
    public final Rn reader;
    public ParserReaderThreeSupplier(XmlPullParser parser, Rn reader) { this.parser = parser; this.reader = reader; }
    @Override public Object invoke() { return Rn.h(parser, reader); }
}
