package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Baidu map SDK's place search, reduced to cities. Nothing outside this machine is
 * asked: the cities it knows are the ones the location stand-in (com.baidu.location.LocationClient)
 * knows, its configured city (system property jiajia.location.city) and its default city 杭州市.
 * search(keyword) lists those whose name contains the keyword; an empty keyword lists them all.
 */
public final class CitySearch {

    /** LocationClient's fallback city, for when jiajia.location.city is unset. */
    private static final String DEFAULT_CITY = "杭州市";

    private CitySearch() {
    }

    public static List<String> search(String keyword) {
        Set<String> known = new LinkedHashSet<>();
        known.add(System.getProperty("jiajia.location.city", DEFAULT_CITY));
        known.add(DEFAULT_CITY);
        List<String> found = new ArrayList<>();
        for (String city : known) {
            if (keyword == null || city.contains(keyword.trim())) {
                found.add(city);
            }
        }
        return found;
    }
}
