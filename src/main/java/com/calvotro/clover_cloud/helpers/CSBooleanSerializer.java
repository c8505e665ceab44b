/*
 * Gson adapter that reads a Boolean from either a number or a JSON boolean, and always writes it
 * back as 1 or 0.
 */
package com.calvotro.clover_cloud.helpers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CSBooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Boolean ret;
        try {
            // Only the value 1 gives true: 0 or 2 give false. A true or false literal makes
            // getAsInt throw and falls through to the boolean branch, and any other text, such as
            // "yes", gives false.
            ret = json.getAsInt() == 1;
        } catch (Exception e) {
            if (json.getAsJsonPrimitive().isBoolean()) {
                ret = json.getAsBoolean();
            } else {
                ret = Boolean.FALSE;
            }
        }
        return ret;
    }

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        // null is written as 0.
        return new JsonPrimitive(Boolean.TRUE.equals(src) ? 1 : 0);
    }
}
