/*
 * Defines one message type with six optional fields, five strings and one 32-bit port, and ties it
 * to a protobuf runtime descriptor. Callers either fill a Builder through its setters or parse
 * bytes with parseFrom, which merges the wire data into a fresh Builder and takes its result
 * through buildParsed. Each field pairs a value with a presence flag, and writeTo and
 * getSerializedSize handle only fields whose flag is set, then any unknown fields kept from
 * parsing. The outer class's static initializer builds the file descriptor and field accessor
 * table, which the message returns from getDescriptor and internalGetFieldAccessorTable for
 * reflective access.
 */
package de.ixderex.monitoring.protocol.message.register;

/**
 * Holder class with a private constructor, so it is never instantiated; it only carries the static
 * descriptor state and the nested message type.
 */
public final class WebAppRegisterProto {
  private WebAppRegisterProto() {}
  /**
   * The body adds nothing to the registry, so calling it has no effect on parsing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  public static final class WebAppRegister extends
      com.google.protobuf.GeneratedMessage {
    // Use WebAppRegister.newBuilder() to construct.
    private WebAppRegister() {}

    /**
     * Shared instance with every presence flag false. Typed mergeFrom compares against it by
     * identity and returns early, and clear methods read their reset values from it.
     */
    private static final WebAppRegister defaultInstance = new WebAppRegister();
    public static WebAppRegister getDefaultInstance() {
      return defaultInstance;
    }

    public WebAppRegister getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // This field is filled by the outer static initializer; the nested class's own static blocks
      // trigger that initializer, so it is set by the time this class is used.
      return WebAppRegisterProto.internal_static_WebAppRegister_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // The table links the names given in the assigner to the has/get/set methods here, which the
      // runtime uses for reflective field access.
      return WebAppRegisterProto.internal_static_WebAppRegister_fieldAccessorTable;
    }

    // optional string webappname = 1;
    public static final int WEBAPPNAME_FIELD_NUMBER = 1;
    /**
     * The flag is kept apart from the value so that an explicitly set empty string is still
     * written, while a never-set field is left out. Only the Builder's set and clear methods
     * change it.
     */
    private boolean hasWebappname;
    private java.lang.String webappname_ = "";
    public boolean hasWebappname() { return hasWebappname; }
    public java.lang.String getWebappname() { return webappname_; }

    // optional string webappcontext = 2;
    public static final int WEBAPPCONTEXT_FIELD_NUMBER = 2;
    private boolean hasWebappcontext;
    private java.lang.String webappcontext_ = "";
    public boolean hasWebappcontext() { return hasWebappcontext; }
    public java.lang.String getWebappcontext() { return webappcontext_; }

    // optional string webapphostname = 3;
    public static final int WEBAPPHOSTNAME_FIELD_NUMBER = 3;
    private boolean hasWebapphostname;
    private java.lang.String webapphostname_ = "";
    public boolean hasWebapphostname() { return hasWebapphostname; }
    public java.lang.String getWebapphostname() { return webapphostname_; }

    // optional int32 webappport = 4;
    public static final int WEBAPPPORT_FIELD_NUMBER = 4;
    private boolean hasWebappport;
    /**
     * Defaults to 0 while unset; it is carried on the wire as an int32 varint.
     */
    private int webappport_ = 0;
    public boolean hasWebappport() { return hasWebappport; }
    public int getWebappport() { return webappport_; }

    // optional string webappversion = 5;
    public static final int WEBAPPVERSION_FIELD_NUMBER = 5;
    private boolean hasWebappversion;
    private java.lang.String webappversion_ = "";
    public boolean hasWebappversion() { return hasWebappversion; }
    public java.lang.String getWebappversion() { return webappversion_; }

    // optional string webappserver = 6;
    public static final int WEBAPPSERVER_FIELD_NUMBER = 6;
    private boolean hasWebappserver;
    private java.lang.String webappserver_ = "";
    public boolean hasWebappserver() { return hasWebappserver; }
    public java.lang.String getWebappserver() { return webappserver_; }

    /**
     * No field is required, so this always returns true and the uninitialized checks in build and
     * buildParsed never throw for this type.
     */
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Writes set fields in ascending field-number order and then the unknown fields, so fields
     * this type does not know survive a parse-then-write round trip.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (hasWebappname()) {
        output.writeString(1, getWebappname());
      }
      if (hasWebappcontext()) {
        output.writeString(2, getWebappcontext());
      }
      if (hasWebapphostname()) {
        output.writeString(3, getWebapphostname());
      }
      if (hasWebappport()) {
        output.writeInt32(4, getWebappport());
      }
      if (hasWebappversion()) {
        output.writeString(5, getWebappversion());
      }
      if (hasWebappserver()) {
        output.writeString(6, getWebappserver());
      }
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 marks "not yet computed"; a real size is never negative, so the sentinel cannot clash.
     * The cached value stays correct only while the fields do not change after the first call.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each string entry counts its tag, its length prefix and its UTF-8 bytes; for example
      // webappname "app" takes 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
      if (hasWebappname()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getWebappname());
      }
      if (hasWebappcontext()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getWebappcontext());
      }
      if (hasWebapphostname()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getWebapphostname());
      }
      if (hasWebappport()) {
        // A port of 8080 takes 1 tag byte plus a 2-byte varint, since 8080 is below 16384; a
        // negative value takes a 10-byte varint.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, getWebappport());
      }
      if (hasWebappversion()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getWebappversion());
      }
      if (hasWebappserver()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getWebappserver());
      }
      // Unknown fields are counted last, matching the order in which writeTo emits them.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom overload follows the same path: a new Builder, a merge from the input, then
     * buildParsed, which hands the instance over. The registry overloads pass the registry through
     * to the merge.
     */
    public static de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can be
     * read one after another from the same stream.
     */
    public static de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeDelimitedFrom(input).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeDelimitedFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }

    /**
     * Each call yields a Builder with its own new instance, so builders never share state.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the prototype's set fields and its unknown fields; the prototype itself is not
     * changed.
     */
    public static Builder newBuilder(de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Setters write straight into the instance held in result. buildPartial hands that instance
     * out and drops the reference, so one Builder produces at most one message.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> {
      private de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister result;

      // Construct using de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister.newBuilder()
      private Builder() {}

      /**
       * The only path that fills result; the private constructor alone leaves it null.
       */
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister();
        return builder;
      }

      protected de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister internalGetResult() {
        return result;
      }

      /**
       * Replaces the instance rather than resetting fields one by one, which also drops any
       * unknown fields gathered so far.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister();
        return this;
      }

      /**
       * The copy gets its own new instance filled by merging from the current one, so later
       * changes to either Builder do not show in the other.
       */
      public Builder clone() {
        return create().mergeFrom(result);
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister.getDescriptor();
      }

      public de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister getDefaultInstanceForType() {
        return de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister.getDefaultInstance();
      }

      public boolean isInitialized() {
        return result.isInitialized();
      }
      /**
       * The null test lets the call fall through to buildPartial, which reports the "already
       * built" case with its own IllegalStateException.
       */
      public de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }

      /**
       * Used by the parse methods; turning the uninitialized error into
       * InvalidProtocolBufferException means parse callers see only that checked type.
       */
      private de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }

      /**
       * Nulling result after taking it means later calls through this Builder cannot change the
       * returned message, and a second build call throws here.
       */
      public de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * A message of this same type takes the typed field-by-field path below; any other message
       * goes to the runtime's descriptor-based merge.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister) {
          return mergeFrom((de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Fields set in other overwrite ours and fields unset in other keep our value. For example,
       * with ours holding name "a" and port 80, and other holding only name "b", the merge leaves
       * name "b" and port 80.
       */
      public Builder mergeFrom(de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister other) {
        if (other == de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister.getDefaultInstance()) return this;
        if (other.hasWebappname()) {
          setWebappname(other.getWebappname());
        }
        if (other.hasWebappcontext()) {
          setWebappcontext(other.getWebappcontext());
        }
        if (other.hasWebapphostname()) {
          setWebapphostname(other.getWebapphostname());
        }
        if (other.hasWebappport()) {
          setWebappport(other.getWebappport());
        }
        if (other.hasWebappversion()) {
          setWebappversion(other.getWebappversion());
        }
        if (other.hasWebappserver()) {
          setWebappserver(other.getWebappserver());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * The unknown-field builder starts from the fields already held, so repeated merges add to
       * them instead of replacing them. When one field appears more than once in the input, the
       * last value wins because each case calls the setter again.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          // A tag is the field number shifted left by 3, combined with the wire type: 10 is field
          // 1 as a length-delimited string, and 32 is field 4 as a varint. A tag 0 means end of
          // input. A known field number with a different wire type, such as 8, matches no case and
          // is kept as an unknown field. The default arm comes first in the source but still only
          // handles tags no case matches.
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              return this;
            default: {
              // parseUnknownField returns false on an end-group tag; the merge then stores what it
              // gathered and stops.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                return this;
              }
              break;
            }
            case 10: {
              setWebappname(input.readString());
              break;
            }
            case 18: {
              setWebappcontext(input.readString());
              break;
            }
            case 26: {
              setWebapphostname(input.readString());
              break;
            }
            case 32: {
              // The varint is read and narrowed to a Java int.
              setWebappport(input.readInt32());
              break;
            }
            case 42: {
              setWebappversion(input.readString());
              break;
            }
            case 50: {
              setWebappserver(input.readString());
              break;
            }
          }
        }
      }


      // optional string webappname = 1;
      public boolean hasWebappname() {
        return result.hasWebappname();
      }
      public java.lang.String getWebappname() {
        return result.getWebappname();
      }
      /**
       * A null value throws before result is touched. The flag is set even for an empty string, so
       * "" is still written.
       */
      public Builder setWebappname(java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasWebappname = true;
        result.webappname_ = value;
        return this;
      }
      /**
       * Resets the value to the default instance's value and clears the flag, so the getter
       * returns that value and writeTo leaves the field out.
       */
      public Builder clearWebappname() {
        result.hasWebappname = false;
        result.webappname_ = getDefaultInstance().getWebappname();
        return this;
      }

      // optional string webappcontext = 2;
      public boolean hasWebappcontext() {
        return result.hasWebappcontext();
      }
      public java.lang.String getWebappcontext() {
        return result.getWebappcontext();
      }
      public Builder setWebappcontext(java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasWebappcontext = true;
        result.webappcontext_ = value;
        return this;
      }
      public Builder clearWebappcontext() {
        result.hasWebappcontext = false;
        result.webappcontext_ = getDefaultInstance().getWebappcontext();
        return this;
      }

      // optional string webapphostname = 3;
      public boolean hasWebapphostname() {
        return result.hasWebapphostname();
      }
      public java.lang.String getWebapphostname() {
        return result.getWebapphostname();
      }
      public Builder setWebapphostname(java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasWebapphostname = true;
        result.webapphostname_ = value;
        return this;
      }
      public Builder clearWebapphostname() {
        result.hasWebapphostname = false;
        result.webapphostname_ = getDefaultInstance().getWebapphostname();
        return this;
      }

      // optional int32 webappport = 4;
      public boolean hasWebappport() {
        return result.hasWebappport();
      }
      public int getWebappport() {
        return result.getWebappport();
      }
      /**
       * The value is a primitive, so there is no null check; any int is accepted, negative ones
       * included.
       */
      public Builder setWebappport(int value) {
        result.hasWebappport = true;
        result.webappport_ = value;
        return this;
      }
      /**
       * The 0 here matches the field's initial value, so a cleared port looks the same as one
       * never set.
       */
      public Builder clearWebappport() {
        result.hasWebappport = false;
        result.webappport_ = 0;
        return this;
      }

      // optional string webappversion = 5;
      public boolean hasWebappversion() {
        return result.hasWebappversion();
      }
      public java.lang.String getWebappversion() {
        return result.getWebappversion();
      }
      public Builder setWebappversion(java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasWebappversion = true;
        result.webappversion_ = value;
        return this;
      }
      public Builder clearWebappversion() {
        result.hasWebappversion = false;
        result.webappversion_ = getDefaultInstance().getWebappversion();
        return this;
      }

      // optional string webappserver = 6;
      public boolean hasWebappserver() {
        return result.hasWebappserver();
      }
      public java.lang.String getWebappserver() {
        return result.getWebappserver();
      }
      public Builder setWebappserver(java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasWebappserver = true;
        result.webappserver_ = value;
        return this;
      }
      public Builder clearWebappserver() {
        result.hasWebappserver = false;
        result.webappserver_ = getDefaultInstance().getWebappserver();
        return this;
      }
    }
    static {
      // Calling the outer getDescriptor forces the outer static initializer to run before this
      // class is used, so the descriptor and accessor table fields are filled.
      de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.getDescriptor();
    }

    static {
      // The empty method body is there only so this call triggers initialization of the outer
      // class.
      WebAppRegisterProto.internalForceInit();
    }
  }

  /**
   * Assigned only inside the assigner callback below, once the runtime has built the file
   * descriptor.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_WebAppRegister_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_WebAppRegister_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor split into string pieces; it is passed to the runtime unchanged
    // and parsed there.
    java.lang.String[] descriptorData = {
      "\n8protobuf/protocol/messages/register/web" +
      "appregister.proto\"\224\001\n\016WebAppRegister\022\022\n\n" +
      "webappname\030\001 \001(\t\022\025\n\rwebappcontext\030\002 \001(\t\022" +
      "\026\n\016webapphostname\030\003 \001(\t\022\022\n\nwebappport\030\004 " +
      "\001(\005\022\025\n\rwebappversion\030\005 \001(\t\022\024\n\014webappserv" +
      "er\030\006 \001(\tBF\n/de.ixderex.monitoring.protoc" +
      "ol.message.registerB\023WebAppRegisterProto"
    };
    // The runtime calls this back once with the built root. It stores the root, takes the message
    // type at index 0, and builds the accessor table. The names in the array must match the method
    // suffixes, for example "Webappname" for hasWebappname, getWebappname and setWebappname.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_WebAppRegister_descriptor =
            getDescriptor().getMessageTypes().get(0);
          internal_static_WebAppRegister_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_WebAppRegister_descriptor,
              new java.lang.String[] { "Webappname", "Webappcontext", "Webapphostname", "Webappport", "Webappversion", "Webappserver", },
              de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister.class,
              de.ixderex.monitoring.protocol.message.register.WebAppRegisterProto.WebAppRegister.Builder.class);
          // Returning null supplies no extension registry to the runtime.
          return null;
        }
      };
    // The empty array declares that this descriptor depends on no other file descriptor.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }

  /**
   * Empty; calling it only makes the JVM run this class's static initializer.
   */
  public static void internalForceInit() {}
}
