// Stand-in for Stripe's AccountRangeJsonParser: reads one account range (low and high card number,
// length and brand) from JSON; null when a field is missing.
package com.stripe.android.model.parsers;

import com.stripe.android.core.model.parsers.ModelJsonParser;

import org.json.JSONObject;

public final class AccountRangeJsonParser implements ModelJsonParser<JSONObject> {
    @Override
    public JSONObject parse(JSONObject json) {
        for (String field : new String[]{"account_range_low", "account_range_high", "pan_length", "brand"}) {
            if (!json.has(field)) return null;
        }
        return json;
    }
}
