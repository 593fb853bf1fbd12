package com.valmerix

import com.google.android.play.core.assetpacks.e0
import com.google.android.play.core.assetpacks.g0
import com.google.android.play.core.assetpacks.h0
import com.stripe.android.cards.Bin
import com.stripe.android.core.model.parsers.ModelJsonParser
import com.stripe.android.model.CardMetadata
import com.stripe.android.model.parsers.AccountRangeJsonParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds either an asset pack state with a list of pack names, or a card BIN with its account range parser.
 */
class CardMetadataParser(
    private val first: Any?,
    private val second: Any?
) : g0, ModelJsonParser<CardMetadata> {

    /**
     * In BIN mode, second is the AccountRangeJsonParser that parse() relies on.
     */
    constructor(bin: Bin) : this(bin, AccountRangeJsonParser())

    // Keeps, for each requested pack name, the entry with the highest version
    @Suppress("UNCHECKED_CAST")
    override fun a(): Any {
        val packState = first as h0
        val newestPacks = HashMap<String, e0>()
        for (pack in packState.c.values as Collection<e0>) {
            val packName = pack.c.a
            // Packs whose name is not in second are skipped, so an empty list yields an empty map.
            if ((second as List<*>).contains(packName)) {
                val current = newestPacks[packName]
                // A name with no stored entry counts as version -1, so any pack with version 0 or
                // more is taken first. On a tie, the entry already stored stays.
                if ((current?.a ?: -1) < pack.a) {
                    newestPacks[packName] = pack
                }
            }
        }
        return newestPacks
    }

    override fun parse(json: JSONObject): CardMetadata {
        // A missing "data" array gives CardMetadata with no account ranges instead of an error.
        val dataArray = json.optJSONArray("data") ?: JSONArray()

        // Entries that the range parser returns null for are dropped. getJSONObject throws if an
        // element is not an object.
        val accountRanges = (0 until dataArray.length())
            .mapNotNull { index ->
                val dataObject = dataArray.getJSONObject(index)
                (second as AccountRangeJsonParser).parse(dataObject)
            }

        return CardMetadata(
            first as Bin,
            accountRanges
        )
    }
}
