// Stand-in for Brigadier (com.mojang.brigadier), which no registry here serves.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    /**
     * A "quoted string" or one unquoted word.
     */
    public static StringArgumentType string() {
        return new StringArgumentType(false);
    }

    /**
     * The rest of the line.
     */
    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public String parse(StringReader reader) throws CommandSyntaxException {
        return greedy ? reader.readRemaining() : reader.readString();
    }
}
