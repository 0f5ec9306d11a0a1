/*
 * Defines a protocol buffer message holding one named configuration value: a base-type tag, a type
 * string, a string, boolean or int value, and three nested message values, plus the descriptor
 * plumbing that lets the protobuf runtime reflect over it. Callers create instances through the
 * nested Builder, which mutates a single private message object and hands it out on build. Callers
 * can also decode bytes through the static parse methods, which all run a fresh Builder's
 * mergeFrom and then buildParsed. Each field carries a has-flag, and only flagged fields are
 * written by writeTo and counted by getSerializedSize. The outer class's static initializer must
 * run before any descriptor lookup, and static blocks in the message and enum classes touch the
 * outer class to force that order.
 */
package de.ixderex.monitoring.protocol.message.configuration;

/**
 * Holder class with no instances; its static state is the file descriptor plus the message's
 * descriptor and accessor table, all filled in by the static block at the bottom.
 */
public final class ConfigurationValueMessageProto {
  private ConfigurationValueMessageProto() {}
  /**
   * Adds nothing to the registry; the body is empty.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Message whose fields are private and written only by Builder, which reaches into them
   * directly.
   */
  public static final class ConfigurationValueMessage extends
      com.google.protobuf.GeneratedMessage {
    /**
     * Private, so instances come only from Builder.create, Builder.clear or the default instance
     * below.
     */
    private ConfigurationValueMessage() {}
    /**
     * Shared empty message with every has-flag false, so it serializes to nothing;
     * Builder.mergeFrom and the merge helpers compare against it by identity to skip work.
     */
    private static final ConfigurationValueMessage defaultInstance = new ConfigurationValueMessage();
    public static ConfigurationValueMessage getDefaultInstance() {
      return defaultInstance;
    }
    
    public ConfigurationValueMessage getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Reads the outer class's static field, which is null until the outer static initializer has
     * assigned it; the static blocks at the end of this class force that initializer first.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.internal_static_ConfigurationValueMessage_descriptor;
    }
    
    /**
     * Reflection table mapping the camel-case field names to the accessor methods, also assigned
     * by the outer static initializer.
     */
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.internal_static_ConfigurationValueMessage_fieldAccessorTable;
    }
    /**
     * Enum for field 2. Each constant carries its position in the descriptor (index) and its wire
     * number (value); here the two coincide, running 0 to 2.
     */
    public enum BaseType
        implements com.google.protobuf.ProtocolMessageEnum {
      BOOLOPT(0, 0),
      STRINGOPT(1, 1),
      INTOPT(2, 2),
      ;
      
      
      /**
       * Wire number written by writeTo and counted by getSerializedSize.
       */
      public final int getNumber() { return value; }
      
      /**
       * Any number other than 0, 1 or 2 yields null, which the stream parser turns into an unknown
       * field instead of failing.
       */
      public static BaseType valueOf(int value) {
        switch (value) {
          case 0: return BOOLOPT;
          case 1: return STRINGOPT;
          case 2: return INTOPT;
          default: return null;
        }
      }
      
      /**
       * Number-to-constant lookup for the runtime; it delegates to valueOf(int), so it also
       * returns null for unknown numbers.
       */
      public static com.google.protobuf.Internal.EnumLiteMap<BaseType>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static com.google.protobuf.Internal.EnumLiteMap<BaseType>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<BaseType>() {
              public BaseType findValueByNumber(int number) {
                return BaseType.valueOf(number);
              }
            };
      
      /**
       * Looks the constant up by its index, not by its wire number.
       */
      public final com.google.protobuf.Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      public final com.google.protobuf.Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      /**
       * The enum is the first (index 0) nested enum type of the message descriptor, so this
       * depends on the message descriptor having been assigned.
       */
      public static final com.google.protobuf.Descriptors.EnumDescriptor
          getDescriptor() {
        return de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.getDescriptor().getEnumTypes().get(0);
      }
      
      /**
       * Ordered by index so valueOf(descriptor) can pick a constant with desc.getIndex(); the
       * order must match the descriptor's value order.
       */
      private static final BaseType[] VALUES = {
        BOOLOPT, STRINGOPT, INTOPT, 
      };
      
      /**
       * Descriptors of any other enum type are rejected with IllegalArgumentException before
       * VALUES is indexed.
       */
      public static BaseType valueOf(
          com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new java.lang.IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
      }
      private final int index;
      private final int value;
      private BaseType(int index, int value) {
        this.index = index;
        this.value = value;
      }
      
      static {
        // Touching the outer descriptor forces the outer static initializer to run before this
        // enum's descriptor methods are used.
        de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.getDescriptor();
      }
    }
    
    /**
     * Field numbers serve as the first argument to the write and size calls and as the high bits
     * of the parse tags, e.g. field 1 as a string gives tag (1 << 3) | 2 = 10.
     */
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * True only after a setter or the parser assigned the field, even if the value equals the
     * default; this flag alone decides whether the field is written.
     */
    private boolean hasName;
    /**
     * Starts as the empty string, so getName on an unset message returns empty, never null.
     */
    private java.lang.String name_ = "";
    public boolean hasName() { return hasName; }
    public java.lang.String getName() { return name_; }
    
    public static final int BASETYPE_FIELD_NUMBER = 2;
    private boolean hasBaseType;
    /**
     * Defaults to BOOLOPT; only hasBaseType tells an explicit BOOLOPT apart from an unset field.
     */
    private de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.BaseType baseType_ = de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.BaseType.BOOLOPT;
    public boolean hasBaseType() { return hasBaseType; }
    public de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.BaseType getBaseType() { return baseType_; }
    
    public static final int TYPE_FIELD_NUMBER = 3;
    private boolean hasType;
    private java.lang.String type_ = "";
    public boolean hasType() { return hasType; }
    public java.lang.String getType() { return type_; }
    
    public static final int STRINGVALUE_FIELD_NUMBER = 4;
    private boolean hasStringValue;
    private java.lang.String stringValue_ = "";
    public boolean hasStringValue() { return hasStringValue; }
    public java.lang.String getStringValue() { return stringValue_; }
    
    public static final int BOOLVALUE_FIELD_NUMBER = 5;
    private boolean hasBoolValue;
    /**
     * Setting false explicitly still flags the field, so it is written.
     */
    private boolean boolValue_ = false;
    public boolean hasBoolValue() { return hasBoolValue; }
    public boolean getBoolValue() { return boolValue_; }
    
    public static final int INTVALUE_FIELD_NUMBER = 6;
    private boolean hasIntValue;
    /**
     * setIntValue(0) still makes hasIntValue true, so a zero is written.
     */
    private int intValue_ = 0;
    public boolean hasIntValue() { return hasIntValue; }
    public int getIntValue() { return intValue_; }
    
    public static final int ENUMTYPE_FIELD_NUMBER = 7;
    private boolean hasEnumType;
    /**
     * Nested messages default to their own shared default instances rather than null, so the
     * getters never return null.
     */
    private de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType enumType_ = de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType.getDefaultInstance();
    public boolean hasEnumType() { return hasEnumType; }
    public de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType getEnumType() { return enumType_; }
    
    public static final int INTERVALTYPE_FIELD_NUMBER = 8;
    private boolean hasIntervalType;
    private de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType intervalType_ = de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType.getDefaultInstance();
    public boolean hasIntervalType() { return hasIntervalType; }
    public de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType getIntervalType() { return intervalType_; }
    
    public static final int PREDEFINEDTYPE_FIELD_NUMBER = 9;
    private boolean hasPredefinedType;
    private de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType predefinedType_ = de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType.getDefaultInstance();
    public boolean hasPredefinedType() { return hasPredefinedType; }
    public de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType getPredefinedType() { return predefinedType_; }
    
    /**
     * Always true, so the uninitialized checks in build and buildParsed never throw for this
     * message.
     */
    public final boolean isInitialized() {
      return true;
    }
    
    /**
     * Emits flagged fields in ascending field number, then the unknown fields kept from parsing,
     * so a message parsed and written again keeps fields this class does not recognise.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (hasName()) {
        output.writeString(1, getName());
      }
      if (hasBaseType()) {
        // Only the enum's wire number goes out; enum numbers unknown at parse time sit in the
        // unknown fields instead and are re-emitted at the end.
        output.writeEnum(2, getBaseType().getNumber());
      }
      if (hasType()) {
        output.writeString(3, getType());
      }
      if (hasStringValue()) {
        output.writeString(4, getStringValue());
      }
      if (hasBoolValue()) {
        output.writeBool(5, getBoolValue());
      }
      if (hasIntValue()) {
        output.writeInt32(6, getIntValue());
      }
      if (hasEnumType()) {
        output.writeMessage(7, getEnumType());
      }
      if (hasIntervalType()) {
        output.writeMessage(8, getIntervalType());
      }
      if (hasPredefinedType()) {
        output.writeMessage(9, getPredefinedType());
      }
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 marks "not computed yet"; any real size is zero or more.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Computes once and caches. With only name set to "ab", computeStringSize gives 1 tag byte + 1
     * length byte + 2 data bytes = 4, and a true boolValue adds 2 more for 6. A negative intValue
     * costs 11 bytes, because int32 negatives are encoded as ten-byte varints plus the tag.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasName()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getName());
      }
      if (hasBaseType()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(2, getBaseType().getNumber());
      }
      if (hasType()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getType());
      }
      if (hasStringValue()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getStringValue());
      }
      if (hasBoolValue()) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(5, getBoolValue());
      }
      if (hasIntValue()) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(6, getIntValue());
      }
      if (hasEnumType()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, getEnumType());
      }
      if (hasIntervalType()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(8, getIntervalType());
      }
      if (hasPredefinedType()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(9, getPredefinedType());
      }
      // Unknown fields count too, matching what writeTo appends.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Every parse overload follows this path: a fresh Builder merges the input, then buildParsed
     * hands out the message; malformed input surfaces as InvalidProtocolBufferException from the
     * merge.
     */
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    /**
     * The registry is passed through to mergeFrom and on to the nested message reads.
     */
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    /**
     * The stream is read to its end, and all remaining input is taken as one message.
     */
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can
     * share one stream.
     */
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeDelimitedFrom(input).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeDelimitedFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    /**
     * Each call pairs a new builder with its own fresh, empty message.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the fields flagged in the prototype plus its unknown fields. The nested message
     * objects are stored by reference, because the new builder's slots start unset.
     */
    public static Builder newBuilder(de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Lets a built message be varied by copying it into a new builder; the message itself is left
     * unchanged.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Mutates one private message object in place; buildPartial hands that object out and nulls
     * the reference, so each builder yields at most one message.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> {
      /**
       * Null once built. From then on clear throws IllegalStateException, and the getters and
       * setters throw NullPointerException on the null reference.
       */
      private de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage result;
      
      // Construct using ConfigurationValueMessageProto.ConfigurationValueMessage.newBuilder()
      private Builder() {}
      
      /**
       * Only path that gives a builder its message; the private constructor leaves result null.
       */
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage();
        return builder;
      }
      
      /**
       * Gives the base class direct access to the message under construction, without the
       * build-once check.
       */
      protected de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage internalGetResult() {
        return result;
      }
      
      /**
       * Swaps in a new empty message instead of resetting fields one by one; a message already
       * handed out is unaffected.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage();
        return this;
      }
      
      /**
       * Copies the current flagged fields into a fresh builder; afterwards the two builders change
       * independently, though nested message objects are shared between them.
       */
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.getDescriptor();
      }
      
      public de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage getDefaultInstanceForType() {
        return de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.getDefaultInstance();
      }
      
      /**
       * Delegates to the message, which always reports true.
       */
      public boolean isInitialized() {
        return result.isInitialized();
      }
      /**
       * When result is null the check is skipped, so buildPartial throws its IllegalStateException
       * instead.
       */
      public de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      /**
       * Used by the parse methods; an uninitialized error would be converted to
       * InvalidProtocolBufferException so parse callers see one checked type.
       */
      private de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      /**
       * Clearing result is what stops later setters from changing a message already returned.
       */
      public de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage returnMe = result;
        result = null;
        return returnMe;
      }
      
      /**
       * Fast path for the same type; any other message goes through the base class's
       * descriptor-driven merge.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage) {
          return mergeFrom((de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Scalars and strings set in other overwrite this builder's values, and nested messages set
       * in other are merged via the merge helpers. Fields unset in other leave this builder alone.
       * Merging the default instance would change nothing, so it returns at once.
       */
      public Builder mergeFrom(de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage other) {
        if (other == de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.getDefaultInstance()) return this;
        if (other.hasName()) {
          setName(other.getName());
        }
        if (other.hasBaseType()) {
          setBaseType(other.getBaseType());
        }
        if (other.hasType()) {
          setType(other.getType());
        }
        if (other.hasStringValue()) {
          setStringValue(other.getStringValue());
        }
        if (other.hasBoolValue()) {
          setBoolValue(other.getBoolValue());
        }
        if (other.hasIntValue()) {
          setIntValue(other.getIntValue());
        }
        if (other.hasEnumType()) {
          mergeEnumType(other.getEnumType());
        }
        if (other.hasIntervalType()) {
          mergeIntervalType(other.getIntervalType());
        }
        if (other.hasPredefinedType()) {
          mergePredefinedType(other.getPredefinedType());
        }
        // Unknown fields from both sides are combined, not replaced.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Reads tags until the input is exhausted or an end-group tag appears. Each tag is (field
       * number << 3) | wire type, e.g. 16 = 2 << 3 | 0 for the varint baseType and 58 = 7 << 3 | 2
       * for the length-delimited enumType. A scalar seen twice keeps its last value, while nested
       * messages seen twice merge.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Starts from the unknown fields already present so parsing into a partly filled builder
        // keeps them; the set is stored back on both return paths.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input is exhausted.
            case 0:
              this.setUnknownFields(unknownFields.build());
              return this;
            default: {
              // Unrecognised tags, including a known field number with an unexpected wire type,
              // are stored as unknown fields; a false return marks an end-group tag, which ends
              // this message.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                return this;
              }
              break;
            }
            case 10: {
              setName(input.readString());
              break;
            }
            case 16: {
              // An enum number outside 0 to 2, say 7, is kept as unknown varint field 2, and
              // hasBaseType is left as it was.
              int rawValue = input.readEnum();
              de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.BaseType value = de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.BaseType.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(2, rawValue);
              } else {
                setBaseType(value);
              }
              break;
            }
            case 26: {
              setType(input.readString());
              break;
            }
            case 34: {
              setStringValue(input.readString());
              break;
            }
            case 40: {
              setBoolValue(input.readBool());
              break;
            }
            // Tag 48 = 6 << 3 | 0; readInt32 keeps the varint's low 32 bits, so a ten-byte
            // negative encoding comes back as the negative int.
            case 48: {
              setIntValue(input.readInt32());
              break;
            }
            // If enumType is already set, the sub-builder starts from it so a repeated occurrence
            // merges into the earlier value; buildPartial skips the sub-message's initialization
            // check.
            case 58: {
              de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType.Builder subBuilder = de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType.newBuilder();
              if (hasEnumType()) {
                subBuilder.mergeFrom(getEnumType());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setEnumType(subBuilder.buildPartial());
              break;
            }
            // Same merge-on-repeat handling for field 8, tag 66 = 8 << 3 | 2.
            case 66: {
              de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType.Builder subBuilder = de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType.newBuilder();
              if (hasIntervalType()) {
                subBuilder.mergeFrom(getIntervalType());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setIntervalType(subBuilder.buildPartial());
              break;
            }
            // Same handling for field 9, tag 74 = 9 << 3 | 2.
            case 74: {
              de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType.Builder subBuilder = de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType.newBuilder();
              if (hasPredefinedType()) {
                subBuilder.mergeFrom(getPredefinedType());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setPredefinedType(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      
      /**
       * Builder getters read through to the message under construction.
       */
      public boolean hasName() {
        return result.hasName();
      }
      public java.lang.String getName() {
        return result.getName();
      }
      /**
       * Null is rejected before the flag is touched, so a failed call leaves the field as it was.
       */
      public Builder setName(java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasName = true;
        result.name_ = value;
        return this;
      }
      /**
       * Restores the default instance's value, the empty string, and drops the flag so writeTo
       * skips the field.
       */
      public Builder clearName() {
        result.hasName = false;
        result.name_ = de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.getDefaultInstance().getName();
        return this;
      }
      
      public boolean hasBaseType() {
        return result.hasBaseType();
      }
      public de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.BaseType getBaseType() {
        return result.getBaseType();
      }
      public Builder setBaseType(de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.BaseType value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasBaseType = true;
        result.baseType_ = value;
        return this;
      }
      /**
       * Resets to BOOLOPT, the value the field starts with.
       */
      public Builder clearBaseType() {
        result.hasBaseType = false;
        result.baseType_ = de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.BaseType.BOOLOPT;
        return this;
      }
      
      public boolean hasType() {
        return result.hasType();
      }
      public java.lang.String getType() {
        return result.getType();
      }
      public Builder setType(java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasType = true;
        result.type_ = value;
        return this;
      }
      public Builder clearType() {
        result.hasType = false;
        result.type_ = de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.getDefaultInstance().getType();
        return this;
      }
      
      public boolean hasStringValue() {
        return result.hasStringValue();
      }
      public java.lang.String getStringValue() {
        return result.getStringValue();
      }
      public Builder setStringValue(java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasStringValue = true;
        result.stringValue_ = value;
        return this;
      }
      public Builder clearStringValue() {
        result.hasStringValue = false;
        result.stringValue_ = de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.getDefaultInstance().getStringValue();
        return this;
      }
      
      public boolean hasBoolValue() {
        return result.hasBoolValue();
      }
      public boolean getBoolValue() {
        return result.getBoolValue();
      }
      /**
       * Primitive setters need no null check; any value, including false, sets the flag.
       */
      public Builder setBoolValue(boolean value) {
        result.hasBoolValue = true;
        result.boolValue_ = value;
        return this;
      }
      public Builder clearBoolValue() {
        result.hasBoolValue = false;
        result.boolValue_ = false;
        return this;
      }
      
      public boolean hasIntValue() {
        return result.hasIntValue();
      }
      public int getIntValue() {
        return result.getIntValue();
      }
      public Builder setIntValue(int value) {
        result.hasIntValue = true;
        result.intValue_ = value;
        return this;
      }
      public Builder clearIntValue() {
        result.hasIntValue = false;
        result.intValue_ = 0;
        return this;
      }
      
      public boolean hasEnumType() {
        return result.hasEnumType();
      }
      public de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType getEnumType() {
        return result.getEnumType();
      }
      /**
       * Replaces any earlier enumType outright, unlike mergeEnumType.
       */
      public Builder setEnumType(de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasEnumType = true;
        result.enumType_ = value;
        return this;
      }
      /**
       * Uses build(), so the sub-builder's own initialization check applies and that builder
       * cannot be built again.
       */
      public Builder setEnumType(
          de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType.Builder builderForValue) {
        result.hasEnumType = true;
        result.enumType_ = builderForValue.build();
        return this;
      }
      /**
       * When a non-default enumType is already set, the fields of value are merged over it through
       * a temporary builder; otherwise value is stored as is. The identity test against the
       * default instance skips the merge when the slot holds only the empty default.
       */
      public Builder mergeEnumType(de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType value) {
        if (result.hasEnumType() &&
            result.enumType_ != de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType.getDefaultInstance()) {
          result.enumType_ =
            de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType.newBuilder(result.enumType_).mergeFrom(value).buildPartial();
        } else {
          result.enumType_ = value;
        }
        result.hasEnumType = true;
        return this;
      }
      /**
       * Restores the shared default instance, so getEnumType still returns non-null.
       */
      public Builder clearEnumType() {
        result.hasEnumType = false;
        result.enumType_ = de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType.getDefaultInstance();
        return this;
      }
      
      public boolean hasIntervalType() {
        return result.hasIntervalType();
      }
      public de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType getIntervalType() {
        return result.getIntervalType();
      }
      /**
       * Same replace, build and merge rules as the enumType methods, for field 8.
       */
      public Builder setIntervalType(de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasIntervalType = true;
        result.intervalType_ = value;
        return this;
      }
      public Builder setIntervalType(
          de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType.Builder builderForValue) {
        result.hasIntervalType = true;
        result.intervalType_ = builderForValue.build();
        return this;
      }
      public Builder mergeIntervalType(de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType value) {
        if (result.hasIntervalType() &&
            result.intervalType_ != de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType.getDefaultInstance()) {
          result.intervalType_ =
            de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType.newBuilder(result.intervalType_).mergeFrom(value).buildPartial();
        } else {
          result.intervalType_ = value;
        }
        result.hasIntervalType = true;
        return this;
      }
      public Builder clearIntervalType() {
        result.hasIntervalType = false;
        result.intervalType_ = de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType.getDefaultInstance();
        return this;
      }
      
      public boolean hasPredefinedType() {
        return result.hasPredefinedType();
      }
      public de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType getPredefinedType() {
        return result.getPredefinedType();
      }
      /**
       * Same replace, build and merge rules as the enumType methods, for field 9.
       */
      public Builder setPredefinedType(de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasPredefinedType = true;
        result.predefinedType_ = value;
        return this;
      }
      public Builder setPredefinedType(
          de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType.Builder builderForValue) {
        result.hasPredefinedType = true;
        result.predefinedType_ = builderForValue.build();
        return this;
      }
      public Builder mergePredefinedType(de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType value) {
        if (result.hasPredefinedType() &&
            result.predefinedType_ != de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType.getDefaultInstance()) {
          result.predefinedType_ =
            de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType.newBuilder(result.predefinedType_).mergeFrom(value).buildPartial();
        } else {
          result.predefinedType_ = value;
        }
        result.hasPredefinedType = true;
        return this;
      }
      public Builder clearPredefinedType() {
        result.hasPredefinedType = false;
        result.predefinedType_ = de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType.getDefaultInstance();
        return this;
      }
    }
    static {
      // Running the outer initializer first fills the fields that getDescriptor and
      // internalGetFieldAccessorTable return.
      de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.getDescriptor();
    }
    static {
      // internalForceInit has an empty body; the call only forces the outer class to be
      // initialized.
      de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.internalForceInit();
    }
  }
  
  /**
   * Assigned once by the assigner callback in the static block below, and null until then.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_ConfigurationValueMessage_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_ConfigurationValueMessage_fieldAccessorTable;
  
  /**
   * File-level descriptor set by the static block below; the message and enum classes reach their
   * descriptors through it.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor data; the runtime joins the array elements before parsing them.
    java.lang.String[] descriptorData = {
      "\nAprotobuf/protocol/messages/configuration/c" +
      "onfigurationvalue.proto\0327protobuf/protoc" +
      "ol/messages/configuration/enumtype.proto\032" +
      ";protobuf/protocol/messages/configuration" +
      "/intervaltype.proto\032=protobuf/protocol/m" +
      "essages/configuration/predefinedtype.prot" +
      "o\"\307\002\n\031ConfigurationValueMessage\022\014\n\004name\030" +
      "\001 \001(\t\0225\n\010baseType\030\002 \001(\0162#.ConfigurationV" +
      "alueMessage.BaseType\022\014\n\004type\030\003 \001(\t\022\023\n\013st" +
      "ringValue\030\004 \001(\t\022\021\n\tboolValue\030\005 \001(\010\022\020\n\010in" +
      "tValue\030\006 \001(\005\022\033\n\010enumType\030\007 \001(\0132\t.EnumTyp" +
      "e\022#\n\014intervalType\030\010 \001(\0132\r.IntervalType\022'" +
      "\n\016predefinedType\030\t \001(\0132\017.PredefinedType" +
      "\"2\n\010BaseType\022\013\n\007BOOLOPT\020\000\022\r\n\tSTRINGOPT\020",
      "\001\022\n\n\006INTOPT\020\002BV\n4de.ixderex.monitoring.p" +
      "rotocol.message.configurationB\036Configura" +
      "tionValueMessageProto"
    };
    // Called back once the file descriptor is built; stores it and derives the message descriptor
    // and reflection table from it.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // The message is the file's first (index 0) message type.
          internal_static_ConfigurationValueMessage_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names must follow field order and match the Builder's get, set, has and clear
          // methods, since the runtime finds those methods by these names.
          internal_static_ConfigurationValueMessage_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_ConfigurationValueMessage_descriptor,
              new java.lang.String[] { "Name", "BaseType", "Type", "StringValue", "BoolValue", "IntValue", "EnumType", "IntervalType", "PredefinedType", },
              de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.class,
              de.ixderex.monitoring.protocol.message.configuration.ConfigurationValueMessageProto.ConfigurationValueMessage.Builder.class);
          // Returning null hands back no extension registry.
          return null;
        }
      };
    // Fetching the three dependency descriptors first initializes those classes, so their message
    // types exist when this file's descriptor refers to them; the assigner runs last.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.getDescriptor(),
          de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.getDescriptor(),
          de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.getDescriptor(),
        }, assigner);
  }
  
  
  /**
   * Empty; calling it only triggers this class's static initialization.
   */
  public static void internalForceInit() {}
}
