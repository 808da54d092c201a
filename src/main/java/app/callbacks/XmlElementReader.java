/*
 * Captures an XmlPullParser and an Rn when built and returns Rn.e for both when invoked, so the
 * call waits until invoke.
 */
package app.callbacks;

import com.inmobi.media.Rn;

import functions.Supplier;

import org.xmlpull.v1.XmlPullParser;

public final class XmlElementReader implements Supplier {
    public final XmlPullParser parser;
    public final Rn holder;

    public XmlElementReader(XmlPullParser parser, Rn holder) {
        this.parser = parser;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        return Rn.e(this.parser, this.holder);
    }
}
