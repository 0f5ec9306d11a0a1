/*
 * Base checked exception for registry failures, with or without a message.
 */
package de.ixderex.tools.registry;

public class RegistryException extends Exception {
    public RegistryException() {
    }

    public RegistryException(String message) {
        super(message);
    }
}
