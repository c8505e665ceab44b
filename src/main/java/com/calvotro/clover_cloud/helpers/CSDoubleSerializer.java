/*
 * Gson adapter that reads Double values through BigDecimal and writes them back as BigDecimal
 * primitives.
 */
package com.calvotro.clover_cloud.helpers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class CSDoubleSerializer implements JsonSerializer<Double>, JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Double result;
        try {
            // JSON 12.50, or the string primitive "12.50", parses to BigDecimal 12.50 and returns
            // 12.5. Non-numeric text such as "abc" makes getAsDouble in the catch throw as well.
            result = json.getAsBigDecimal().doubleValue();
        } catch (Exception e) {
            if (json.getAsJsonPrimitive().isNumber()) {
                result = json.getAsDouble();
            } else {
                result = json.getAsDouble();
            }
        }


        return result;
    }

    @Override
    public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
        // valueOf goes through Double.toString, so 0.1 is written as 0.1 rather than as its full
        // binary expansion.
        BigDecimal value = BigDecimal.valueOf(src);
        return new JsonPrimitive(value);
    }
}
