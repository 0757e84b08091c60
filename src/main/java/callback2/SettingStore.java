package callback2;

/**
 * Settings handed to the signature exporter with its result callback; the exporter keeps it but
 * reads nothing from it.
 */
public class SettingStore {
}
