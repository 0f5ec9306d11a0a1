/*
 * Defines a protocol-buffer message with a string uid, a string timestamp, a two-value ConfigType
 * enum, a repeated list of configuration-map messages and one nested root section message, plus an
 * outer holder that builds the message's descriptor when the class loads. Messages are assembled
 * through the nested Builder, which fills a single private result instance and hands it out on
 * build, after which that builder cannot be reused. Parsing takes the same path: each parseFrom
 * merges wire data into a fresh builder and finishes with buildParsed. Serialization writes set
 * fields in field-number order and caches the computed size. Static initializers in the enum and
 * message classes touch the outer descriptor so it is assigned before any descriptor lookup, and
 * reflective access goes through the field accessor table created in the descriptor callback.
 */
package de.ixderex.monitoring.protocol.message;

/**
 * Outer holder that owns the file descriptor, the message descriptor and the accessor table; the
 * nested types read these through its static fields.
 */
public final class ConfigurationMessageProto {
  /**
   * Private so the holder is never instantiated; every member is static.
   */
  private ConfigurationMessageProto() {}
  /**
   * The body is empty, so this adds nothing to the given registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Immutable once returned from build; every change goes through Builder, which writes straight
   * into this class's private fields.
   */
  public static final class ConfigurationMessage extends
      com.google.protobuf.GeneratedMessage {
    // Use ConfigurationMessage.newBuilder() to construct.
    private ConfigurationMessage() {}
    
    /**
     * Set in this class's static block to an instance with no field set and an empty list;
     * mergeFrom compares against it by identity to skip merging.
     */
    private static final ConfigurationMessage defaultInstance;
    public static ConfigurationMessage getDefaultInstance() {
      return defaultInstance;
    }
    
    public ConfigurationMessage getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Returns the outer static field, which stays null until the outer class's static block has
     * run the descriptor assigner.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.internal_static_ConfigurationMessage_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.internal_static_ConfigurationMessage_fieldAccessorTable;
    }
    
    /**
     * Each constant's two constructor arguments are its position in the descriptor's value list
     * and its wire number; here both coincide (COMPARE 0/0, REFRESH 1/1).
     */
    public enum ConfigType
        implements com.google.protobuf.ProtocolMessageEnum {
      COMPARE(0, 0),
      REFRESH(1, 1),
      ;
      
      
      public final int getNumber() { return value; }
      
      /**
       * Maps a wire number to a constant; any other number yields null, which the parser uses to
       * keep the raw number as an unknown field.
       */
      public static ConfigType valueOf(int value) {
        switch (value) {
          case 0: return COMPARE;
          case 1: return REFRESH;
          default: return null;
        }
      }
      
      public static com.google.protobuf.Internal.EnumLiteMap<ConfigType>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Lookup table the library uses to resolve enum numbers; it simply defers to valueOf(int).
       */
      private static com.google.protobuf.Internal.EnumLiteMap<ConfigType>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ConfigType>() {
              public ConfigType findValueByNumber(int number) {
                return ConfigType.valueOf(number);
              }
            };
      
      /**
       * Uses index rather than the wire number because the descriptor's value list is ordered by
       * declaration position.
       */
      public final com.google.protobuf.Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      public final com.google.protobuf.Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final com.google.protobuf.Descriptors.EnumDescriptor
          getDescriptor() {
        // ConfigType is the first enum type nested in the message descriptor, hence get(0).
        return de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.getDescriptor().getEnumTypes().get(0);
      }
      
      /**
       * Indexed by descriptor position, so VALUES[i] has to follow the same order as the
       * descriptor's value list.
       */
      private static final ConfigType[] VALUES = {
        COMPARE, REFRESH, 
      };
      
      static {
        // Forces the outer class to initialize so its descriptor is assigned before
        // getDescriptor() is used from this enum.
        de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.getDescriptor();
      }
      
      /**
       * Rejects descriptors belonging to another enum type; without this check the index lookup
       * could return an unrelated constant.
       */
      public static ConfigType valueOf(
          com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new java.lang.IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
      }
      private final int index;
      private final int value;
      private ConfigType(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }
    
    /**
     * Each singular field keeps a has-flag beside its value because the defaults ("" for strings,
     * COMPARE for the enum) cannot be told apart from a value that was set; writeTo and
     * getSerializedSize emit only flagged fields.
     */
    public static final int UID_FIELD_NUMBER = 1;
    private boolean hasUid;
    private java.lang.String uid_ = "";
    public boolean hasUid() { return hasUid; }
    public java.lang.String getUid() { return uid_; }
    
    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    private boolean hasTimestamp;
    private java.lang.String timestamp_ = "";
    public boolean hasTimestamp() { return hasTimestamp; }
    public java.lang.String getTimestamp() { return timestamp_; }
    
    public static final int CONFIGTYPE_FIELD_NUMBER = 5;
    private boolean hasConfigType;
    /**
     * getConfigType returns this COMPARE default even while hasConfigType is false.
     */
    private de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.ConfigType configType_ = de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.ConfigType.COMPARE;
    public boolean hasConfigType() { return hasConfigType; }
    public de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.ConfigType getConfigType() { return configType_; }
    
    /**
     * Repeated field with no has-flag: it is written whenever the list is non-empty. It starts as
     * the shared immutable empty list; Builder swaps in an ArrayList on the first add and
     * buildPartial wraps that list as unmodifiable.
     */
    public static final int CONFIGURATIONMAP_FIELD_NUMBER = 4;
    private java.util.List<de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage> configurationMap_ =
      java.util.Collections.emptyList();
    public java.util.List<de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage> getConfigurationMapList() {
      return configurationMap_;
    }
    public int getConfigurationMapCount() { return configurationMap_.size(); }
    public de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage getConfigurationMap(int index) {
      return configurationMap_.get(index);
    }
    
    public static final int ROOTSECTION_FIELD_NUMBER = 3;
    private boolean hasRootSection;
    /**
     * Starts as the section type's shared default instance, which mergeRootSection treats as not
     * yet set.
     */
    private de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage rootSection_ = de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage.getDefaultInstance();
    public boolean hasRootSection() { return hasRootSection; }
    public de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage getRootSection() { return rootSection_; }
    
    /**
     * Always true, so build() and buildParsed() never fail on this message for missing fields.
     */
    public final boolean isInitialized() {
      return true;
    }
    
    /**
     * Writes fields in field-number order (1 uid, 2 timestamp, 3 root section, 4 each map entry, 5
     * enum), then the unknown fields kept from parsing so they survive a round trip.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (hasUid()) {
        output.writeString(1, getUid());
      }
      if (hasTimestamp()) {
        output.writeString(2, getTimestamp());
      }
      if (hasRootSection()) {
        output.writeMessage(3, getRootSection());
      }
      for (de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage element : getConfigurationMapList()) {
        // One length-delimited record per list element, all under field number 4, in list order.
        output.writeMessage(4, element);
      }
      if (hasConfigType()) {
        output.writeEnum(5, getConfigType().getNumber());
      }
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not yet computed; the size is cached on the first call, which relies on the message
     * no longer changing once built.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      // Mirrors writeTo field by field, so the two must change together. Example: with only uid
      // "ab" set, computeStringSize(1, "ab") gives 1 tag byte + 1 length byte + 2 bytes = 4.
      size = 0;
      if (hasUid()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getUid());
      }
      if (hasTimestamp()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getTimestamp());
      }
      if (hasRootSection()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getRootSection());
      }
      for (de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage element : getConfigurationMapList()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, element);
      }
      if (hasConfigType()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(5, getConfigType().getNumber());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Each parseFrom overload creates a fresh builder, merges the whole input into it and finishes
     * with buildParsed, which would report an uninitialized result as
     * InvalidProtocolBufferException.
     */
    public static de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads a varint length prefix and then that many bytes, so several messages can be read one
     * after another from the same stream.
     */
    public static de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeDelimitedFrom(input).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeDelimitedFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies a prototype by merging it into a fresh builder; only set fields and non-empty lists
     * carry over.
     */
    public static Builder newBuilder(de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> {
      /**
       * The message being filled in, owned by this builder. buildPartial sets it to null, after
       * which clear, build and buildPartial throw IllegalStateException and the setters fail with
       * NullPointerException.
       */
      private de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage result;
      
      // Construct using de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.newBuilder()
      private Builder() {}
      
      /**
       * Every builder is created here, each with its own new empty result.
       */
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage();
        return builder;
      }
      
      protected de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage internalGetResult() {
        return result;
      }
      
      /**
       * Replaces the result with a new empty instance instead of resetting fields one by one, so
       * lists and sections held by the old result are dropped.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage();
        return this;
      }
      
      /**
       * Merges the current result into a new builder; mergeFrom copies list elements into a new
       * ArrayList, so adding to the clone's list leaves this builder's list unchanged.
       */
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.getDescriptor();
      }
      
      public de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage getDefaultInstanceForType() {
        return de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      /**
       * If result is already null the check is skipped and buildPartial throws the already-built
       * error.
       */
      public de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      /**
       * Used by the parse methods so that missing fields surface as a parse error rather than an
       * unchecked exception.
       */
      private de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      public de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // Identity check against the shared empty list: only a list the builder allocated gets
        // wrapped, so the built message cannot be changed through its list.
        if (result.configurationMap_ != java.util.Collections.EMPTY_LIST) {
          result.configurationMap_ =
            java.util.Collections.unmodifiableList(result.configurationMap_);
        }
        de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage returnMe = result;
        // Hands the instance to the caller and makes this builder single-use.
        result = null;
        return returnMe;
      }
      
      /**
       * A message of this same type goes to the typed merge below; any other message type falls
       * back to the base class's descriptor-driven merge.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage) {
          return mergeFrom((de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage other) {
        // Merging the default instance changes nothing, so it returns at once.
        if (other == de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.getDefaultInstance()) return this;
        // For scalar fields, a set field in other overwrites this one, and an unset field leaves
        // this one as it is.
        if (other.hasUid()) {
          setUid(other.getUid());
        }
        if (other.hasTimestamp()) {
          setTimestamp(other.getTimestamp());
        }
        if (other.hasConfigType()) {
          setConfigType(other.getConfigType());
        }
        // Lists are concatenated, other's elements after the existing ones; the shared empty list
        // is replaced first because it cannot be added to.
        if (!other.configurationMap_.isEmpty()) {
          if (result.configurationMap_.isEmpty()) {
            result.configurationMap_ = new java.util.ArrayList<de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage>();
          }
          result.configurationMap_.addAll(other.configurationMap_);
        }
        // The root section is merged into the current one via mergeRootSection rather than
        // replaced.
        if (other.hasRootSection()) {
          mergeRootSection(other.getRootSection());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Reads tags until input ends, dispatching known tags by value and collecting everything
       * else into an unknown-field set seeded with the fields already held.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          // A tag is field number shifted left by 3 ORed with the wire type: 10 = 1<<3|2 (uid,
          // length-delimited), 18 is field 2, 26 field 3, 34 field 4, and 40 = 5<<3|0 (enum as
          // varint).
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input is exhausted; the unknown fields collected so far are stored
            // before returning.
            case 0:
              this.setUnknownFields(unknownFields.build());
              return this;
            default: {
              // parseUnknownField returns false on an end-group tag, which ends this message's
              // parse.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                return this;
              }
              break;
            }
            case 10: {
              // A scalar field that appears more than once is overwritten each time, so the last
              // value read wins.
              setUid(input.readString());
              break;
            }
            case 18: {
              setTimestamp(input.readString());
              break;
            }
            case 26: {
              de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage.Builder subBuilder = de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage.newBuilder();
              // Merges into an existing root section, so a section split across several field-3
              // records is combined into one.
              if (hasRootSection()) {
                subBuilder.mergeFrom(getRootSection());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setRootSection(subBuilder.buildPartial());
              break;
            }
            case 34: {
              // Each field-4 record becomes one new entry appended after those already in the
              // list.
              de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage.Builder subBuilder = de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addConfigurationMap(subBuilder.buildPartial());
              break;
            }
            case 40: {
              int rawValue = input.readEnum();
              de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.ConfigType value = de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.ConfigType.valueOf(rawValue);
              // An unrecognised enum number is kept as a varint unknown field under number 5
              // instead of being dropped: raw 7 gives valueOf(7) == null, so 7 is stored and later
              // written back by writeTo.
              if (value == null) {
                unknownFields.mergeVarintField(5, rawValue);
              } else {
                setConfigType(value);
              }
              break;
            }
          }
        }
      }
      
      
      public boolean hasUid() {
        return result.hasUid();
      }
      public java.lang.String getUid() {
        return result.getUid();
      }
      /**
       * Rejects null with NullPointerException and sets the flag, so the value is serialized even
       * when it equals "".
       */
      public Builder setUid(java.lang.String value) {
        if (value == null) { throw new NullPointerException(); }
        result.hasUid = true;
        result.uid_ = value;
        return this;
      }
      public Builder clearUid() {
        result.hasUid = false;
        // Clears the flag and restores the default instance's value, which is "".
        result.uid_ = getDefaultInstance().getUid();
        return this;
      }
      
      public boolean hasTimestamp() {
        return result.hasTimestamp();
      }
      public java.lang.String getTimestamp() {
        return result.getTimestamp();
      }
      public Builder setTimestamp(java.lang.String value) {
        if (value == null) { throw new NullPointerException(); }
        result.hasTimestamp = true;
        result.timestamp_ = value;
        return this;
      }
      public Builder clearTimestamp() {
        result.hasTimestamp = false;
        result.timestamp_ = getDefaultInstance().getTimestamp();
        return this;
      }
      
      public boolean hasConfigType() {
        return result.hasConfigType();
      }
      public de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.ConfigType getConfigType() {
        return result.getConfigType();
      }
      public Builder setConfigType(de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.ConfigType value) {
        if (value == null) { throw new NullPointerException(); }
        result.hasConfigType = true;
        result.configType_ = value;
        return this;
      }
      public Builder clearConfigType() {
        result.hasConfigType = false;
        // Restores COMPARE with the flag cleared, so getConfigType still answers COMPARE but
        // nothing is written for field 5.
        result.configType_ = de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.ConfigType.COMPARE;
        return this;
      }
      
      public java.util.List<de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage> getConfigurationMapList() {
        // Read-only view of the live list, so entries added later through this builder also appear
        // in a view already returned.
        return java.util.Collections.unmodifiableList(result.configurationMap_);
      }
      public int getConfigurationMapCount() {
        return result.getConfigurationMapCount();
      }
      public de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage getConfigurationMap(int index) {
        return result.getConfigurationMap(index);
      }
      public Builder setConfigurationMap(int index, de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Replaces an existing entry; the index has to be in range already, because set does not
        // grow the list.
        result.configurationMap_.set(index, value);
        return this;
      }
      public Builder setConfigurationMap(int index, de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage.Builder builderForValue) {
        result.configurationMap_.set(index, builderForValue.build());
        return this;
      }
      public Builder addConfigurationMap(de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Swaps the shared immutable empty list for a private ArrayList before the first add.
        if (result.configurationMap_.isEmpty()) {
          result.configurationMap_ = new java.util.ArrayList<de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage>();
        }
        result.configurationMap_.add(value);
        return this;
      }
      public Builder addConfigurationMap(de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage.Builder builderForValue) {
        if (result.configurationMap_.isEmpty()) {
          result.configurationMap_ = new java.util.ArrayList<de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage>();
        }
        result.configurationMap_.add(builderForValue.build());
        return this;
      }
      public Builder addAllConfigurationMap(
          java.lang.Iterable<? extends de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage> values) {
        // Same swap as in addConfigurationMap, so the base-class helper always appends to a
        // mutable list.
        if (result.configurationMap_.isEmpty()) {
          result.configurationMap_ = new java.util.ArrayList<de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.ConfigurationMapMessage>();
        }
        super.addAll(values, result.configurationMap_);
        return this;
      }
      public Builder clearConfigurationMap() {
        // Restores the shared empty list rather than clearing in place, which keeps buildPartial's
        // identity check working.
        result.configurationMap_ = java.util.Collections.emptyList();
        return this;
      }
      
      public boolean hasRootSection() {
        return result.hasRootSection();
      }
      public de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage getRootSection() {
        return result.getRootSection();
      }
      public Builder setRootSection(de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage value) {
        if (value == null) { throw new NullPointerException(); }
        result.hasRootSection = true;
        result.rootSection_ = value;
        return this;
      }
      /**
       * Builds the section from the given builder and stores it in place of any existing one,
       * without merging.
       */
      public Builder setRootSection(de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage.Builder builderForValue) {
        result.hasRootSection = true;
        result.rootSection_ = builderForValue.build();
        return this;
      }
      /**
       * When a non-default section is already set, the value is merged into a copy of it through
       * the section's builder; otherwise value is stored as is.
       */
      public Builder mergeRootSection(de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage value) {
        if (result.hasRootSection()
             && result.rootSection_ != de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage.getDefaultInstance()) {
          result.rootSection_ =
            de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage.newBuilder(result.rootSection_).mergeFrom(value).buildPartial();
        } else {
          result.rootSection_ = value;
        }
        result.hasRootSection = true;
        return this;
      }
      /**
       * Resets to the section's default instance, which mergeRootSection then treats as unset.
       */
      public Builder clearRootSection() {
        result.hasRootSection = false;
        result.rootSection_ = de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.ConfigurationSectionMessage.getDefaultInstance();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:ConfigurationMessage)
    }
    
    static {
      // The default instance has every flag false and the shared empty list.
      defaultInstance = new ConfigurationMessage();
      // Forces the outer class to initialize so the descriptor fields are assigned;
      // internalForceInit is empty, and calling it only triggers that initialization.
      de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.getDescriptor();
      de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.internalForceInit();
    }
    
    // @@protoc_insertion_point(class_scope:ConfigurationMessage)
  }
  
  /**
   * Assigned only in the descriptor assigner callback below and null until the outer static block
   * completes.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_ConfigurationMessage_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_ConfigurationMessage_fieldAccessorTable;
  
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor split into string chunks; it has to stay consistent with the
    // field numbers and accessor names used throughout this file.
    java.lang.String[] descriptorData = {
      "\n5protobuf/protocol/messages/configuration" +
      "message.proto\032Cprotobuf/protocol/messages" +
      "/configuration/configurationsection.proto" +
      "\032?protobuf/protocol/messages/configuratio" +
      "n/configurationmap.proto\"\373\001\n\024Configuratio" +
      "nMessage\022\013\n\003uid\030\001 \001(\t\022\021\n\ttimestamp\030\002 \001(" +
      "\t\0224\n\nconfigType\030\005 \001(\0162 .ConfigurationMes" +
      "sage.ConfigType\0222\n\020configurationMap\030\004 \003(" +
      "\0132\030.ConfigurationMapMessage\0221\n\013rootSecti" +
      "on\030\003 \001(\0132\034.ConfigurationSectionMessage\"&" +
      "\n\nConfigType\022\013\n\007COMPARE\020\000\022\013\n\007REFRESH\020\001B" +
      "C\n&de.ixderex.monitoring.protocol.message",
      "B\031ConfigurationMessageProto"
    };
    // Callback the library invokes once the file descriptor is built; it fills in the static
    // descriptor fields and returns null, so no extension registry is passed back.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          // The message is taken as the first message type in the file descriptor.
          internal_static_ConfigurationMessage_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The library matches these names to this class's accessor methods (getUid, setUid and
          // so on), so renaming those methods breaks reflective access.
          internal_static_ConfigurationMessage_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_ConfigurationMessage_descriptor,
              new java.lang.String[] { "Uid", "Timestamp", "ConfigType", "ConfigurationMap", "RootSection", },
              de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.class,
              de.ixderex.monitoring.protocol.message.ConfigurationMessageProto.ConfigurationMessage.Builder.class);
          return null;
        }
      };
    // Builds the descriptor against the two dependency files' descriptors; calling their
    // getDescriptor() also initializes those classes first.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          de.ixderex.monitoring.protocol.message.configuration.ConfigurationSectionMessageProto.getDescriptor(),
          de.ixderex.monitoring.protocol.message.configuration.ConfigurationMapMessageProto.getDescriptor(),
        }, assigner);
  }
  
  /**
   * Empty, so calling it only guarantees that this class's static initializer has run.
   */
  public static void internalForceInit() {}
  
  // @@protoc_insertion_point(outer_class_scope)
}
