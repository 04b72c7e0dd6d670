package com.fentetro.laio.data;

import java.io.Serializable;

/**
 * Base of the reply data classes; Serializable so the data can be passed in Intents.
 */
public class BaseData implements Serializable {
    /**
     * Kept fixed, so serialized instances still match the class after its fields change.
     */
    private static final long serialVersionUID = 1L;
}
