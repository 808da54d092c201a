/*
 * Supplier holding an XmlPullParser and an Rn owner; each invoke returns Rn.d of both, parser
 * first, and because the parser is shared, each call sees its current position.
 */
package app.callbacks;

import org.xmlpull.v1.XmlPullParser;

public final class RnParserSupplierB implements functions.Supplier {
    public final XmlPullParser parser;
    public final com.inmobi.media.Rn owner;

    public RnParserSupplierB(XmlPullParser parser, com.inmobi.media.Rn owner) {
        this.parser = parser;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return com.inmobi.media.Rn.d(this.parser, this.owner);
    }
}
