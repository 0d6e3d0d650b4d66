/*
 * Declares one query: whether a client needs the user signed in.
 */
package api;

public interface ApiClient {
    boolean requiresSignIn();
}
