/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.commons.key;

/** The last part of a parameter key, naming the parameter itself. */
public interface Token {
    String tokenName();

    boolean equalsName(String name);
}
