// Stand-in for Brigadier (com.mojang.brigadier), which no registry here serves.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Walks the nodes word by word, literals before arguments, and runs the last node's command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S>> choices = roots;
        ArgumentBuilder<S> node = null;
        while (reader.canRead()) {
            if (node != null) {
                if (reader.peek() != ' ') {
                    throw reader.error("Expected whitespace to end one argument, but found trailing data");
                }
                reader.skip();
            }
            node = next(choices, reader, arguments);
            choices = node.children;
        }
        if (node == null || node.command == null) {
            throw reader.error("Unknown or incomplete command");
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S> next(List<ArgumentBuilder<S>> choices, StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        String rest = reader.getString().substring(reader.getCursor());
        for (ArgumentBuilder<S> child : choices) {
            if (child.type == null && (rest.equals(child.name) || rest.startsWith(child.name + " "))) {
                for (int i = 0; i < child.name.length(); i++) {
                    reader.skip();
                }
                return child;
            }
        }
        // Unlike Brigadier, which tries every argument child and keeps one that parses, this stub
        // takes the first argument child and lets its parse error end the command. It also checks
        // no node requirement.
        for (ArgumentBuilder<S> child : choices) {
            if (child.type != null) {
                arguments.put(child.name, child.type.parse(reader));
                return child;
            }
        }
        throw reader.error("Unknown or incomplete command");
    }
}
