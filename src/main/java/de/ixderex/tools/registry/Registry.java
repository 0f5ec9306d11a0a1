/*
 * Reads and writes Windows registry values by running the reg command-line tool and parsing its
 * text output into RegistryValue subclasses. Each method builds a command string and starts the
 * process. It drains the process's standard output on a StreamReader thread, waits for the exit
 * code, and joins the reader before using the collected text. Query output is sorted by the
 * registry type token it contains. String, DWORD and binary data become value objects, and other
 * named types or unrecognized output raise RegistryException subclasses.
 */
package de.ixderex.tools.registry;

import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Vector;

import org.apache.log4j.Logger;

public class Registry {
    private static Logger log = Logger.getLogger(Registry.class);

    private static final String REG_QUERY = "reg query";
    private static final String REG_ADD = "reg add";
    /**
     * Type tokens are matched as substrings of the output. REG_SZ does not occur inside
     * REG_MULTI_SZ or REG_EXPAND_SZ, so testing it first does not misclassify those types.
     */
    private static final String REG_STR_TOKEN = "REG_SZ";
    private static final String REG_MULTI_SZ_TOKEN = "REG_MULTI_SZ";
    private static final String REG_EXPAND_SZ_TOKEN = "REG_EXPAND_SZ";
    private static final String REG_DWORD_TOKEN = "REG_DWORD";
    private static final String REG_BINARY_TOKEN = "REG_BINARY";
    private static final String REG_NONE_TOKEN = "REG_NONE";

    /**
     * The value text is everything after the first occurrence of the matched type token, trimmed.
     * An output line like '    Path    REG_SZ    C:\tmp' gives 'C:\tmp'.
     */
    public static RegistryValue queryValue(String key, String name) throws Exception {
        RegistryValue regValue = null;
        String cmd = REG_QUERY + " \"" + key + "\" /v \"" + name + "\"";
        String logText = "Execute: " + cmd;
        Process process = Runtime.getRuntime().exec(cmd);
        // The reader starts before waitFor so the output is consumed while the child runs; a child
        // writing into a full, unread pipe can stall, and waitFor would not return.
        StreamReader reader = new StreamReader(process.getInputStream());
        reader.start();

        //Waits to Terminate
        int exitCode = process.waitFor();
        // Joining after waitFor ensures the reader has finished before its text is taken.
        reader.join();
        String result = reader.getResult();

        // Only exit code 1 counts as failure here; any other code goes on to output parsing.
        if (exitCode == 1) {
            throw new UnknownRegistryException("REG.EXE failed. Exitcode=" + exitCode);
        } else if (result.indexOf(REG_STR_TOKEN) != -1) {
            String r = result.substring(result.indexOf(REG_STR_TOKEN)
                    + REG_STR_TOKEN.length()).trim();
            regValue = new RegistryStringValue(key, name, r);
        } else if (result.indexOf(REG_DWORD_TOKEN) != -1) {
            String valueString = result.substring(result.indexOf(REG_DWORD_TOKEN)
                    + REG_DWORD_TOKEN.length()).trim();
            regValue = new RegistryIntegerValue(key, name, valueString);
        } else if (result.indexOf(REG_MULTI_SZ_TOKEN) != -1) {
            throw new UnsupportedRegistryTypeException("Unsupported data type " + REG_MULTI_SZ_TOKEN);
        } else if (result.indexOf(REG_EXPAND_SZ_TOKEN) != -1) {
            throw new UnsupportedRegistryTypeException("Unsupported data type " + REG_EXPAND_SZ_TOKEN);
        } else if (result.indexOf(REG_BINARY_TOKEN) != -1) {
            String valueString = result.substring(result.indexOf(REG_BINARY_TOKEN)
                    + REG_BINARY_TOKEN.length()).trim();
            regValue = new RegistryBinaryValue(key, name, valueString);
        } else if (result.indexOf(REG_NONE_TOKEN) != -1) {
            throw new UnsupportedRegistryTypeException("Unsupported data type " + REG_NONE_TOKEN);
        } else {
            throw new UnknownRegistryException();
        }

        return regValue;
    }

    /**
     * Returns def as a RegistryStringValue, whatever the stored type, only when the query ends in
     * UnknownRegistryException (exit code 1 or no known type token);
     * UnsupportedRegistryTypeException and other exceptions still propagate.
     */
    public static RegistryValue queryValue(String key, String name, String def) throws Exception {
        RegistryValue regValue = null;
        try {
            regValue = queryValue(key, name);
        } catch (UnknownRegistryException ex) {
            regValue = new RegistryStringValue(key, name, def);
        }
        return regValue;
    }

    /**
     * Lists the values directly under key by running reg query without /v and classifying each
     * output line on its own. The exit code is checked before any output is parsed.
     */
    public static Vector<RegistryValue> enumValue(String key) throws Exception {
        String cmd = REG_QUERY + " \"" + key + "\"";
        String logText = "Execute: " + cmd;
        Process process = Runtime.getRuntime().exec(cmd);
        StreamReader reader = new StreamReader(process.getInputStream());
        reader.start();

        //Waits to Terminate
        int exitCode = process.waitFor();
        reader.join();

        if (exitCode == 1) {
            throw new UnknownRegistryException("REG.EXE failed. Exitcode=" + exitCode);
        }

        String result = reader.getResult();
        StringReader sr = new StringReader(result);
        LineNumberReader lnr = new LineNumberReader(sr);
        String line;

        RegistryValue regValue;
        Vector<RegistryValue> values = new Vector<RegistryValue>();
        while ((line = lnr.readLine()) != null) {
            // Fields are split on exactly four spaces, so a value line gives an empty leading
            // field, then the name, type and data. Lines with three or fewer fields are skipped,
            // such as the key header, blank lines, or a value with empty data, since split drops
            // trailing empty strings.
            String[] token = line.split("    ");
            if (token.length > 3) {
                String name = token[1];
                String type = token[2];
                String value = token[3];
                if (type.indexOf(REG_STR_TOKEN) != -1) {
                    regValue = new RegistryStringValue(key, name, value);
                } else if (type.indexOf(REG_DWORD_TOKEN) != -1) {
                    regValue = new RegistryIntegerValue(key, name, value);
                } else if (type.indexOf(REG_MULTI_SZ_TOKEN) != -1) {
                    // One value of an unsupported or unknown type aborts the whole enumeration,
                    // and no partial list is returned.
                    throw new UnsupportedRegistryTypeException("Unsupported data type " + REG_MULTI_SZ_TOKEN);
                } else if (type.indexOf(REG_EXPAND_SZ_TOKEN) != -1) {
                    throw new UnsupportedRegistryTypeException("Unsupported data type " + REG_EXPAND_SZ_TOKEN);
                } else if (type.indexOf(REG_BINARY_TOKEN) != -1) {
                    regValue = new RegistryBinaryValue(key, name, value);
                } else if (type.indexOf(REG_NONE_TOKEN) != -1) {
                    throw new UnsupportedRegistryTypeException("Unsupported data type " + REG_NONE_TOKEN);
                } else {
                    throw new UnknownRegistryException();
                }
                values.add(regValue);
            }
        }

        return values;
    }

    /**
     * Writes a REG_SZ value with /f, so an existing value is overwritten without a prompt. Returns
     * false instead of throwing on a nonzero exit code or any exception.
     */
    public static boolean addValue(String key, String name, String value) throws Exception {
        try {
            String cmd = REG_ADD + " \"" + key + "\" /v \""
                    + name + "\" /t " + REG_STR_TOKEN + " /d \""
                    + value + "\" /f";
            Process process = Runtime.getRuntime().exec(cmd);
            StreamReader reader = new StreamReader(process.getInputStream());
            reader.start();
            int exitCode = process.waitFor();
            reader.join();
            String result = reader.getResult();
            if (exitCode != 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean addValue(String key, String name, int value) throws Exception {
        try {
            // Integer.toHexString gives the two's-complement form, so -1 is written as 0xffffffff
            // and reads back through RegistryIntegerValue as -1.
            String cmd = REG_ADD + " \"" + key + "\" /v \""
                    + name + "\" /t " + REG_DWORD_TOKEN + " /d 0x"
                    + Integer.toHexString(value) + " /f";
            Process process = Runtime.getRuntime().exec(cmd);
            StreamReader reader = new StreamReader(process.getInputStream());
            reader.start();
            int exitCode = process.waitFor();
            reader.join();
            String result = reader.getResult();
            if (exitCode != 0) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
