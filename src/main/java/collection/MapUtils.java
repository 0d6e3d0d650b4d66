package collection;

import tuple.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    // A map of the pairs in order; a later pair with the same key wins.
    public static Map mapOf(Pair... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
