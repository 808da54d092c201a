/*
 * Captures an XmlPullParser and an Rn when built and returns Rn.b for both when invoked, so the
 * call waits until invoke.
 */
package app.callbacks;

import com.inmobi.media.Rn;

import functions.Supplier;

import org.xmlpull.v1.XmlPullParser;

public final class XmlAttrReader implements Supplier {
    public final XmlPullParser parser;
    public final Rn holder;

    public XmlAttrReader(XmlPullParser parser, Rn holder) {
        this.parser = parser;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return Rn.b(this.parser, this.holder);
    }
}
