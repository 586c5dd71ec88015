package app.widget;

/**
 * Base of the engine's adapters (SessionAdapter); its callers use no members of it.
 */
public class AdapterBase {
}
