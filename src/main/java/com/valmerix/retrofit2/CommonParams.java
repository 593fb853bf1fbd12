/*
 * Builds the string map sent as request fields: Builder.put collects values by name, and build()
 * hands the builder to the constructor, which adds two fixed version entries.
 */
package com.valmerix.retrofit2;

import java.util.HashMap;

public class CommonParams {
    private final HashMap<String, String> map;

    /**
     * Keeps the builder's own map rather than a copy, so later puts on that builder also change
     * this object; the version entries replace any caller values stored under those names.
     */
    public CommonParams(Builder builder) {
        builder.map.put("ER_AppVersionName", "7.4.2_valmerix");
        builder.map.put("ER_AppVersion", "742");
        map = builder.map;
    }

    public final HashMap<String, String> getMap() {
        return map;
    }

    // Other names the callers use for the same map.
    public final HashMap<String, String> getParams() {
        return map;
    }

    public final HashMap<String, String> getParamsMap() {
        return map;
    }

    public final HashMap<String, String> toMap() {
        return map;
    }

    public final HashMap<String, String> asMap() {
        return map;
    }

    @Override
    public final String toString() {
        return map.toString();
    }


    public static class Builder {
        HashMap<String, String> map = new HashMap<>();

        public Builder() {

        }

        /**
         * A null value is skipped; otherwise the value is stored as String.valueOf(value), e.g.
         * put(5, "page") gives "5", replacing any earlier value under that name.
         */
        public final Builder put(Object value, String name) {
            if (value == null)
                return this;
            map.put(name, String.valueOf(value));
            return this;
        }

        // Another name the callers use for put; the value also comes first.
        public final void add(Object value, String name) {
            put(value, name);
        }

        public final CommonParams build() {
            return new CommonParams(this);
        }

    }


}
