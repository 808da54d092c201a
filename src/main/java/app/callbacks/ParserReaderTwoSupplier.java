/*
 * Each invoke passes the XmlPullParser and Rn fixed at construction to the static Rn.c and returns
 * its result.
 */
package app.callbacks;

import com.inmobi.media.Rn;

import org.xmlpull.v1.XmlPullParser;

public final class ParserReaderTwoSupplier implements functions.Supplier {
    public final XmlPullParser parser;
    public final Rn reader;
    public ParserReaderTwoSupplier(XmlPullParser parser, Rn reader) { this.parser = parser; this.reader = reader; }
    @Override public Object invoke() { return Rn.c(parser, reader); }
}
