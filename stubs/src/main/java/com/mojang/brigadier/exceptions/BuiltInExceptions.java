// Stand-in for com.mojang.brigadier.exceptions.BuiltInExceptions: the parser's own errors, with Minecraft's English texts.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

/**
 * Brigadier keeps its built-in errors behind instance methods of BuiltInExceptionProvider, reached
 * through CommandSyntaxException.BUILT_IN_EXCEPTIONS, not in static fields like these.
 */
public final class BuiltInExceptions {
    public static final Dynamic2CommandExceptionType INTEGER_TOO_LOW = two("Integer must not be less than %2$s, found %1$s");
    public static final Dynamic2CommandExceptionType INTEGER_TOO_HIGH = two("Integer must not be more than %2$s, found %1$s");
    public static final Dynamic2CommandExceptionType DOUBLE_TOO_LOW = two("Double must not be less than %2$s, found %1$s");
    public static final Dynamic2CommandExceptionType DOUBLE_TOO_HIGH = two("Double must not be more than %2$s, found %1$s");
    public static final DynamicCommandExceptionType LITERAL_INCORRECT = one("Expected literal %s");
    public static final DynamicCommandExceptionType READER_INVALID_INT = one("Invalid integer '%s'");
    public static final SimpleCommandExceptionType READER_EXPECTED_INT = simple("Expected integer");
    public static final DynamicCommandExceptionType READER_INVALID_DOUBLE = one("Invalid double '%s'");
    public static final SimpleCommandExceptionType READER_EXPECTED_DOUBLE = simple("Expected double");
    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND = simple("Unknown or incomplete command, see below for error");
    public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT = simple("Incorrect argument for command");
    public static final SimpleCommandExceptionType DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR = simple("Expected whitespace to end one argument, but found trailing data");

    private static SimpleCommandExceptionType simple(String text) {
        return new SimpleCommandExceptionType(new LiteralMessage(text));
    }

    private static DynamicCommandExceptionType one(String format) {
        return new DynamicCommandExceptionType(a -> new LiteralMessage(String.format(format, a)));
    }

    private static Dynamic2CommandExceptionType two(String format) {
        return new Dynamic2CommandExceptionType((a, b) -> new LiteralMessage(String.format(format, a, b)));
    }
}
