package com.dalleren.guidatv.biz;

import com.dalleren.guidatv.entities.Canale;

public abstract class ChannelLabelFormatter {

    /**
     * Null gives "". An lcn of 9999 uses the alternate unless it is also 9999, giving "". E.g. lcn
     * 5 and additional "505" gives "5, 505". getCategory must not be null.
     */
    public static String formatChannelLabel(Canale channel) {
        String result = "";
        if (channel == null) {
            return "";
        }

        String numCanale = Integer.toString(channel.getNumber());

        if (numCanale.equals("9999")) {
            if (channel.getOrder() != 9999) {
                result = Integer.toString(channel.getOrder());
            }
        } else if (!channel.getCategory().isEmpty()) {
            result = numCanale + ", " + channel.getCategory();
        } else {
            result = numCanale;
        }

        return result;
    }
}
