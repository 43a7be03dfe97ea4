package providers;

import app.di.ChatComponent;
import app.di.SwitchingProvider;
import dagger.internal.Provider;

/** The unscoped providers of ChatComponent: each get() builds the binding of its id anew. */
public final class ProviderHelper {
    private ProviderHelper() {
    }

    public static <T> Provider<T> provider(ChatComponent component, int id) {
        return new SwitchingProvider<>(component, id);
    }
}
