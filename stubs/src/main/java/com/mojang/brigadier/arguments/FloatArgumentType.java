// Stand-in for Brigadier's FloatArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** A decimal number within [min, max]. */
public class FloatArgumentType implements ArgumentType<Float> {
    private final float min;
    private final float max;

    private FloatArgumentType(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static FloatArgumentType floatArg(float min, float max) { return new FloatArgumentType(min, max); }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        // Brigadier reads only digits, '.' and '-'; this stub reads the whole token up to a space
        // and also accepts a leading '+'.
        String token = reader.readToken();
        if (!token.matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)")) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Expected a number, found '" + token + "'", reader.getString(), start);
        }
        float value = Float.parseFloat(token);
        if (value < min || value > max) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Number must be between " + min + " and " + max + ", found " + token,
                    reader.getString(), start);
        }
        return value;
    }
}
