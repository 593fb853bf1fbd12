// Stand-in for Stripe's ModelJsonParser: turns a JSON answer into a model.
package com.stripe.android.core.model.parsers;

import org.json.JSONObject;

public interface ModelJsonParser<T> {
    T parse(JSONObject json);
}
