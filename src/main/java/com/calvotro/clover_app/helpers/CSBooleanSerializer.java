/*
 * Maps Boolean to and from JSON as the numbers 1 and 0 through Gson: true writes 1, while false or
 * null writes 0.
 */
package com.calvotro.clover_app.helpers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CSBooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override
    public JsonElement serialize(Boolean value, Type type, JsonSerializationContext context) {

        return new JsonPrimitive(Boolean.TRUE.equals(value) ? 1 : 0);
    }

    @Override
    public Boolean deserialize(JsonElement element, Type type, JsonDeserializationContext context)  {
        try {
            // Any value that reads as the integer 1 is true, e.g. 1 or "1", while 0 or 2 give
            // false. A JSON true makes getAsInt throw, so the catch reads it as a boolean; other
            // unparsable primitives give false.
            return element.getAsInt() == 1;
        } catch (Exception e) {
            if (element.getAsJsonPrimitive().isBoolean()) {
                return element.getAsBoolean();
            }
            return false;
        }

    }


}
