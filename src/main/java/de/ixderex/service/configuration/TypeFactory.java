/*
 * Converts configuration options between their protobuf message form and the typed option classes.
 * getConfigurationValue reads the message's type string and builds the matching option with any
 * constraint data the message carries (enum list, interval bounds, maximum length). It then pushes
 * the transported value through that option's setter, so the option's own validation decides
 * whether the value sticks. getTypeMessage goes the other way and attaches those constraint
 * sub-messages to a builder the caller supplies. The class holds no state, and every method is
 * static.
 */
package de.ixderex.service.configuration;

import de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto;
import de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto;
import de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto;
import de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto;
import de.ixderex.service.configuration.types.BoolOpt;
import de.ixderex.service.configuration.types.DatabaseIDOpt;
import de.ixderex.service.configuration.types.EnumStringOpt;
import de.ixderex.service.configuration.types.IntOpt;
import de.ixderex.service.configuration.types.IntervalOpt;
import de.ixderex.service.configuration.types.PasswordOpt;
import de.ixderex.service.configuration.types.PortOpt;
import de.ixderex.service.configuration.types.PredefinedStringOpt;
import de.ixderex.service.configuration.types.StringOpt;
import de.ixderex.service.configuration.types.TextAreaOpt;
import de.ixderex.service.configuration.types.TypeNames;

import java.util.List;

public class TypeFactory {
	/**
	 * Return an ConfigurationOption depending on the TypeMessages
	 * Option type
	 */
	public static ConfigurationOption getConfigurationValue(ConfigurationOptionMessageProto.ConfigurationOptionMessage optionMessage) {
		String typename = optionMessage.getType();
		String name = optionMessage.getName();

		// Type names are compared case-sensitively here, while getTypeMessage ignores case. A
		// message whose type differs only in case skips every branch and lands in the base-type
		// fallback.
		if(typename.equals(TypeNames.BOOL_OPT)) {
			BoolOpt value = new BoolOpt(optionMessage.getName());
			value.setValue(optionMessage.getBoolValue());
			return value;
		}

		else if(typename.equals(TypeNames.DEFAULTSTRING_OPT)) {
			StringOpt value = new StringOpt(name);
			value.setValue(optionMessage.getStringValue());
			return value;
		}

		else if(typename.equals(TypeNames.ENUMSTRING_OPT)) {
			// The option gets its list before setValue runs, because the setter accepts only a
			// case-insensitive match from that list. A rejected value leaves the option at its
			// empty-string default and prints a message instead of failing.
			List<String> valueList = optionMessage.getEnumType().getValueListList();
			EnumStringOpt value = new EnumStringOpt(name, valueList);
			value.setValue(optionMessage.getStringValue());
			return value;
		}

		else if(typename.equals(TypeNames.INTERVAL_OPT)) {
			// Bounds come from the interval sub-message. An out-of-range value keeps the
			// constructor's 0: for example, bounds 1..10 with an incoming value of 20 yield an
			// option holding 0.
			int lowerBound = optionMessage.getIntervalType().getLowerBound();
			int upperBound = optionMessage.getIntervalType().getUpperBound();
			IntervalOpt value = new IntervalOpt(name, lowerBound, upperBound);
			value.setValue(optionMessage.getIntValue());
			return value;
		}

		else if(typename.equals(TypeNames.INT_OPT)) {
			IntOpt value = new IntOpt(name);
			value.setValue(optionMessage.getIntValue());
			return value;
		}

		else if(typename.equals(TypeNames.PORT_OPT)) {
			// A message without an int value carries protobuf's default 0, which PortOpt rejects.
			// The option then keeps 0, and a message is printed.
			PortOpt value = new PortOpt(name);
			value.setValue(optionMessage.getIntValue());
			return value;
		}

		else if(typename.equals(TypeNames.PREDEFSTRING_OPT)) {
			// The length limit is set before the value so that setValue can reject strings longer
			// than it.
			int maxLength = optionMessage.getPredefinedType().getLength();
			PredefinedStringOpt value = new PredefinedStringOpt(name, maxLength);
			value.setValue(optionMessage.getStringValue());
			return value;
		}
		
		else if(typename.equals(TypeNames.TEXTAREA_OPT)) {
			// These three types receive the string value as a constructor argument, with no
			// separate setValue call.
			TextAreaOpt value = new TextAreaOpt(optionMessage.getStringValue(), name);
			return value;
		}

		else if(typename.equals(TypeNames.PASSWORD_OPT)) {
			PasswordOpt value = new PasswordOpt(optionMessage.getStringValue(), name);
			return value;
		}
		
		else if(typename.equals(TypeNames.DBID_OPT)) {
			DatabaseIDOpt value = new DatabaseIDOpt(optionMessage.getStringValue(), name);
			return value;
		}
		
		else {
			// Unknown type name: fall back to the base type
			switch(optionMessage.getBaseType()) {
			// DefaultLongOpt has no branch above, so its messages also reach this base-type
			// switch.
			case BOOLOPT:
				BoolOpt baseValueBool = new BoolOpt(name);
				baseValueBool.setValue(optionMessage.getBoolValue());
				return baseValueBool;

		
			case INTOPT:
				IntOpt baseValueInt = new IntOpt(name);
				baseValueInt.setValue(optionMessage.getIntValue());
				return baseValueInt;
			
			case STRINGOPT:
				StringOpt baseValueString = new StringOpt(name);
				baseValueString.setValue(optionMessage.getStringValue());
				return baseValueString;
			}
		}
		// This is reached when the type name is unknown and the base type matches none of the
		// three cases, so callers must handle a null result.
		return null;
	}

	/**
	 * Returns the message with its special needs,
	 * e.g. an ValueListMessage etc.
	 */
	public static ConfigurationOptionMessageProto.ConfigurationOptionMessage.Builder getTypeMessage(ConfigurationOption option, ConfigurationOptionMessageProto.ConfigurationOptionMessage.Builder optionMsg) {
		// Only these three types carry extra constraint data; for any other type the builder is
		// returned untouched. Each cast assumes the option's class matches its type name,
		// otherwise it throws ClassCastException.
		if(option.getTypeName().equalsIgnoreCase(TypeNames.ENUMSTRING_OPT)) {
			EnumStringOpt enumOpt = (EnumStringOpt) option;
			EnumTypeProto.EnumType.Builder enumType = EnumTypeProto.EnumType.newBuilder();
			enumType.addAllValueList(enumOpt.getValueList());
			optionMsg.setEnumType(enumType.build());
		}

		else if(option.getTypeName().equalsIgnoreCase(TypeNames.INTERVAL_OPT)) {
			IntervalOpt intervalOpt = (IntervalOpt) option;
			IntervalTypeProto.IntervalType.Builder intervalType = IntervalTypeProto.IntervalType.newBuilder();
			intervalType.setLowerBound(intervalOpt.getLowerBound());
			intervalType.setUpperBound(intervalOpt.getUpperBound());
			optionMsg.setIntervalType(intervalType.build());
		}

		else if(option.getTypeName().equalsIgnoreCase(TypeNames.PREDEFSTRING_OPT)) {
			PredefinedStringOpt predefOpt = (PredefinedStringOpt) option;
			PredefinedTypeProto.PredefinedType.Builder predefType = PredefinedTypeProto.PredefinedType.newBuilder();
			predefType.setLength(predefOpt.getMaxLength());
			optionMsg.setPredefinedType(predefType.build());
		}
		// The same builder instance is returned, mutated in place, so calls can be chained.
		return optionMsg;
	}

	/**
	 * Tests the option against the value interfaces in the order integer, string, boolean and
	 * renders the match as text. For example, an integer option holding 8080 gives "8080". An
	 * option implementing none of these gives the empty string, and a string option with a null
	 * value gives null.
	 */
	public static String getTextValue(ConfigurationOption option) {
		String value = "";

		if(option instanceof ConfigurationInteger) {
			ConfigurationInteger intValue = (ConfigurationInteger) option;
			value = "" + intValue.getValue();
		}

		else if(option instanceof ConfigurationString) {
			ConfigurationString stringValue = (ConfigurationString) option;
			value =  stringValue.getValue();
		}

		else if(option instanceof ConfigurationBoolean) {
			ConfigurationBoolean boolValue = (ConfigurationBoolean) option;
			value = "" + boolValue.getValue();
		}

		return value;
	}

	public static String getType(ConfigurationOption value) {
		return value.getTypeName();
	}
}
