/*
 * Raised for recognized registry types without a value class: REG_MULTI_SZ, REG_EXPAND_SZ and
 * REG_NONE.
 */
package de.ixderex.tools.registry;

public class UnsupportedRegistryTypeException extends RegistryException {
    public UnsupportedRegistryTypeException() {
    }

    public UnsupportedRegistryTypeException(String message) {
        super(message);
    }
}
