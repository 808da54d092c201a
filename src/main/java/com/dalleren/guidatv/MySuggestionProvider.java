package com.dalleren.guidatv;

import android.content.SearchRecentSuggestionsProvider;

public class MySuggestionProvider extends SearchRecentSuggestionsProvider {
    /**
     * Must match the authority declared for this provider; query mode stores each suggestion as a
     * single line.
     */
    public final static String AUTHORITY = "com.dalleren.guidatv.MySuggestionProvider";
    public final static int MODE = DATABASE_MODE_QUERIES;

    public MySuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }

}
