/*
 * Defines a protocol buffer message for a configuration section: optional name, class name and
 * section UID strings, an optional nested section message in the sequence field, and repeated
 * sub-section type strings, sub-section messages and option messages, so sections can contain
 * sections. A built message is read-only, and it is built only through the nested Builder, which
 * fills one private message object and hands it over on build. The parseFrom methods feed bytes
 * into a fresh Builder and finish it. The outer class's static initializer builds the file
 * descriptor from serialized descriptor data and the option message's descriptor, then assigns the
 * descriptor and reflection table that the message's getDescriptor and
 * internalGetFieldAccessorTable read. The message class's own static block calls into the outer
 * class first, so those fields are set before they are used.
 */
package de.ixderex.monitoring.protocol.message.configuration;

public final class ConfigurationSectionMessageProto {
  private ConfigurationSectionMessageProto() {}
  /**
   * Adds nothing to the registry; the descriptor assigner below also registers no extensions.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Immutable section message whose fields are written only by its Builder, through the Builder's
   * private result object, before build hands it out.
   */
  public static final class ConfigurationSectionMessage extends
      com.google.protobuf.GeneratedMessage {
    // Use ConfigurationSectionMessage.newBuilder() to construct.
    private ConfigurationSectionMessage() {}
    
    /**
     * Shared empty instance: all presence flags false and all lists empty. It is the unset value
     * of the sequence field, and mergeFrom returns at once when handed it.
     */
    private static final ConfigurationSectionMessage defaultInstance = new ConfigurationSectionMessage();
    public static ConfigurationSectionMessage getDefaultInstance() {
      return defaultInstance;
    }
    
    @Override
    public ConfigurationSectionMessage getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Reads a static field of the outer class that stays null until the outer static
      // initializer's assigner has run; the static block at the end of this class forces that
      // order.
      return ConfigurationSectionMessageProto.internal_static_ConfigurationSectionMessage_descriptor;
    }
    
    @Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ConfigurationSectionMessageProto.internal_static_ConfigurationSectionMessage_fieldAccessorTable;
    }
    
    // optional string name = 1;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Presence is tracked apart from the value, so a name explicitly set to the empty string is
     * still written; without the flag writeTo could not tell "" from unset.
     */
    private boolean hasName;
    private java.lang.String name_ = "";
    public boolean hasName() { return hasName; }
    public java.lang.String getName() { return name_; }
    
    // optional .ConfigurationSectionMessage sequence = 5;
    public static final int SEQUENCE_FIELD_NUMBER = 5;
    private boolean hasSequence;
    /**
     * An unset sequence holds the shared default instance; hasSequence, not the value, tells
     * whether one was given.
     */
    private ConfigurationSectionMessage sequence_ = ConfigurationSectionMessage.getDefaultInstance();
    public boolean hasSequence() { return hasSequence; }
    public ConfigurationSectionMessage getSequence() { return sequence_; }
    
    // optional string classname = 6;
    public static final int CLASSNAME_FIELD_NUMBER = 6;
    private boolean hasClassname;
    private java.lang.String classname_ = "";
    public boolean hasClassname() { return hasClassname; }
    public java.lang.String getClassname() { return classname_; }
    
    // optional string sectionUID = 8;
    public static final int SECTIONUID_FIELD_NUMBER = 8;
    private boolean hasSectionUID;
    private java.lang.String sectionUID_ = "";
    public boolean hasSectionUID() { return hasSectionUID; }
    public java.lang.String getSectionUID() { return sectionUID_; }
    
    // repeated string subSectionTypes = 7;
    public static final int SUBSECTIONTYPES_FIELD_NUMBER = 7;
    /**
     * Starts as the shared immutable empty list; the Builder swaps in an ArrayList on the first
     * add, and buildPartial wraps it read-only, so it cannot be changed through the built message.
     */
    private java.util.List<java.lang.String> subSectionTypes_ =
      java.util.Collections.emptyList();
    /**
     * Returns the stored list itself, which is the read-only wrapper once built.
     */
    public java.util.List<java.lang.String> getSubSectionTypesList() {
      return subSectionTypes_;
    }
    public int getSubSectionTypesCount() { return subSectionTypes_.size(); }
    public java.lang.String getSubSectionTypes(int index) {
      return subSectionTypes_.get(index);
    }
    
    // repeated .ConfigurationSectionMessage subSections = 3;
    public static final int SUBSECTIONS_FIELD_NUMBER = 3;
    private java.util.List<ConfigurationSectionMessage> subSections_ =
      java.util.Collections.emptyList();
    public java.util.List<ConfigurationSectionMessage> getSubSectionsList() {
      return subSections_;
    }
    public int getSubSectionsCount() { return subSections_.size(); }
    public ConfigurationSectionMessage getSubSections(int index) {
      return subSections_.get(index);
    }
    
    // repeated .ConfigurationOptionMessage options = 4;
    public static final int OPTIONS_FIELD_NUMBER = 4;
    private java.util.List<de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage> options_ =
      java.util.Collections.emptyList();
    public java.util.List<de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage> getOptionsList() {
      return options_;
    }
    public int getOptionsCount() { return options_.size(); }
    public de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage getOptions(int index) {
      return options_.get(index);
    }
    
    /**
     * Always true, as the message has no required fields, so build and buildParsed do not fail for
     * missing fields.
     */
    public final boolean isInitialized() {
      
      return true;
    }
    
    /**
     * Writes fields in ascending field number (1, 3, 4, 5, 6, 7, 8), not in declaration order.
     * Each repeated field emits one tagged entry per element, and an empty list writes nothing.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (hasName()) {
        output.writeString(1, getName());
      }
      for (ConfigurationSectionMessage element : getSubSectionsList()) {
        output.writeMessage(3, element);
      }
      for (de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage element : getOptionsList()) {
        output.writeMessage(4, element);
      }
      if (hasSequence()) {
        output.writeMessage(5, getSequence());
      }
      if (hasClassname()) {
        output.writeString(6, getClassname());
      }
      for (java.lang.String element : getSubSectionTypesList()) {
        output.writeString(7, element);
      }
      if (hasSectionUID()) {
        output.writeString(8, getSectionUID());
      }
      // Unknown fields kept from parsing go last, so data from other field numbers is passed on
      // when the message is written again.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 means not computed yet; caching is valid because a built message does not change.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Must count exactly the fields writeTo emits, or the length prefix used when this message is
     * nested in a parent would not match the written bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasName()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getName());
      }
      for (ConfigurationSectionMessage element : getSubSectionsList()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, element);
      }
      for (de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage element : getOptionsList()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, element);
      }
      if (hasSequence()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, getSequence());
      }
      if (hasClassname()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getClassname());
      }
      {
        // String bodies (length varint plus UTF-8 bytes) are summed first, then one tag byte per
        // element is added, since tag 58 for field 7 fits in one varint byte. Example: ["ab", "c"]
        // gives dataSize (1+2)+(1+1) = 5, plus 2 tag bytes, so 7.
        int dataSize = 0;
        for (java.lang.String element : getSubSectionTypesList()) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeStringSizeNoTag(element);
        }
        size += dataSize;
        size += 1 * getSubSectionTypesList().size();
      }
      if (hasSectionUID()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(8, getSectionUID());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Each parseFrom variant creates a new Builder, merges the input into it and finishes with
     * buildParsed, which reports an initialization failure as InvalidProtocolBufferException
     * instead of an unchecked exception.
     */
    public static ConfigurationSectionMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static ConfigurationSectionMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static ConfigurationSectionMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static ConfigurationSectionMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static ConfigurationSectionMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static ConfigurationSectionMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Expects a varint length prefix before the message bytes, so several messages can be read one
     * after another from the same stream.
     */
    public static ConfigurationSectionMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeDelimitedFrom(input).buildParsed();
    }
    public static ConfigurationSectionMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeDelimitedFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static ConfigurationSectionMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static ConfigurationSectionMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static ConfigurationSectionMessage.Builder newBuilder() { return ConfigurationSectionMessage.Builder.create(); }
    public ConfigurationSectionMessage.Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's fields into a fresh builder through mergeFrom; the prototype itself
     * is left unchanged.
     */
    public static ConfigurationSectionMessage.Builder newBuilder(ConfigurationSectionMessage prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Later changes to the returned builder do not affect this message, because the builder holds
     * its own new result object.
     */
    public ConfigurationSectionMessage.Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Holds one mutable message in result, and its setters write that message's fields directly.
     * After build or buildPartial, result is null, so each builder produces one message.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<ConfigurationSectionMessage.Builder> {
      /**
       * Null once a message has been handed out; every method that reads or writes it relies on
       * this being non-null.
       */
      private ConfigurationSectionMessage result;
      
      // Construct using ConfigurationSectionMessage.newBuilder()
      private Builder() {}
      
      private static ConfigurationSectionMessage.Builder create() {
        ConfigurationSectionMessage.Builder builder = new ConfigurationSectionMessage.Builder();
        builder.result = new ConfigurationSectionMessage();
        return builder;
      }
      
      protected ConfigurationSectionMessage internalGetResult() {
        return result;
      }
      
      /**
       * Fails after build because result is null then. Otherwise it replaces result with an empty
       * message, dropping every field set so far.
       */
      public ConfigurationSectionMessage.Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new ConfigurationSectionMessage();
        return this;
      }
      
      /**
       * Copies the current state into a separate builder, so changes to either one leave the other
       * alone.
       */
      public ConfigurationSectionMessage.Builder clone() {
        return ConfigurationSectionMessage.newBuilder().mergeFrom(result);
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return ConfigurationSectionMessage.getDescriptor();
      }
      
      public ConfigurationSectionMessage getDefaultInstanceForType() {
        return ConfigurationSectionMessage.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      public ConfigurationSectionMessage build() {
        // The null test lets a second build fall through to buildPartial, which then throws
        // IllegalStateException with the message about build having been called.
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      /**
       * Used only by the parseFrom methods to turn the uninitialized case into a parse error.
       * Since isInitialized is always true here, it ends in buildPartial.
       */
      private ConfigurationSectionMessage buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      public ConfigurationSectionMessage buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // A list still equal to the shared EMPTY_LIST, which Collections.emptyList returns, needs
        // no wrapping. Any other list is wrapped read-only so the built message cannot be changed
        // through it.
        if (result.subSectionTypes_ != java.util.Collections.EMPTY_LIST) {
          result.subSectionTypes_ =
            java.util.Collections.unmodifiableList(result.subSectionTypes_);
        }
        if (result.subSections_ != java.util.Collections.EMPTY_LIST) {
          result.subSections_ =
            java.util.Collections.unmodifiableList(result.subSections_);
        }
        if (result.options_ != java.util.Collections.EMPTY_LIST) {
          result.options_ =
            java.util.Collections.unmodifiableList(result.options_);
        }
        // Result is cleared before returning, so this builder can no longer change the message it
        // handed out.
        ConfigurationSectionMessage returnMe = result;
        result = null;
        return returnMe;
      }
      
      /**
       * A message of this same type takes the direct field-by-field path. Any other message type
       * goes to the superclass's general merge.
       */
      public ConfigurationSectionMessage.Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof ConfigurationSectionMessage) {
          return mergeFrom((ConfigurationSectionMessage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public ConfigurationSectionMessage.Builder mergeFrom(ConfigurationSectionMessage other) {
        if (other == ConfigurationSectionMessage.getDefaultInstance()) return this;
        // Set strings in other overwrite ours, the sequence message is merged recursively, and
        // repeated fields are appended after ours. Example: ours subSectionTypes ["a"] and other's
        // ["b", "c"] merge to ["a", "b", "c"].
        if (other.hasName()) {
          setName(other.getName());
        }
        if (other.hasSequence()) {
          mergeSequence(other.getSequence());
        }
        if (other.hasClassname()) {
          setClassname(other.getClassname());
        }
        if (other.hasSectionUID()) {
          setSectionUID(other.getSectionUID());
        }
        if (!other.subSectionTypes_.isEmpty()) {
          // An empty list may be the immutable shared empty list, so it is replaced with a new
          // ArrayList before addAll.
          if (result.subSectionTypes_.isEmpty()) {
            result.subSectionTypes_ = new java.util.ArrayList<java.lang.String>();
          }
          result.subSectionTypes_.addAll(other.subSectionTypes_);
        }
        if (!other.subSections_.isEmpty()) {
          if (result.subSections_.isEmpty()) {
            result.subSections_ = new java.util.ArrayList<ConfigurationSectionMessage>();
          }
          result.subSections_.addAll(other.subSections_);
        }
        if (!other.options_.isEmpty()) {
          if (result.options_.isEmpty()) {
            result.options_ = new java.util.ArrayList<de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage>();
          }
          result.options_.addAll(other.options_);
        }
        // Unknown fields are merged as well, so they survive toBuilder and newBuilder(prototype).
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Reads tag by tag until tag 0 (end of input), or until parseUnknownField returns false at
       * an end-group tag. Either way the collected unknown fields are stored before returning.
       * Each tag is the field number shifted left 3 bits, ORed with wire type 2
       * (length-delimited): 10 = 1<<3|2 name, 26 subSections (3), 34 options (4), 42 sequence (5),
       * 50 classname (6), 58 subSectionTypes (7), 66 sectionUID (8).
       */
      public ConfigurationSectionMessage.Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Starts from the unknown fields already held by the builder, so merging more input keeps
        // them.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              return this;
            // Any tag without its own case, including a known field number sent with another wire
            // type, is kept as an unknown field rather than dropped.
            default: {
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
            case 26: {
              // Each subSections entry is parsed into its own fresh builder and appended with
              // buildPartial, so it skips the initialization check.
              ConfigurationSectionMessage.Builder subBuilder = ConfigurationSectionMessage.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addSubSections(subBuilder.buildPartial());
              break;
            }
            case 34: {
              de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.Builder subBuilder = de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addOptions(subBuilder.buildPartial());
              break;
            }
            case 42: {
              ConfigurationSectionMessage.Builder subBuilder = ConfigurationSectionMessage.newBuilder();
              // A repeated occurrence of field 5 is merged into the sequence read so far instead
              // of replacing it, following the protobuf rule for singular embedded messages.
              if (hasSequence()) {
                subBuilder.mergeFrom(getSequence());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSequence(subBuilder.buildPartial());
              break;
            }
            case 50: {
              setClassname(input.readString());
              break;
            }
            case 58: {
              addSubSectionTypes(input.readString());
              break;
            }
            case 66: {
              setSectionUID(input.readString());
              break;
            }
          }
        }
      }
      
      
      // optional string name = 1;
      public boolean hasName() {
        return result.hasName();
      }
      public java.lang.String getName() {
        return result.getName();
      }
      /**
       * Null is rejected because the value is written out; setting "" still marks the field
       * present.
       */
      public ConfigurationSectionMessage.Builder setName(java.lang.String value) {
        if (value == null) { throw new NullPointerException(); }
        result.hasName = true;
        result.name_ = value;
        return this;
      }
      /**
       * Restores the default instance's value and clears the presence flag, so writeTo skips field
       * 1 again.
       */
      public ConfigurationSectionMessage.Builder clearName() {
        result.hasName = false;
        result.name_ = ConfigurationSectionMessage.getDefaultInstance().getName();
        return this;
      }
      
      // optional .ConfigurationSectionMessage sequence = 5;
      public boolean hasSequence() {
        return result.hasSequence();
      }
      public ConfigurationSectionMessage getSequence() {
        return result.getSequence();
      }
      public ConfigurationSectionMessage.Builder setSequence(ConfigurationSectionMessage value) {
        if (value == null) { throw new NullPointerException(); }
        result.hasSequence = true;
        result.sequence_ = value;
        return this;
      }
      /**
       * Calls build on the given builder, which uses up that builder; it cannot be used
       * afterwards.
       */
      public ConfigurationSectionMessage.Builder setSequence(ConfigurationSectionMessage.Builder builderForValue) {
        result.hasSequence = true;
        result.sequence_ = builderForValue.build();
        return this;
      }
      /**
       * If a sequence other than the default instance is already present, value is merged into a
       * copy of it, so set fields in value overwrite and its lists append. Otherwise value is
       * stored as it is. The stored message is not modified; a new one is built.
       */
      public ConfigurationSectionMessage.Builder mergeSequence(ConfigurationSectionMessage value) {
        if (result.hasSequence() &&
            result.sequence_ != ConfigurationSectionMessage.getDefaultInstance()) {
          result.sequence_ =
            ConfigurationSectionMessage.newBuilder(result.sequence_).mergeFrom(value).buildPartial();
        } else {
          result.sequence_ = value;
        }
        result.hasSequence = true;
        return this;
      }
      /**
       * Resets to the default instance, so getSequence still returns a message rather than null.
       */
      public ConfigurationSectionMessage.Builder clearSequence() {
        result.hasSequence = false;
        result.sequence_ = ConfigurationSectionMessage.getDefaultInstance();
        return this;
      }
      
      // optional string classname = 6;
      public boolean hasClassname() {
        return result.hasClassname();
      }
      public java.lang.String getClassname() {
        return result.getClassname();
      }
      public ConfigurationSectionMessage.Builder setClassname(java.lang.String value) {
        if (value == null) { throw new NullPointerException(); }
        result.hasClassname = true;
        result.classname_ = value;
        return this;
      }
      public ConfigurationSectionMessage.Builder clearClassname() {
        result.hasClassname = false;
        result.classname_ = ConfigurationSectionMessage.getDefaultInstance().getClassname();
        return this;
      }
      
      // optional string sectionUID = 8;
      public boolean hasSectionUID() {
        return result.hasSectionUID();
      }
      public java.lang.String getSectionUID() {
        return result.getSectionUID();
      }
      public ConfigurationSectionMessage.Builder setSectionUID(java.lang.String value) {
        if (value == null) { throw new NullPointerException(); }
        result.hasSectionUID = true;
        result.sectionUID_ = value;
        return this;
      }
      public ConfigurationSectionMessage.Builder clearSectionUID() {
        result.hasSectionUID = false;
        result.sectionUID_ = ConfigurationSectionMessage.getDefaultInstance().getSectionUID();
        return this;
      }
      
      // repeated string subSectionTypes = 7;
      public java.util.List<java.lang.String> getSubSectionTypesList() {
        // Read-only view of the builder's current list; change it only through set, add and clear.
        // The view does not follow the list that replaces the empty one on the first add.
        return java.util.Collections.unmodifiableList(result.subSectionTypes_);
      }
      public int getSubSectionTypesCount() {
        return result.getSubSectionTypesCount();
      }
      public java.lang.String getSubSectionTypes(int index) {
        return result.getSubSectionTypes(index);
      }
      /**
       * The index must be within the current size; on the shared empty list no index is valid.
       */
      public ConfigurationSectionMessage.Builder setSubSectionTypes(int index, java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
        result.subSectionTypes_.set(index, value);
        return this;
      }
      /**
       * Swaps the shared empty list for an ArrayList on the first add, because the empty list
       * cannot be modified.
       */
      public ConfigurationSectionMessage.Builder addSubSectionTypes(java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
        if (result.subSectionTypes_.isEmpty()) {
          result.subSectionTypes_ = new java.util.ArrayList<java.lang.String>();
        }
        result.subSectionTypes_.add(value);
        return this;
      }
      public ConfigurationSectionMessage.Builder addAllSubSectionTypes(
          java.lang.Iterable<? extends java.lang.String> values) {
        if (result.subSectionTypes_.isEmpty()) {
          result.subSectionTypes_ = new java.util.ArrayList<java.lang.String>();
        }
        // The superclass helper appends each value to the now mutable list.
        super.addAll(values, result.subSectionTypes_);
        return this;
      }
      /**
       * Goes back to the shared empty list, so the next add allocates a fresh ArrayList.
       */
      public ConfigurationSectionMessage.Builder clearSubSectionTypes() {
        result.subSectionTypes_ = java.util.Collections.emptyList();
        return this;
      }
      
      // repeated .ConfigurationSectionMessage subSections = 3;
      public java.util.List<ConfigurationSectionMessage> getSubSectionsList() {
        return java.util.Collections.unmodifiableList(result.subSections_);
      }
      public int getSubSectionsCount() {
        return result.getSubSectionsCount();
      }
      public ConfigurationSectionMessage getSubSections(int index) {
        return result.getSubSections(index);
      }
      public ConfigurationSectionMessage.Builder setSubSections(int index, ConfigurationSectionMessage value) {
        if (value == null) {
    throw new NullPointerException();
  }
        // Replaces the element in place. Index rules are the same as for setSubSectionTypes.
        result.subSections_.set(index, value);
        return this;
      }
      /**
       * Calls build on builderForValue, which uses up that builder.
       */
      public ConfigurationSectionMessage.Builder setSubSections(int index, ConfigurationSectionMessage.Builder builderForValue) {
        result.subSections_.set(index, builderForValue.build());
        return this;
      }
      public ConfigurationSectionMessage.Builder addSubSections(ConfigurationSectionMessage value) {
        if (value == null) {
    throw new NullPointerException();
  }
        if (result.subSections_.isEmpty()) {
          result.subSections_ = new java.util.ArrayList<ConfigurationSectionMessage>();
        }
        result.subSections_.add(value);
        return this;
      }
      /**
       * The builder is built here, so later changes to it cannot reach the list, and it cannot be
       * used again.
       */
      public ConfigurationSectionMessage.Builder addSubSections(ConfigurationSectionMessage.Builder builderForValue) {
        if (result.subSections_.isEmpty()) {
          result.subSections_ = new java.util.ArrayList<ConfigurationSectionMessage>();
        }
        result.subSections_.add(builderForValue.build());
        return this;
      }
      public ConfigurationSectionMessage.Builder addAllSubSections(
          java.lang.Iterable<? extends ConfigurationSectionMessage> values) {
        if (result.subSections_.isEmpty()) {
          result.subSections_ = new java.util.ArrayList<ConfigurationSectionMessage>();
        }
        // Appends every given section after the existing ones, in iteration order.
        super.addAll(values, result.subSections_);
        return this;
      }
      public ConfigurationSectionMessage.Builder clearSubSections() {
        result.subSections_ = java.util.Collections.emptyList();
        return this;
      }
      
      // repeated .ConfigurationOptionMessage options = 4;
      public java.util.List<de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage> getOptionsList() {
        return java.util.Collections.unmodifiableList(result.options_);
      }
      public int getOptionsCount() {
        return result.getOptionsCount();
      }
      public de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage getOptions(int index) {
        return result.getOptions(index);
      }
      /**
       * Index must be within the current options size; the element is replaced in place.
       */
      public ConfigurationSectionMessage.Builder setOptions(int index, de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage value) {
        if (value == null) {
    throw new NullPointerException();
  }
        result.options_.set(index, value);
        return this;
      }
      public ConfigurationSectionMessage.Builder setOptions(int index, de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.Builder builderForValue) {
        result.options_.set(index, builderForValue.build());
        return this;
      }
      /**
       * Same lazy ArrayList swap as addSubSections; options keep the order in which they are
       * added, and writeTo emits them in that order.
       */
      public ConfigurationSectionMessage.Builder addOptions(de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage value) {
        if (value == null) {
    throw new NullPointerException();
  }
        if (result.options_.isEmpty()) {
          result.options_ = new java.util.ArrayList<de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage>();
        }
        result.options_.add(value);
        return this;
      }
      public ConfigurationSectionMessage.Builder addOptions(de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage.Builder builderForValue) {
        if (result.options_.isEmpty()) {
          result.options_ = new java.util.ArrayList<de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage>();
        }
        result.options_.add(builderForValue.build());
        return this;
      }
      public ConfigurationSectionMessage.Builder addAllOptions(
          java.lang.Iterable<? extends de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage> values) {
        if (result.options_.isEmpty()) {
          result.options_ = new java.util.ArrayList<de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.ConfigurationOptionMessage>();
        }
        super.addAll(values, result.options_);
        return this;
      }
      /**
       * Resets to the shared empty list; the next add allocates a new one.
       */
      public ConfigurationSectionMessage.Builder clearOptions() {
        result.options_ = java.util.Collections.emptyList();
        return this;
      }
    }
    
    static {
      // Runs when this class is first initialized: calling into the outer class forces its static
      // initializer, so the descriptor and accessor table fields are assigned before getDescriptor
      // or reflection reads them.
      ConfigurationSectionMessageProto.getDescriptor();
      ConfigurationSectionMessageProto.internalForceInit();
    }
  }
  
  /**
   * Both set once by the assigner below, and null until the outer class finishes static
   * initialization.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_ConfigurationSectionMessage_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_ConfigurationSectionMessage_fieldAccessorTable;
  
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized form of the file descriptor, split into string pieces. The protobuf library
    // parses it, not code here, so it must stay byte for byte as it is.
    java.lang.String[] descriptorData = {
      "\nCprotobuf/protocol/messages/configuration/" +
      "configurationsection.proto\032Bprotobuf/prot" +
      "ocol/messages/configuration/configuration" +
      "option.proto\"\374\001\n\033ConfigurationSectionMess" +
      "age\022\014\n\004name\030\001 \001(\t\022.\n\010sequence\030\005 \001(\0132\034.Co" +
      "nfigurationSectionMessage\022\021\n\tclassname\030\006" +
      " \001(\t\022\022\n\nsectionUID\030\010 \001(\t\022\027\n\017subSectionTy" +
      "pes\030\007 \003(\t\0221\n\013subSections\030\003 \003(\0132\034.Configu" +
      "rationSectionMessage\022,\n\007options\030\004 \003(\0132\033." +
      "ConfigurationOptionMessageBX\n4de.ixderex" +
      ".monitoring.protocol.message.configuratio" +
      "nB ConfigurationSectionMessageProto"
    };
    // Called back with the built file descriptor: it stores it, takes the message type at index 0
    // and builds the reflection table from it. It returns null because there are no extensions to
    // register.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_ConfigurationSectionMessage_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_ConfigurationSectionMessage_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_ConfigurationSectionMessage_descriptor,
              new java.lang.String[] { "Name", "Sequence", "Classname", "SectionUID", "SubSectionTypes", "SubSections", "Options", },
              ConfigurationSectionMessage.class,
              ConfigurationSectionMessage.Builder.class);
          return null;
        }
      };
    // Builds the file descriptor from the data and one dependency, the option message's file
    // descriptor, which is initialized first by the getDescriptor call; the library then calls the
    // assigner.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          de.ixderex.monitoring.protocol.message.configuration.ConfigurationOptionMessageProto.getDescriptor(),
        }, assigner);
  }
  
  /**
   * Empty; calling it only makes sure this class's static initializer has run.
   */
  public static void internalForceInit() {}
}
