/*
 * Maps each ApiKey, compared by identity, to its ClientRunner in a concurrent map.
 */
package apimanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiManager {
    public final Map<ApiKey, ClientRunner> clients = new ConcurrentHashMap<>();
}
