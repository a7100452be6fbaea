package com.velleto.logistics.manager.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Wraps a map so that it can be put into a Bundle. The map itself must hold serializable values.
 */
public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public SerializableMap(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
