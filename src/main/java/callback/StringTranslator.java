package callback;

/**
 * Marks the health screens whose texts come from the app's string resources.
 */
public interface StringTranslator {
}
