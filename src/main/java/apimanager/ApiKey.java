package apimanager;

// Names one API; ApiManager keeps a ClientRunner per key.
public final class ApiKey {
    public final String name;

    public ApiKey(String name) {
        this.name = name;
    }
}
