package app.server;

import java.util.HashMap;

public final class HeaderMap extends HashMap<String, String> {

    public final ServerResponse owner;

    public HeaderMap(ServerResponse owner) {
        this.owner = owner;
    }

    // Keeps a lower-case copy of every header name in the owning response.
    @Override
    public final String put(String key, String value) {
        // A null key is mirrored as null; any other key is stored lower-cased there first.
        owner.headers.put(key == null ? key : key.toLowerCase(), value);
        return super.put(key, value);
    }

}
