/*
 * Raised when reg exits with code 1 or its output has no recognized value type.
 */
package de.ixderex.tools.registry;

public class UnknownRegistryException extends RegistryException {
    public UnknownRegistryException() {
    }

    public UnknownRegistryException(String message) {
        super(message);
    }
}
