// Stand-in for net.minecraft.commands.SharedSuggestionProvider: suggestion helpers that match the typed text (also after '_').
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

/**
 * Suggests the candidates that start with the typed lower-case text, either at their start or just
 * after an underscore.
 */
public interface SharedSuggestionProvider {
    static boolean m_82949_(String input, String candidate) { // matchesSubStr
        for (int i = 0; !candidate.startsWith(input, i); i++) {
            i = candidate.indexOf('_', i);
            if (i < 0) return false;
        }
        return true;
    }

    static CompletableFuture<Suggestions> m_82970_(Iterable<String> candidates, SuggestionsBuilder builder) { // suggest
        String remaining = builder.getRemainingLowerCase();
        for (String s : candidates) if (m_82949_(remaining, s.toLowerCase(Locale.ROOT))) builder.suggest(s);
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> m_82967_(String[] candidates, SuggestionsBuilder builder) { // suggest
        return m_82970_(Arrays.asList(candidates), builder);
    }
}
