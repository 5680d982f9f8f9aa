// Stand-in for DataFixerUpper's com.mojang.serialization.JsonOps, reading gson trees.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Unlike DataFixerUpper's JsonOps, only reading is supported here, with no create methods and no
 * COMPRESSED instance.
 */
public final class JsonOps implements DynamicOps<JsonElement> {

    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {}

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        return input.isJsonPrimitive() && input.getAsJsonPrimitive().isString()
                ? DataResult.success(input.getAsString())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<MapLike<JsonElement>> getMap(JsonElement input) {
        if (!input.isJsonObject()) return DataResult.error(() -> "Not a JSON object: " + input);
        JsonObject object = input.getAsJsonObject();
        return DataResult.success(object::get);
    }
}
