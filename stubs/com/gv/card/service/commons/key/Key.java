/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.commons.key;

/**
 * A parameter key built from a filter, indexes and a token. name() is the name of the parameter's
 * value and info() the name of its description; keys built from the same parts give the same
 * strings.
 */
public final class Key {

    private final String path;

    Key(String path) {
        this.path = path;
    }

    public Key index(Index index, int number) {
        return new Key(path + "." + index.indexName() + "[" + number + "]");
    }

    public Key token(Token token) {
        return new Key(path + "." + token.tokenName());
    }

    public String name() {
        return path;
    }

    public String info() {
        return path + "#info";
    }

    @Override
    public String toString() {
        return path;
    }
}
