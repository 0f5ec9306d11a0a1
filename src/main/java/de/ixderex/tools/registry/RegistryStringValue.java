/*
 * Holds a string registry value. getInteger parses it as a decimal int or throws
 * NumberFormatException, and getBytes uses the platform default charset.
 */
package de.ixderex.tools.registry;

public class RegistryStringValue extends RegistryValue {
    protected String data;

    public RegistryStringValue(String key, String name, String data) {
        super(key, name, 1);
        this.data = data;
    }

    public String getValue() {
        return data;
    }

    public Integer getInteger() {
        return new Integer(Integer.parseInt(data));
    }

    public byte[] getBytes() {
        return data.getBytes();
    }
}
