package com.gartara.jhome.utils.language;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a list from the views of a row (step indicators, digit boxes) so they can be walked by index.
 */
public class CollectionUtil {

    @SafeVarargs
    public static <T> List<T> list(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
