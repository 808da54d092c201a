package com.dalleren.guidatv.biz;

import com.dalleren.guidatv.entities.Canale;

public abstract class ChannelLabelFormatter {

    /**
     * Null gives "". An lcn of 9999 uses the alternate unless it is also 9999, giving "". E.g. lcn
     * 5 and additional "505" gives "5, 505". getLcnAggiuntivi must not be null.
     */
    public static String formatChannelLabel(Canale channel) {
        String result = "";
        if (channel == null) {
            return "";
        }

        String numCanale = Integer.toString(channel.getLcn());

        if (numCanale.equals("9999")) {
            if (channel.getLcnAlternativo() != 9999) {
                result = Integer.toString(channel.getLcnAlternativo());
            }
        } else if (!channel.getLcnAggiuntivi().isEmpty()) {
            result = numCanale + ", " + channel.getLcnAggiuntivi();
        } else {
            result = numCanale;
        }

        return result;
    }
}
