/*
 * Defines a protocol buffer message with four optional fields (a log text, a 64-bit date-time
 * value, a level string and a logger name), plus its builder, its parsers and its wire encoding.
 * Values enter only through LoggingMessage.Builder: setters or mergeFrom fill a private
 * LoggingMessage, and build hands that object out and detaches it from the builder. writeTo and
 * getSerializedSize emit only the fields whose presence flag is set, followed by any unknown
 * fields kept from parsing. The outer class's static initializer builds the descriptor and the
 * reflective field accessor table that the message and builder return, so it must run before
 * either is used reflectively.
 */
package de.ixderex.monitoring.protocol.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class LoggingMessageProto {
  private LoggingMessageProto() {}
  /**
   * No extensions are declared here, so this registers nothing.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
  }
  public static final class LoggingMessage extends
      GeneratedMessage {
    private LoggingMessage() {}
    /**
     * Every presence flag is false on this instance; mergeFrom compares against it by identity to
     * skip merging entirely.
     */
    private static final LoggingMessage defaultInstance = new LoggingMessage();
    public static LoggingMessage getDefaultInstance() {
      return defaultInstance;
    }
    
    public LoggingMessage getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final Descriptors.Descriptor getDescriptor() {
      return LoggingMessageProto.internal_static_LoggingMessage_descriptor;
    }
    
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return LoggingMessageProto.internal_static_LoggingMessage_fieldAccessorTable;
    }
    
    public static final int LOGMESSAGE_FIELD_NUMBER = 1;
    /**
     * The presence flag is kept apart from the value so a field explicitly set to "" or 0 is still
     * written, while an unset field is left out of the encoding.
     */
    private boolean hasLogmessage;
    private String Logmessage_ = "";
    public boolean hasLogmessage() { return hasLogmessage; }
    public String getLogmessage() { return Logmessage_; }
    
    public static final int DATETIME_FIELD_NUMBER = 2;
    private boolean hasDatetime;
    private long Datetime_ = 0L;
    public boolean hasDatetime() { return hasDatetime; }
    public long getDatetime() { return Datetime_; }
    
    public static final int LEVEL_FIELD_NUMBER = 3;
    private boolean hasLevel;
    private String Level_ = "";
    public boolean hasLevel() { return hasLevel; }
    public String getLevel() { return Level_; }
    
    public static final int LOGGERNAME_FIELD_NUMBER = 4;
    private boolean hasLoggername;
    private String Loggername_ = "";
    public boolean hasLoggername() { return hasLoggername; }
    public String getLoggername() { return Loggername_; }
    
    /**
     * No field is required, so this is true in every case, and neither build nor buildParsed ever
     * throws for missing fields.
     */
    public final boolean isInitialized() {
      return true;
    }
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields go out in ascending field-number order, each only when its flag is set.
      if (hasLogmessage()) {
        output.writeString(1, getLogmessage());
      }
      if (hasDatetime()) {
        output.writeInt64(2, getDatetime());
      }
      if (hasLevel()) {
        output.writeString(3, getLevel());
      }
      if (hasLoggername()) {
        output.writeString(4, getLoggername());
      }
      // Unknown fields collected while parsing are written back, so a parse-then-write round trip
      // keeps fields this class has no accessor for.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 marks "not yet computed"; a real size is never negative, so any other value is returned
     * directly from the cache.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (hasLogmessage()) {
        // For example, a log text of "abc" costs 1 tag byte + 1 length byte + 3 bytes = 5.
        size += CodedOutputStream.computeStringSize(1, getLogmessage());
      }
      if (hasDatetime()) {
        // The int64 is varint-encoded, so a date-time of 5 takes 1 tag byte + 1 value byte = 2,
        // while a negative value takes the full 10 value bytes.
        size += CodedOutputStream.computeInt64Size(2, getDatetime());
      }
      if (hasLevel()) {
        size += CodedOutputStream.computeStringSize(3, getLevel());
      }
      if (hasLoggername()) {
        size += CodedOutputStream.computeStringSize(4, getLoggername());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    public static LoggingMessage parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Each parse entry point takes a fresh builder, merges the input into it and finishes with
      // buildParsed, so a failure surfaces as InvalidProtocolBufferException rather than an
      // unchecked exception.
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static LoggingMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static LoggingMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static LoggingMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static LoggingMessage parseFrom(InputStream input)
        throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static LoggingMessage parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static LoggingMessage parseDelimitedFrom(InputStream input)
        throws IOException {
      // The delimited variants read a varint length prefix and then only that many bytes, which
      // allows several messages to be read one after another from one stream.
      return newBuilder().mergeDelimitedFrom(input).buildParsed();
    }
    public static LoggingMessage parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return newBuilder().mergeDelimitedFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static LoggingMessage parseFrom(CodedInputStream input)
        throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static LoggingMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Only the prototype's fields that are flagged present are copied, so absent fields stay unset
     * in the new builder.
     */
    public static Builder newBuilder(LoggingMessage prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> {
      /**
       * The message being filled in place; it becomes null once buildPartial hands it out.
       */
      private LoggingMessage result;
      
      private Builder() {}
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new LoggingMessage();
        return builder;
      }
      
      protected LoggingMessage internalGetResult() {
        return result;
      }
      
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        // Replacing the object resets all four flags and values and drops any unknown fields in
        // one step.
        result = new LoggingMessage();
        return this;
      }
      
      public Builder clone() {
        // The copy goes through mergeFrom, so it carries the same presence flags and unknown
        // fields but is a separate object.
        return create().mergeFrom(result);
      }
      
      public Descriptors.Descriptor getDescriptorForType() {
        return LoggingMessage.getDescriptor();
      }
      
      public LoggingMessage getDefaultInstanceForType() {
        return LoggingMessage.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      public LoggingMessage build() {
        // When result is already null, the check is skipped so buildPartial can raise its own
        // "already called" error.
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      private LoggingMessage buildParsed()
          throws InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      public LoggingMessage buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // The builder gives up its reference, so later setters on this builder fail with a
        // NullPointerException instead of changing the returned message.
        LoggingMessage returnMe = result;
        result = null;
        return returnMe;
      }
      
      public Builder mergeFrom(Message other) {
        // Any other message type goes to the superclass's generic, descriptor-driven merge.
        if (other instanceof LoggingMessage) {
          return mergeFrom((LoggingMessage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(LoggingMessage other) {
        // Merging the default instance is a no-op, because none of its fields are flagged present.
        if (other == LoggingMessage.getDefaultInstance()) return this;
        // Only fields present in other overwrite this builder; e.g. if other has only a level set,
        // this builder's log text, date-time and logger name are left as they were.
        if (other.hasLogmessage()) {
          setLogmessage(other.getLogmessage());
        }
        if (other.hasDatetime()) {
          setDatetime(other.getDatetime());
        }
        if (other.hasLevel()) {
          setLevel(other.getLevel());
        }
        if (other.hasLoggername()) {
          setLoggername(other.getLoggername());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Starts from the unknown fields already held, so repeated merges add to them rather than
        // replacing them.
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input is exhausted; the collected unknown fields are stored before
            // returning.
            case 0:
              this.setUnknownFields(unknownFields.build());
              return this;
            default: {
              // parseUnknownField returns false when it meets an end-group tag, which ends this
              // message when it is embedded as a group.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                return this;
              }
              break;
            }
            // A tag is (field number << 3) | wire type: 10 = 1 << 3 | 2, i.e. field 1 as a
            // length-delimited string.
            case 10: {
              setLogmessage(input.readString());
              break;
            }
            // 16 = 2 << 3 | 0, field 2 as a varint; a later occurrence of the same tag overwrites
            // an earlier one.
            case 16: {
              setDatetime(input.readInt64());
              break;
            }
            // 26 = 3 << 3 | 2 and, below, 34 = 4 << 3 | 2, the length-delimited level and
            // logger-name strings.
            case 26: {
              setLevel(input.readString());
              break;
            }
            case 34: {
              setLoggername(input.readString());
              break;
            }
          }
        }
      }
      
      public boolean hasLogmessage() {
        return result.hasLogmessage();
      }
      public String getLogmessage() {
        return result.getLogmessage();
      }
      public Builder setLogmessage(String value) {
        // Null is rejected so a set presence flag is never paired with a null value, which writeTo
        // would otherwise try to encode.
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasLogmessage = true;
        result.Logmessage_ = value;
        return this;
      }
      public Builder clearLogmessage() {
        // Clearing the flag is what makes writeTo and getSerializedSize leave the field out; the
        // value is reset to the default "" as well.
        result.hasLogmessage = false;
        result.Logmessage_ = getDefaultInstance().getLogmessage();
        return this;
      }
      
      public boolean hasDatetime() {
        return result.hasDatetime();
      }
      public long getDatetime() {
        return result.getDatetime();
      }
      public Builder setDatetime(long value) {
        // A primitive cannot be null, so there is no null check here; any long, including 0 or a
        // negative value, marks the field present.
        result.hasDatetime = true;
        result.Datetime_ = value;
        return this;
      }
      public Builder clearDatetime() {
        result.hasDatetime = false;
        result.Datetime_ = 0L;
        return this;
      }
      
      public boolean hasLevel() {
        return result.hasLevel();
      }
      public String getLevel() {
        return result.getLevel();
      }
      public Builder setLevel(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasLevel = true;
        result.Level_ = value;
        return this;
      }
      public Builder clearLevel() {
        result.hasLevel = false;
        result.Level_ = getDefaultInstance().getLevel();
        return this;
      }
      
      public boolean hasLoggername() {
        return result.hasLoggername();
      }
      public String getLoggername() {
        return result.getLoggername();
      }
      public Builder setLoggername(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasLoggername = true;
        result.Loggername_ = value;
        return this;
      }
      public Builder clearLoggername() {
        result.hasLoggername = false;
        result.Loggername_ = getDefaultInstance().getLoggername();
        return this;
      }
    }
    
    static {
      // Touching the outer class forces its static initializer to run, so the descriptor and
      // accessor table are assigned before this class is used.
      LoggingMessageProto.getDescriptor();
      LoggingMessageProto.internalForceInit();
    }
    
  }
  
  /**
   * Both are assigned once, inside the descriptor assigner below, during the outer class's static
   * initialization.
   */
  private static Descriptors.Descriptor internal_static_LoggingMessage_descriptor;
  private static
    GeneratedMessage.FieldAccessorTable internal_static_LoggingMessage_fieldAccessorTable;
  
  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }
  private static Descriptors.FileDescriptor descriptor;
  static {
    // The file's serialized descriptor, which is handed to the protobuf library to build the
    // FileDescriptor at class load.
    String[] descriptorData = {
      "\n/protobuf/protocol/messages/loggingmessa" +
      "ge.proto\"Y\n\016LoggingMessage\022\022\n\nlogmessage" +
      "\030\001 \001(\t\022\020\n\010datetime\030\002 \001(\003\022\r\n\005level\030\003 \001(\t\022" +
      "\022\n\nloggername\030\004 \001(\tB=\n&de.ixderex.monito" +
      "ring.protocol.messageB\023LoggingMessagePro" +
      "to"
    };
    // The library calls this back with the built FileDescriptor; it stores it and derives the
    // message descriptor and accessor table, returning null because no extensions need
    // registering.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public ExtensionRegistry assignDescriptors(
            Descriptors.FileDescriptor root) {
          descriptor = root;
          internal_static_LoggingMessage_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names must match the accessor suffixes (getLogmessage, setLogmessage and so on),
          // since the table finds those methods by reflection on both classes.
          internal_static_LoggingMessage_fieldAccessorTable = new
            GeneratedMessage.FieldAccessorTable(
              internal_static_LoggingMessage_descriptor,
              new java.lang.String[] { "Logmessage", "Datetime", "Level", "Loggername", },
              LoggingMessage.class,
              LoggingMessage.Builder.class);
          return null;
        }
      };
    // The empty array means this descriptor depends on no other proto files.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }
  
  /**
   * The empty body is enough, because any call first triggers the class's static initializer.
   */
  public static void internalForceInit() {}
}
