/*
 * Keeps a process-wide list of issued request tokens. generateToken creates and records a random
 * UUID, and removeToken consumes one. JsonParser.parseResponse uses this so each decrypted reply's
 * token is accepted only once.
 */
package app.dao;

import java.util.UUID;
import java.util.Vector;

public class TokenRegistry {
    private static volatile TokenRegistry instance;
    /**
     * Vector synchronizes each add and remove, so tokens can be issued and consumed from different
     * threads; remove takes out one matching entry at a time.
     */
    private Vector<String> tokens = new Vector<>();

    public static TokenRegistry getInstance() {
        // Double-checked locking on the volatile field creates exactly one instance, even when the
        // first calls race.
        if (instance == null) {
            synchronized (TokenRegistry.class) {
                if (instance == null) {
                    instance = new TokenRegistry();
                }
            }
        }
        return instance;
    }

    public void addToken(String token) {
        if (tokens != null) {
            tokens.add(token);
        }
    }

    public boolean removeToken(String token) {
        if (tokens == null) {
            return false;
        }
        return tokens.remove(token);
    }

    public String generateToken() {
        // UUID strings are 36 characters long, matching the 36-character prefix that JsonParser
        // strips.
        String token = UUID.randomUUID().toString();
        addToken(token);
        return token;
    }
}
