/*
 * Captures an XmlPullParser, an Rn and a List when built, and on each invoke returns Rn.a for all
 * three; the List reference is stored as given, so later changes to it are seen.
 */
package app.callbacks;

import com.inmobi.media.Rn;

import functions.Supplier;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class XmlListThunk implements Supplier {
    public final XmlPullParser parser;
    public final Rn holder;
    public final List items;

    public XmlListThunk(XmlPullParser parser, Rn holder, List items) {
        this.parser = parser;
        this.holder = holder;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        return Rn.a(this.parser, this.holder, this.items);
    }
}
