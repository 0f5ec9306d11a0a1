/*
 * Defines a protobuf message for one configuration option. It carries a name, uid and description,
 * three flags, a BaseType enum, a type string, one value slot each for string, bool, int and long,
 * and three nested messages from sibling proto files. Messages are made only through the nested
 * Builder, which fills a private result instance field by field and hands that object over on
 * build. Every parseFrom variant sends its input through Builder.mergeFrom(CodedInputStream) and
 * then buildParsed. The outer static initializer rebuilds the file descriptor from an embedded
 * serialized form plus three dependency descriptors, and its callback fills the descriptor and
 * accessor table used for reflective access.
 */
package de.ixderex.monitoring.protocol.message.configuration;

/**
 * Holder class with no instances. It owns the file descriptor and the message descriptor statics,
 * which the nested message reads back through getDescriptor and internalGetFieldAccessorTable.
 */
public final class ConfigurationOptionMessageProto {
  private ConfigurationOptionMessageProto() {}
  /**
   * The body is empty, so calling this with any registry has no effect.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Each instance is a mutable object while its Builder owns it. Once buildPartial has handed it
   * out, the builder drops its reference, and the public API offers only getters, has-methods and
   * serialization.
   */
  public static final class ConfigurationOptionMessage extends
      com.google.protobuf.GeneratedMessage {
    // Use ConfigurationOptionMessage.newBuilder() to construct.
    private ConfigurationOptionMessage() {}
    
    /**
     * Assigned in the static block at the end of this class. Builder.mergeFrom compares against it
     * by identity to skip merging a message that has nothing set.
     */
    private static final ConfigurationOptionMessage defaultInstance;
    public static ConfigurationOptionMessage getDefaultInstance() {
      return defaultInstance;
    }
    
    public ConfigurationOptionMessage getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Returns the descriptor that the outer class's assigner stored as message type 0 of the
      // file.
      return de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.internal_static_ConfigurationOptionMessage_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // The accessor table maps each field to its has/get/set methods by the name strings given in
      // the assigner. The protobuf base class uses it for reflective field access.
      return de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.internal_static_ConfigurationOptionMessage_fieldAccessorTable;
    }
    
    /**
     * Wire values of the baseType field. Each constant carries its position in the descriptor's
     * value list (index) and its protobuf number (value); the two are equal for all four
     * constants.
     */
    public enum BaseType
        implements com.google.protobuf.ProtocolMessageEnum {
      BOOLOPT(0, 0),
      STRINGOPT(1, 1),
      INTOPT(2, 2),
      LONGOPT(3, 3),
      ;
      
      
      public final int getNumber() { return value; }
      
      /**
       * Maps a wire number to a constant and returns null for anything outside 0..3. The parser
       * relies on that null to keep unrecognized numbers as unknown fields instead of failing.
       * Example: 2 gives INTOPT, 9 gives null.
       */
      public static BaseType valueOf(int value) {
        switch (value) {
          case 0: return BOOLOPT;
          case 1: return STRINGOPT;
          case 2: return INTOPT;
          case 3: return LONGOPT;
          default: return null;
        }
      }
      
      public static com.google.protobuf.Internal.EnumLiteMap<BaseType>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Lookup object the protobuf runtime uses to resolve enum numbers. It just delegates to
       * valueOf(int), so it also yields null for unknown numbers.
       */
      private static com.google.protobuf.Internal.EnumLiteMap<BaseType>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<BaseType>() {
              public BaseType findValueByNumber(int number) {
                return BaseType.valueOf(number);
              }
            };
      
      public final com.google.protobuf.Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        // Uses index, not value, because the descriptor's value list is addressed by declaration
        // position.
        return getDescriptor().getValues().get(index);
      }
      public final com.google.protobuf.Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final com.google.protobuf.Descriptors.EnumDescriptor
          getDescriptor() {
        // BaseType is looked up as the first enum type nested in the message descriptor, so get(0)
        // depends on that position.
        return de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.getDescriptor().getEnumTypes().get(0);
      }
      
      /**
       * Indexed by descriptor position in valueOf(EnumValueDescriptor), so its order must stay the
       * same as the constants' index values.
       */
      private static final BaseType[] VALUES = {
        BOOLOPT, STRINGOPT, INTOPT, LONGOPT, 
      };
      public static BaseType valueOf(
          com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        // Rejects value descriptors from any other enum type, whose index would otherwise select
        // an unrelated constant.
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
        // Touching the outer descriptor makes sure the file descriptor is built before
        // getDescriptor() is first used from this enum.
        de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.getDescriptor();
      }
    }
    
    // optional string name = 1;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Each field pairs a has-flag with a value. The flag, not the value, decides whether writeTo
     * and getSerializedSize emit the field, so an explicitly set empty string or false still goes
     * on the wire.
     */
    private boolean hasName;
    private java.lang.String name_ = "";
    public boolean hasName() { return hasName; }
    public java.lang.String getName() { return name_; }
    
    // optional string uid = 13;
    public static final int UID_FIELD_NUMBER = 13;
    private boolean hasUid;
    private java.lang.String uid_ = "";
    public boolean hasUid() { return hasUid; }
    public java.lang.String getUid() { return uid_; }
    
    // optional string description = 11;
    public static final int DESCRIPTION_FIELD_NUMBER = 11;
    private boolean hasDescription;
    private java.lang.String description_ = "";
    public boolean hasDescription() { return hasDescription; }
    public java.lang.String getDescription() { return description_; }
    
    // optional bool editable = 12;
    public static final int EDITABLE_FIELD_NUMBER = 12;
    private boolean hasEditable;
    private boolean editable_ = false;
    public boolean hasEditable() { return hasEditable; }
    public boolean getEditable() { return editable_; }
    
    // optional bool autoincrement = 14;
    public static final int AUTOINCREMENT_FIELD_NUMBER = 14;
    private boolean hasAutoincrement;
    private boolean autoincrement_ = false;
    public boolean hasAutoincrement() { return hasAutoincrement; }
    public boolean getAutoincrement() { return autoincrement_; }
    
    // optional bool hidden = 15;
    public static final int HIDDEN_FIELD_NUMBER = 15;
    private boolean hasHidden;
    private boolean hidden_ = false;
    public boolean hasHidden() { return hasHidden; }
    public boolean getHidden() { return hidden_; }
    
    // optional .ConfigurationOptionMessage.BaseType baseType = 2;
    public static final int BASETYPE_FIELD_NUMBER = 2;
    private boolean hasBaseType;
    /**
     * An unset baseType reads as BOOLOPT, the constant numbered 0, while hasBaseType stays false.
     */
    private de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.BaseType baseType_ = de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.BaseType.BOOLOPT;
    public boolean hasBaseType() { return hasBaseType; }
    public de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.BaseType getBaseType() { return baseType_; }
    
    // optional string type = 3;
    public static final int TYPE_FIELD_NUMBER = 3;
    private boolean hasType;
    private java.lang.String type_ = "";
    public boolean hasType() { return hasType; }
    public java.lang.String getType() { return type_; }
    
    // optional string stringValue = 4;
    public static final int STRINGVALUE_FIELD_NUMBER = 4;
    private boolean hasStringValue;
    private java.lang.String stringValue_ = "";
    public boolean hasStringValue() { return hasStringValue; }
    public java.lang.String getStringValue() { return stringValue_; }
    
    // optional bool boolValue = 5;
    public static final int BOOLVALUE_FIELD_NUMBER = 5;
    private boolean hasBoolValue;
    private boolean boolValue_ = false;
    public boolean hasBoolValue() { return hasBoolValue; }
    public boolean getBoolValue() { return boolValue_; }
    
    // optional int32 intValue = 6;
    public static final int INTVALUE_FIELD_NUMBER = 6;
    private boolean hasIntValue;
    private int intValue_ = 0;
    public boolean hasIntValue() { return hasIntValue; }
    public int getIntValue() { return intValue_; }
    
    // optional int64 longValue = 10;
    public static final int LONGVALUE_FIELD_NUMBER = 10;
    private boolean hasLongValue;
    private long longValue_ = 0L;
    public boolean hasLongValue() { return hasLongValue; }
    public long getLongValue() { return longValue_; }
    
    // optional .EnumType enumType = 7;
    public static final int ENUMTYPE_FIELD_NUMBER = 7;
    private boolean hasEnumType;
    /**
     * Unset nested-message fields return the nested type's shared default instance rather than
     * null. mergeEnumType tests for that instance by identity.
     */
    private de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType enumType_ = de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType.getDefaultInstance();
    public boolean hasEnumType() { return hasEnumType; }
    public de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType getEnumType() { return enumType_; }
    
    // optional .IntervalType intervalType = 8;
    public static final int INTERVALTYPE_FIELD_NUMBER = 8;
    private boolean hasIntervalType;
    private de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType intervalType_ = de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType.getDefaultInstance();
    public boolean hasIntervalType() { return hasIntervalType; }
    public de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType getIntervalType() { return intervalType_; }
    
    // optional .PredefinedType predefinedType = 9;
    public static final int PREDEFINEDTYPE_FIELD_NUMBER = 9;
    private boolean hasPredefinedType;
    private de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType predefinedType_ = de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType.getDefaultInstance();
    public boolean hasPredefinedType() { return hasPredefinedType; }
    public de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType getPredefinedType() { return predefinedType_; }
    
    
    /**
     * Every field is optional, so this always returns true. build and buildParsed never reject a
     * message for missing fields.
     */
    public final boolean isInitialized() {
      return true;
    }
    
    /**
     * Writes set fields in ascending field number, 1 through 15, not in declaration order, and
     * then any unknown fields kept from parsing. getSerializedSize must count exactly the same
     * fields, or any length prefix computed from it would not match the bytes written.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (hasName()) {
        output.writeString(1, getName());
      }
      if (hasBaseType()) {
        // The enum is written by its protobuf number, not its ordinal. Reordering constants leaves
        // the wire format unchanged as long as the numbers stay the same.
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
      if (hasLongValue()) {
        output.writeInt64(10, getLongValue());
      }
      if (hasDescription()) {
        output.writeString(11, getDescription());
      }
      if (hasEditable()) {
        output.writeBool(12, getEditable());
      }
      if (hasUid()) {
        output.writeString(13, getUid());
      }
      if (hasAutoincrement()) {
        output.writeBool(14, getAutoincrement());
      }
      if (hasHidden()) {
        output.writeBool(15, getHidden());
      }
      // Unknown fields, including baseType numbers that valueOf(int) rejected during parsing, are
      // written back so a parse-and-write round trip keeps them.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not yet computed. The first call stores the total and later calls return the stored
     * value without recounting.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Adds up tag size plus payload size for each set field. Example: with only name set to "cpu",
     * it counts 1 tag byte, 1 length byte and 3 bytes of text, giving 5.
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
      if (hasLongValue()) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt64Size(10, getLongValue());
      }
      if (hasDescription()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(11, getDescription());
      }
      if (hasEditable()) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(12, getEditable());
      }
      if (hasUid()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(13, getUid());
      }
      if (hasAutoincrement()) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(14, getAutoincrement());
      }
      if (hasHidden()) {
        size += com.google.protobuf.CodedOutputStream
          .computeBoolSize(15, getHidden());
      }
      // Unknown fields are counted too, matching the final write in writeTo.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Every parse entry point follows the same pattern. A fresh builder merges the input, and
      // buildParsed would turn an initialization failure into InvalidProtocolBufferException;
      // malformed bytes fail inside mergeFrom itself.
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // The delimited form reads a varint length first and then only that many bytes. Several
      // messages can therefore be read one after another from one stream.
      return newBuilder().mergeDelimitedFrom(input).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeDelimitedFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    /**
     * Each call returns an independent builder holding a new, empty result message.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage prototype) {
      // Copies every set field of prototype into a new builder. toBuilder uses this to derive a
      // changed copy while leaving the original message as it is.
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Staging area for one message. Every setter writes straight into the private result, and
     * buildPartial hands out that same object and forgets it, so each builder yields exactly one
     * message.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> {
      /**
       * Becomes null once buildPartial has run. From then on clear and buildPartial throw
       * IllegalStateException.
       */
      private de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage result;
      
      // Construct using ConfigurationOptionMessageProto.ConfigurationOptionMessage.newBuilder()
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        // create is the only path that gives a builder its first result; the private constructor
        // leaves the field null.
        builder.result = new de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage();
        return builder;
      }
      
      protected de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage internalGetResult() {
        return result;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        // Replaces result with a fresh message instead of resetting fields one by one, so every
        // has-flag returns to false.
        result = new de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage();
        return this;
      }
      
      public Builder clone() {
        // Builds a new builder and merges the current result into it, so later changes to either
        // builder do not affect the other's result object.
        return create().mergeFrom(result);
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.getDescriptor();
      }
      
      public de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage getDefaultInstanceForType() {
        return de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        // Delegates to the message, which always answers true.
        return result.isInitialized();
      }
      public de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage build() {
        // The null check lets an already-built builder fall through to buildPartial. That call
        // then reports the reuse as IllegalStateException.
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      private de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        // Called only from the parse entry points. Converting to InvalidProtocolBufferException
        // keeps within the exceptions those methods declare.
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      public de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // Handing over the reference and nulling the field means later setters can no longer
        // change the message callers now hold.
        de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage returnMe = result;
        result = null;
        return returnMe;
      }
      
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage) {
          return mergeFrom((de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage)other);
        } else {
          // Any other message type goes through the base class's descriptor-driven merge.
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage other) {
        // Identity comparison with the default instance, which has nothing set, skips the
        // field-by-field work for that case.
        if (other == de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.getDefaultInstance()) return this;
        // A scalar or string in other overwrites ours only when other has it set. Fields that are
        // unset in other leave this builder's values untouched.
        if (other.hasName()) {
          setName(other.getName());
        }
        if (other.hasUid()) {
          setUid(other.getUid());
        }
        if (other.hasDescription()) {
          setDescription(other.getDescription());
        }
        if (other.hasEditable()) {
          setEditable(other.getEditable());
        }
        if (other.hasAutoincrement()) {
          setAutoincrement(other.getAutoincrement());
        }
        if (other.hasHidden()) {
          setHidden(other.getHidden());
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
        if (other.hasLongValue()) {
          setLongValue(other.getLongValue());
        }
        if (other.hasEnumType()) {
          // Nested messages are merged field by field through mergeEnumType and its siblings
          // rather than replaced outright.
          mergeEnumType(other.getEnumType());
        }
        if (other.hasIntervalType()) {
          mergeIntervalType(other.getIntervalType());
        }
        if (other.hasPredefinedType()) {
          mergePredefinedType(other.getPredefinedType());
        }
        // Unknown fields from other are added to ours, not substituted for them.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Starts from the unknown fields already held, so merging twice adds to them rather than
        // dropping them. The collected set is stored back on both exit paths.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          // A tag is the field number shifted left by 3 plus the wire type. For example, name
          // (field 1, length-delimited type 2) gives 10, baseType (field 2, varint type 0) gives
          // 16, and hidden (field 15, varint) gives 120.
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at end of input, which is the normal way out of the loop.
            case 0:
              this.setUnknownFields(unknownFields.build());
              return this;
            default: {
              // Unrecognized tags are kept as unknown fields, including a known field number that
              // arrives with a different wire type, since the case labels match whole tags. A
              // false result means an end-group tag was read, which also ends this message.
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
              // An unknown enum number is not an error. For example, 7 makes valueOf return null
              // and is stored as a varint under field 2, so writeTo re-emits it.
              int rawValue = input.readEnum();
              de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.BaseType value = de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.BaseType.valueOf(rawValue);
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
            case 48: {
              setIntValue(input.readInt32());
              break;
            }
            case 58: {
              // Seeding the sub-builder with the current value makes a field 7 that appears twice
              // in the input merge instead of replace, matching mergeEnumType.
              de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType.Builder subBuilder = de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType.newBuilder();
              if (hasEnumType()) {
                subBuilder.mergeFrom(getEnumType());
              }
              input.readMessage(subBuilder, extensionRegistry);
              // buildPartial skips the initialization check; the outer buildParsed still runs its
              // own check on the enclosing message.
              setEnumType(subBuilder.buildPartial());
              break;
            }
            case 66: {
              // Same merge-on-repeat handling as enumType, for field 8.
              de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType.Builder subBuilder = de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType.newBuilder();
              if (hasIntervalType()) {
                subBuilder.mergeFrom(getIntervalType());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setIntervalType(subBuilder.buildPartial());
              break;
            }
            case 74: {
              // Same merge-on-repeat handling as enumType, for field 9.
              de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType.Builder subBuilder = de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType.newBuilder();
              if (hasPredefinedType()) {
                subBuilder.mergeFrom(getPredefinedType());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setPredefinedType(subBuilder.buildPartial());
              break;
            }
            case 80: {
              // Field 10 is read as int64, while intValue at field 6 uses int32.
              setLongValue(input.readInt64());
              break;
            }
            case 90: {
              setDescription(input.readString());
              break;
            }
            case 96: {
              setEditable(input.readBool());
              break;
            }
            case 106: {
              setUid(input.readString());
              break;
            }
            case 112: {
              setAutoincrement(input.readBool());
              break;
            }
            case 120: {
              setHidden(input.readBool());
              break;
            }
          }
        }
      }
      
      
      // optional string name = 1;
      public boolean hasName() {
        // Builder getters read through to result, so they reflect every set, merge and clear made
        // so far.
        return result.hasName();
      }
      public java.lang.String getName() {
        return result.getName();
      }
      public Builder setName(java.lang.String value) {
        // Null is refused with NullPointerException. Only clearName can return the field to the
        // unset state.
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasName = true;
        result.name_ = value;
        return this;
      }
      public Builder clearName() {
        result.hasName = false;
        // Restores the default instance's value, an empty string, and lowers the has-flag so the
        // field is no longer written.
        result.name_ = getDefaultInstance().getName();
        return this;
      }
      
      // optional string uid = 13;
      public boolean hasUid() {
        return result.hasUid();
      }
      public java.lang.String getUid() {
        return result.getUid();
      }
      public Builder setUid(java.lang.String value) {
        // Same null rule as setName: uid can become unset again only through clearUid.
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasUid = true;
        result.uid_ = value;
        return this;
      }
      public Builder clearUid() {
        result.hasUid = false;
        result.uid_ = getDefaultInstance().getUid();
        return this;
      }
      
      // optional string description = 11;
      public boolean hasDescription() {
        return result.hasDescription();
      }
      public java.lang.String getDescription() {
        return result.getDescription();
      }
      public Builder setDescription(java.lang.String value) {
        // Same null rule as setName: description can become unset again only through
        // clearDescription.
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasDescription = true;
        result.description_ = value;
        return this;
      }
      public Builder clearDescription() {
        result.hasDescription = false;
        result.description_ = getDefaultInstance().getDescription();
        return this;
      }
      
      // optional bool editable = 12;
      public boolean hasEditable() {
        return result.hasEditable();
      }
      public boolean getEditable() {
        return result.getEditable();
      }
      public Builder setEditable(boolean value) {
        // Boolean setters need no null check. Setting false still raises the has-flag, so the
        // field is written.
        result.hasEditable = true;
        result.editable_ = value;
        return this;
      }
      public Builder clearEditable() {
        result.hasEditable = false;
        result.editable_ = false;
        return this;
      }
      
      // optional bool autoincrement = 14;
      public boolean hasAutoincrement() {
        return result.hasAutoincrement();
      }
      public boolean getAutoincrement() {
        return result.getAutoincrement();
      }
      public Builder setAutoincrement(boolean value) {
        result.hasAutoincrement = true;
        result.autoincrement_ = value;
        return this;
      }
      public Builder clearAutoincrement() {
        result.hasAutoincrement = false;
        result.autoincrement_ = false;
        return this;
      }
      
      // optional bool hidden = 15;
      public boolean hasHidden() {
        return result.hasHidden();
      }
      public boolean getHidden() {
        return result.getHidden();
      }
      public Builder setHidden(boolean value) {
        result.hasHidden = true;
        result.hidden_ = value;
        return this;
      }
      public Builder clearHidden() {
        result.hasHidden = false;
        result.hidden_ = false;
        return this;
      }
      
      // optional .ConfigurationOptionMessage.BaseType baseType = 2;
      public boolean hasBaseType() {
        return result.hasBaseType();
      }
      public de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.BaseType getBaseType() {
        return result.getBaseType();
      }
      public Builder setBaseType(de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.BaseType value) {
        // Refusing null keeps getBaseType from ever returning null, which writeTo depends on when
        // it calls getNumber.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasBaseType = true;
        result.baseType_ = value;
        return this;
      }
      public Builder clearBaseType() {
        result.hasBaseType = false;
        // Clearing restores BOOLOPT, the same value getBaseType reports for a field that was never
        // set.
        result.baseType_ = de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.BaseType.BOOLOPT;
        return this;
      }
      
      // optional string type = 3;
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
        result.type_ = getDefaultInstance().getType();
        return this;
      }
      
      // optional string stringValue = 4;
      public boolean hasStringValue() {
        return result.hasStringValue();
      }
      public java.lang.String getStringValue() {
        return result.getStringValue();
      }
      public Builder setStringValue(java.lang.String value) {
        // Same null rule as the other string setters: stringValue becomes unset again only through
        // clearStringValue.
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasStringValue = true;
        result.stringValue_ = value;
        return this;
      }
      public Builder clearStringValue() {
        result.hasStringValue = false;
        result.stringValue_ = getDefaultInstance().getStringValue();
        return this;
      }
      
      // optional bool boolValue = 5;
      public boolean hasBoolValue() {
        return result.hasBoolValue();
      }
      public boolean getBoolValue() {
        return result.getBoolValue();
      }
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
      
      // optional int32 intValue = 6;
      public boolean hasIntValue() {
        return result.hasIntValue();
      }
      public int getIntValue() {
        return result.getIntValue();
      }
      public Builder setIntValue(int value) {
        // Any int is accepted, including negatives, which int32 encoding writes as a ten-byte
        // varint.
        result.hasIntValue = true;
        result.intValue_ = value;
        return this;
      }
      public Builder clearIntValue() {
        result.hasIntValue = false;
        result.intValue_ = 0;
        return this;
      }
      
      // optional int64 longValue = 10;
      public boolean hasLongValue() {
        return result.hasLongValue();
      }
      public long getLongValue() {
        return result.getLongValue();
      }
      public Builder setLongValue(long value) {
        result.hasLongValue = true;
        result.longValue_ = value;
        return this;
      }
      public Builder clearLongValue() {
        result.hasLongValue = false;
        result.longValue_ = 0L;
        return this;
      }
      
      // optional .EnumType enumType = 7;
      public boolean hasEnumType() {
        return result.hasEnumType();
      }
      public de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType getEnumType() {
        return result.getEnumType();
      }
      public Builder setEnumType(de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType value) {
        // Refusing null keeps getEnumType from returning null, since the unset state is
        // represented by the default instance instead.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasEnumType = true;
        result.enumType_ = value;
        return this;
      }
      /**
       * Calls build() on the given builder, which consumes that builder; a null argument fails
       * with NullPointerException at that call.
       */
      public Builder setEnumType(de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType.Builder builderForValue) {
        result.hasEnumType = true;
        result.enumType_ = builderForValue.build();
        return this;
      }
      public Builder mergeEnumType(de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType value) {
        // If a non-default value is already present, the new value is merged into a copy of it
        // field by field; otherwise it simply replaces the current value. Example: set A, then
        // merge B that sets one field, and the result keeps A's other fields with B's one field on
        // top.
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
      public Builder clearEnumType() {
        result.hasEnumType = false;
        result.enumType_ = de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.EnumType.getDefaultInstance();
        return this;
      }
      
      // optional .IntervalType intervalType = 8;
      public boolean hasIntervalType() {
        return result.hasIntervalType();
      }
      public de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType getIntervalType() {
        return result.getIntervalType();
      }
      public Builder setIntervalType(de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType value) {
        // Refusing null keeps getIntervalType from returning null; the unset state uses the
        // default instance.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasIntervalType = true;
        result.intervalType_ = value;
        return this;
      }
      /**
       * Consumes the given builder by calling build() on it.
       */
      public Builder setIntervalType(de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType.Builder builderForValue) {
        result.hasIntervalType = true;
        result.intervalType_ = builderForValue.build();
        return this;
      }
      public Builder mergeIntervalType(de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.IntervalType value) {
        // Same rule as mergeEnumType: merge into an existing non-default value, otherwise replace.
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
      
      // optional .PredefinedType predefinedType = 9;
      public boolean hasPredefinedType() {
        return result.hasPredefinedType();
      }
      public de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType getPredefinedType() {
        return result.getPredefinedType();
      }
      public Builder setPredefinedType(de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType value) {
        // Refusing null keeps getPredefinedType from returning null; the unset state uses the
        // default instance.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasPredefinedType = true;
        result.predefinedType_ = value;
        return this;
      }
      /**
       * Consumes the given builder by calling build() on it.
       */
      public Builder setPredefinedType(de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType.Builder builderForValue) {
        result.hasPredefinedType = true;
        result.predefinedType_ = builderForValue.build();
        return this;
      }
      public Builder mergePredefinedType(de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.PredefinedType value) {
        // Same rule as mergeEnumType: merge into an existing non-default value, otherwise replace.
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
      // Runs when the message class loads. The default instance is created first, so code reached
      // through the descriptor calls below already finds it, and then the outer class is forced to
      // build its descriptors.
      defaultInstance = new ConfigurationOptionMessage();
      de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.getDescriptor();
      // Empty method; calling it only ensures the outer class has been initialized.
      de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.internalForceInit();
    }
  }
  
  /**
   * Filled by the assigner callback below and null until that callback has run.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_ConfigurationOptionMessage_descriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internal_static_ConfigurationOptionMessage_fieldAccessorTable;
  
  /**
   * Returns the file descriptor that the assigner stored during static initialization.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized form of the proto file's descriptor, split into string pieces. The protobuf
    // runtime parses it together with the dependency descriptors passed below.
    java.lang.String[] descriptorData = {
      "\nBprotobuf/protocol/messages/configurati" +
      "on/configurationoption.proto\0327protobuf/p" +
      "rotocol/messages/configuration/enumtype.p" +
      "roto\032;protobuf/protocol/messages/configu" +
      "ration/intervaltype.proto\032=protobuf/prot" +
      "ocol/messages/configuration/predefinedtyp" +
      "e.proto\"\304\003\n\032ConfigurationOptionMessage\022" +
      "\014\n\004name\030\001 \001(\t\022\013\n\003uid\030\r \001(\t\022\023\n\013descriptio" +
      "n\030\013 \001(\t\022\020\n\010editable\030\014 \001(\010\022\025\n\rautoincreme" +
      "nt\030\016 \001(\010\022\016\n\006hidden\030\017 \001(\010\0226\n\010baseType\030\002 \001" +
      "(\0162$.ConfigurationOptionMessage.BaseType" +
      "\022\014\n\004type\030\003 \001(\t\022\023\n\013stringValue\030\004 \001(\t\022\021\n\tb" +
      "oolValue\030\005 \001(\010\022\020\n\010intValue\030\006 \001(\005\022\021\n\tlongV" +
      "alue\030\n \001(\003\022\033\n\010enumType\030\007 \001(\0132\t.EnumType\022" +
      "#\n\014intervalType\030\010 \001(\0132\r.IntervalType\022\'\n\016" +
      "predefinedType\030\t \001(\0132\017.PredefinedType\"?\n" +
      "\010BaseType\022\013\n\007BOOLOPT\020\000\022\r\n\tSTRINGOPT\020\001\022\n\n" +
      "\006INTOPT\020\002\022\013\n\007LONGOPT\020\003BW\n4de.ixderex.mon" +
      "itoring.protocol.message.configurationB\037C" +
      "onfigurationOptionMessageProto"
    };
    // Callback the runtime invokes once the file descriptor is built. It stores the root and
    // derives the message descriptor and accessor table from it.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // The message is taken as type 0 of the file, the same position getDescriptor() in the
          // message class relies on.
          internal_static_ConfigurationOptionMessage_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The strings are the stems of the accessor methods (hasName, getName, setName and so
          // on), in the order the class declares its fields. Reflection resolves methods by these
          // stems, so renaming an accessor also requires changing its string here.
          internal_static_ConfigurationOptionMessage_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_ConfigurationOptionMessage_descriptor,
              new java.lang.String[] { "Name", "Uid", "Description", "Editable", "Autoincrement", "Hidden", "BaseType", "Type", "StringValue", "BoolValue", "IntValue", "LongValue", "EnumType", "IntervalType", "PredefinedType", },
              de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.class,
              de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.Builder.class);
          // Returning null registers no extensions for this file.
          return null;
        }
      };
    // Dependencies are passed as descriptors. Calling their getDescriptor here also initializes
    // those outer classes first.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          de.ixderex.monitoring.protocol.message.configuration.EnumTypeProto.getDescriptor(),
          de.ixderex.monitoring.protocol.message.configuration.IntervalTypeProto.getDescriptor(),
          de.ixderex.monitoring.protocol.message.configuration.PredefinedTypeProto.getDescriptor(),
        }, assigner);
  }
  
  /**
   * Empty; calling it only forces this class's static initializer to run.
   */
  public static void internalForceInit() {}
}
