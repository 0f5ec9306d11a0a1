/*
 * Holds a registry binary value as raw bytes. getValue decodes the array with the platform default
 * charset, and getBytes returns the array itself.
 */
package de.ixderex.tools.registry;

public class RegistryBinaryValue extends RegistryValue {

    protected byte[] data;

    public RegistryBinaryValue(String key, String name, String unparsedData) {
        super(key, name, 3);
        unparsedData.trim();
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String getValue() {
        return new String(data);
    }

    public Integer getInteger() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public byte[] getBytes() {
        return data;
    }
}
