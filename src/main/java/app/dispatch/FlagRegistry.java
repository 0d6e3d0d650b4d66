package app.dispatch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Every ServiceFlags instance registers itself here when it is made.
public final class FlagRegistry {
    public static final List<ServiceFlags> flags = new CopyOnWriteArrayList<>();
}
