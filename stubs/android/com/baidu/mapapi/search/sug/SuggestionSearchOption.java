// Stand-in for the search SDK, which no registry serves: a plain builder of a suggestion request.
package com.baidu.mapapi.search.sug;

/**
 * A suggestion request: the keyword and, optionally, the city to search in.
 */
public class SuggestionSearchOption {
    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
