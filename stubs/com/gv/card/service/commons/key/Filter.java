/* Stand-in for the card-service framework, the host that loads the feature; it cannot be had here. */
package com.gv.card.service.commons.key;

/** The filter part of a parameter key. */
public interface Filter {
    String filterName();
}
