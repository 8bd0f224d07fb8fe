// Stand-in for Brigadier (com.mojang.brigadier), which no registry here serves.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * A cursor over one command line.
 */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    public String readRemaining() {
        String rest = string.substring(cursor);
        cursor = string.length();
        return rest;
    }

    /**
     * Reads a "quoted string" (with \" and \\ escapes) or an unquoted word of 0-9 A-Z a-z _ - . +
     */
    public String readString() throws CommandSyntaxException {
        // Only double quotes open a quoted string here, and a backslash keeps whatever character
        // follows it. Brigadier also accepts single quotes and rejects any escape other than the
        // quote and the backslash.
        if (canRead() && peek() == '"') {
            skip();
            StringBuilder result = new StringBuilder();
            while (canRead()) {
                char c = string.charAt(cursor++);
                if (c == '"') {
                    return result.toString();
                }
                if (c == '\\' && canRead()) {
                    c = string.charAt(cursor++);
                }
                result.append(c);
            }
            throw error("Unclosed quoted string");
        }
        int start = cursor;
        while (canRead() && (Character.isLetterOrDigit(peek()) && peek() < 128 || "_-.+".indexOf(peek()) >= 0)) {
            skip();
        }
        return string.substring(start, cursor);
    }

    public CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message + " at position " + cursor + ": " + string.substring(0, cursor) + "<--[HERE]" + string.substring(cursor));
    }
}
