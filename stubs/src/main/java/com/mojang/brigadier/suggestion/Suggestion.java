// Stand-in for com.mojang.brigadier.suggestion.Suggestion: one completion text replacing the input from start.
package com.mojang.brigadier.suggestion;

public record Suggestion(int start, String text) {
    public String getText() {
        return text;
    }

    /** The input with this suggestion applied. */
    public String apply(String input) {
        return input.substring(0, Math.min(start, input.length())) + text;
    }
}
