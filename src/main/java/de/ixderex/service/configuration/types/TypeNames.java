/*
 * String constants naming each option type. The option classes return them from getTypeName, and
 * TypeFactory compares them against the type field of incoming messages, so a changed constant no
 * longer matches messages that use the old string.
 */
package de.ixderex.service.configuration.types;

/**
 * Short class to resolve type names
 * without constantly writing the complete Types name
 */
public class TypeNames {
	public static final String ENUMSTRING_OPT = "EnumStringOpt";
	public static final String PREDEFSTRING_OPT = "PredefinedStringOpt";
	public static final String DEFAULTSTRING_OPT = "DefaultStringOpt";
	public static final String INT_OPT = "DefaultIntOpt";
	public static final String LONG_OPT = "DefaultLongOpt";
	public static final String PORT_OPT = "PortOpt";
	public static final String BOOL_OPT = "DefaultBoolOpt";
	public static final String INTERVAL_OPT = "IntervalOpt";
	public static final String TEXTAREA_OPT = "TextAreaOpt";
	public static final String PASSWORD_OPT = "PasswordOpt";
	public static final String DBID_OPT = "DatabaseIDOpt";
}
