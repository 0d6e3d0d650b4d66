package common;

import android.content.Context;

import api.ApiClient;

import java.util.Set;

// A client asking for scopes; it requires sign-in when it asks for any.
public class ScopedClient extends BaseClient implements ApiClient {
    public final Set scopes;

    public ScopedClient(Context context, Set scopes) {
        super(context);
        this.scopes = scopes;
    }

    @Override
    public boolean requiresSignIn() {
        return !this.scopes.isEmpty();
    }
}
