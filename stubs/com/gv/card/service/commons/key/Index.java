/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.commons.key;

/** An indexed part of a parameter key; the key holds its number. */
public interface Index {
    String indexName();
}
