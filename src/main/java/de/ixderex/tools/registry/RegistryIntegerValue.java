/*
 * Holds a DWORD parsed from text like '0x10'. The two-character prefix is dropped and the rest is
 * read as hex, so '0xffffffff' becomes -1 after the int cast.
 */
package de.ixderex.tools.registry;

public class RegistryIntegerValue extends RegistryValue {
    protected Integer data;

    public RegistryIntegerValue(String key, String name, String unparsedData) {
        super(key, name, 4);
        data = new Integer((int) Long.parseLong(unparsedData.substring(2), 16));
    }

    public String getValue() {
        return Integer.toString(data.intValue());
    }

    public Integer getInteger() {
        return data;
    }

    public byte[] getBytes() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
