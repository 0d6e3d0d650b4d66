package store;

// Implemented by the caller's stores.
public interface Container {
    int getCount();
}
