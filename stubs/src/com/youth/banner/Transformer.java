// Stand-in for youth Banner's page transformers (com.youth.banner, not served by any reachable registry); the stand-in Banner switches without animation.
package com.youth.banner;

public class Transformer {
    /**
     * Default is this class itself, not a page transformer as in youth Banner.
     */
    public static final Class<Transformer> Default = Transformer.class;
}
