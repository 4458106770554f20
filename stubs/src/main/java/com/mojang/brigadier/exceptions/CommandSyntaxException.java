// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException: a command error with its message and the input position.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public static final int CONTEXT_AMOUNT = 10;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // This stub never records a stack trace and drops the type argument, unlike Brigadier,
        // which keeps the type and records traces unless ENABLE_COMMAND_STACK_TRACES is off.
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String context = getContext();
        return message.getString() + (context == null ? "" : " at position " + cursor + ": " + context);
    }

    public Message getRawMessage() {
        return message;
    }

    /** The up to ten characters before the error, then "<--[HERE]". */
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int c = Math.min(input.length(), cursor);
        return (c > CONTEXT_AMOUNT ? "..." : "") + input.substring(Math.max(0, c - CONTEXT_AMOUNT), c) + "<--[HERE]";
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }
}
