/*
 * Defines the protocol envelope `MonitoringMessage` as an immutable protocol buffer message. It
 * carries a required `MessageType` and agent UID, optional string IDs and a session hash, one slot
 * for each nested message or response type, and a repeated list of logging messages. Values are
 * only assembled through `Builder`, which mutates a single result object and hands that object
 * over when built. Every `parseFrom` variant runs the builder's tag loop and then `buildParsed`,
 * which rejects input lacking the required fields. The outer class builds the descriptor in its
 * static initializer from serialized data plus the imported files' descriptors; the nested static
 * blocks call into the outer class so the descriptor exists before any descriptor lookup.
 */
package de.ixderex.monitoring.protocol;

import de.ixderex.monitoring.protocol.message.AuthenticationChallengeProto;
import de.ixderex.monitoring.protocol.message.ConfigurationMessageProto;
import de.ixderex.monitoring.protocol.message.ControlMessageProto;
import de.ixderex.monitoring.protocol.message.LoggingMessageProto;
import de.ixderex.monitoring.protocol.message.MonitorableMessageProto;
import de.ixderex.monitoring.protocol.message.RegisterMessageProto;
import de.ixderex.monitoring.protocol.message.StatusMessageProto;
import de.ixderex.monitoring.protocol.response.AuthenticationResponseProto;
import de.ixderex.monitoring.protocol.response.ConfigurationResponseProto;
import de.ixderex.monitoring.protocol.response.ControlResponseProto;
import de.ixderex.monitoring.protocol.response.MonitorableResponseProto;
import de.ixderex.monitoring.protocol.response.RegisterResponseProto;

/**
 * Static holder for the message class and its descriptor state; it has no instance members.
 */
public final class MonitoringMessageProto {
  /**
   * Private so the holder can never be instantiated.
   */
  private MonitoringMessageProto() {}
  /**
   * Adds nothing to the given registry, so passing it in for this file has no effect.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Immutable once built: each singular field pairs a has-flag with a value, and unset fields keep
   * the defaults assigned by initFields. Only the nested Builder writes the private fields, and it
   * stops once buildPartial hands the object over.
   */
  public static final class MonitoringMessage extends
      com.google.protobuf.GeneratedMessage {
    // Use MonitoringMessage.newBuilder() to construct.
    private MonitoringMessage() {
      initFields();
    }
    
    /**
     * Assigned in the static block at the end of this class, with every has-flag false. mergeFrom
     * and the merge methods compare against it by identity, so it must remain the single shared
     * empty instance.
     */
    private static final MonitoringMessage defaultInstance;
    public static MonitoringMessage getDefaultInstance() {
      return defaultInstance;
    }
    
    /**
     * Instance-level access to the same shared empty message, for library code that only holds a
     * message reference.
     */
    public MonitoringMessage getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    /**
     * Reads a static of the outer class that is filled in only by its static initializer. The
     * static block at the end of this class forces that initializer, so the value is set by the
     * time callers reach it.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return MonitoringMessageProto.internal_static_MonitoringMessage_descriptor;
    }
    
    /**
     * The reflection table lets the library get and set fields by descriptor instead of by the
     * typed accessors; it is built together with the descriptor.
     */
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return MonitoringMessageProto.internal_static_MonitoringMessage_fieldAccessorTable;
    }
    
    /**
     * Each constant carries two numbers: its position in the enum descriptor (index) and the
     * number written on the wire (value). They happen to match, 0 through 10, but getNumber,
     * VALUES and getValueDescriptor each rely on a specific one of them, so keep both correct when
     * adding a constant.
     */
    public enum MessageType
        implements com.google.protobuf.ProtocolMessageEnum {
      STATUSMSG(0, 0),
      LOGGINGMESSAGE(1, 1),
      REGISTERMESSAGE(2, 2),
      CONTROLMESSAGE(3, 3),
      REGISTERRESPONSE(4, 4),
      CONFIGURATIONMESSAGE(5, 5),
      CONFIGURATIONRESPONSE(6, 6),
      MONITORABLERESPONSE(7, 7),
      MONITORABLEMESSAGE(8, 8),
      AUTHENTICATIONCHALLENGE(9, 9),
      AUTHENTICATIONRESPONSE(10, 10),
      ;
      
      
      /**
       * Returns the wire number, the value that writeTo emits for field 1 and that valueOf(int)
       * maps back to a constant.
       */
      public final int getNumber() { return value; }
      
      /**
       * Maps a wire number to its constant, returning null for any number outside 0..10. For
       * example, valueOf(11) gives null. The parse loop relies on this null to keep such a number
       * as an unknown field instead of failing.
       */
      public static MessageType valueOf(int value) {
        switch (value) {
          case 0: return STATUSMSG;
          case 1: return LOGGINGMESSAGE;
          case 2: return REGISTERMESSAGE;
          case 3: return CONTROLMESSAGE;
          case 4: return REGISTERRESPONSE;
          case 5: return CONFIGURATIONMESSAGE;
          case 6: return CONFIGURATIONRESPONSE;
          case 7: return MONITORABLERESPONSE;
          case 8: return MONITORABLEMESSAGE;
          case 9: return AUTHENTICATIONCHALLENGE;
          case 10: return AUTHENTICATIONRESPONSE;
          default: return null;
        }
      }
      
      /**
       * Gives the library a number-to-constant lookup with the same null-for-unknown rule, since
       * it delegates to valueOf(int).
       */
      public static com.google.protobuf.Internal.EnumLiteMap<MessageType>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * A single shared anonymous instance; it holds no state beyond delegating to valueOf.
       */
      private static com.google.protobuf.Internal.EnumLiteMap<MessageType>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<MessageType>() {
              public MessageType findValueByNumber(int number) {
                return MessageType.valueOf(number);
              }
            };
      
      /**
       * Looks up by index, not by wire number, so it stays correct even if the two ever differ.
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
       * This enum's descriptor is the first, and only, enum type nested in the MonitoringMessage
       * descriptor, hence get(0).
       */
      public static final com.google.protobuf.Descriptors.EnumDescriptor
          getDescriptor() {
        return MonitoringMessage.getDescriptor().getEnumTypes().get(0);
      }
      
      /**
       * Ordered by descriptor index so that VALUES[desc.getIndex()] returns the matching constant.
       * A new constant must be inserted at its index position here, or valueOf(descriptor) returns
       * the wrong constant.
       */
      private static final MessageType[] VALUES = {
        STATUSMSG, LOGGINGMESSAGE, REGISTERMESSAGE, CONTROLMESSAGE, REGISTERRESPONSE, CONFIGURATIONMESSAGE, CONFIGURATIONRESPONSE, MONITORABLERESPONSE, MONITORABLEMESSAGE, AUTHENTICATIONCHALLENGE, AUTHENTICATIONRESPONSE, 
      };
      /**
       * The identity check rejects value descriptors belonging to another enum type before their
       * index is used. Without it, a foreign descriptor at index 3 would silently map to
       * CONTROLMESSAGE.
       */
      public static MessageType valueOf(
          com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new java.lang.IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
      }
      /**
       * Position in the enum descriptor, used by getValueDescriptor.
       */
      private final int index;
      /**
       * Wire number, returned by getNumber.
       */
      private final int value;
      private MessageType(int index, int value) {
        this.index = index;
        this.value = value;
      }
      
      static {
        // Touching the outer class runs its static initializer, so the file descriptor exists
        // before any enum descriptor method reads it.
        MonitoringMessageProto.getDescriptor();
      }
    }
    
    /**
     * Field numbers fix the wire tag as (number << 3) | wire type. Type is a varint at field 1,
     * giving tag 8 in the parse loop.
     */
    public static final int TYPE_FIELD_NUMBER = 1;
    /**
     * The has-flag, not the value, records presence. getType returns STATUSMSG when unset, so
     * callers must check hasType to tell "unset" from an explicit STATUSMSG.
     */
    private boolean hasType;
    private MessageType type_;
    public boolean hasType() { return hasType; }
    public MessageType getType() { return type_; }
    
    /**
     * Field number 17 with a length-delimited string gives tag 17 * 8 + 2 = 138, which the parse
     * loop matches.
     */
    public static final int AGENTUID_FIELD_NUMBER = 17;
    private boolean hasAgentUID;
    private java.lang.String agentUID_;
    public boolean hasAgentUID() { return hasAgentUID; }
    public java.lang.String getAgentUID() { return agentUID_; }
    
    /**
     * Field 9 gives tag 74. Unset, the getter returns the value from initFields, so check
     * hasServiceID for presence.
     */
    public static final int SERVICEID_FIELD_NUMBER = 9;
    private boolean hasServiceID;
    private java.lang.String serviceID_;
    public boolean hasServiceID() { return hasServiceID; }
    public java.lang.String getServiceID() { return serviceID_; }
    
    /**
     * Field 10 gives tag 82; presence is tracked by hasDaemonID, not by the string's contents.
     */
    public static final int DAEMONID_FIELD_NUMBER = 10;
    private boolean hasDaemonID;
    private java.lang.String daemonID_;
    public boolean hasDaemonID() { return hasDaemonID; }
    public java.lang.String getDaemonID() { return daemonID_; }
    
    /**
     * Field 16 gives tag 130, whose varint encoding takes two bytes.
     */
    public static final int SESSIONHASH_FIELD_NUMBER = 16;
    private boolean hasSessionhash;
    private java.lang.String sessionhash_;
    public boolean hasSessionhash() { return hasSessionhash; }
    public java.lang.String getSessionhash() { return sessionhash_; }
    
    /**
     * Unset, the getter returns StatusMessage's default instance rather than null, so reading a
     * sub-field of an absent message never throws.
     */
    public static final int STATUSMESSAGE_FIELD_NUMBER = 2;
    private boolean hasStatusMessage;
    private StatusMessageProto.StatusMessage statusMessage_;
    public boolean hasStatusMessage() { return hasStatusMessage; }
    public StatusMessageProto.StatusMessage getStatusMessage() { return statusMessage_; }
    
    /**
     * Field 3 gives tag 26; same presence and default-instance rules as the status message.
     */
    public static final int REGISTERMESSAGE_FIELD_NUMBER = 3;
    private boolean hasRegisterMessage;
    private RegisterMessageProto.RegisterMessage registerMessage_;
    public boolean hasRegisterMessage() { return hasRegisterMessage; }
    public RegisterMessageProto.RegisterMessage getRegisterMessage() { return registerMessage_; }
    
    /**
     * Field 4 gives tag 34; same presence and default-instance rules.
     */
    public static final int CONTROLMESSAGE_FIELD_NUMBER = 4;
    private boolean hasControlMessage;
    private ControlMessageProto.ControlMessage controlMessage_;
    public boolean hasControlMessage() { return hasControlMessage; }
    public ControlMessageProto.ControlMessage getControlMessage() { return controlMessage_; }
    
    /**
     * A repeated field has no has-flag, so an empty list means absent. It starts as the shared
     * immutable empty list; the Builder swaps in an ArrayList on the first add, and buildPartial
     * wraps the list read-only.
     */
    public static final int LOGGINGMESSAGE_FIELD_NUMBER = 5;
    private java.util.List<LoggingMessageProto.LoggingMessage> loggingMessage_ =
      java.util.Collections.emptyList();
    public java.util.List<LoggingMessageProto.LoggingMessage> getLoggingMessageList() {
      return loggingMessage_;
    }
    public int getLoggingMessageCount() { return loggingMessage_.size(); }
    /**
     * Throws IndexOutOfBoundsException for any index outside 0 to getLoggingMessageCount() - 1,
     * including every index when the list is empty.
     */
    public LoggingMessageProto.LoggingMessage getLoggingMessage(int index) {
      return loggingMessage_.get(index);
    }
    
    /**
     * Field 6 gives tag 50; same presence and default-instance rules.
     */
    public static final int CONFIGURATIONMESSAGE_FIELD_NUMBER = 6;
    private boolean hasConfigurationMessage;
    private ConfigurationMessageProto.ConfigurationMessage configurationMessage_;
    public boolean hasConfigurationMessage() { return hasConfigurationMessage; }
    public ConfigurationMessageProto.ConfigurationMessage getConfigurationMessage() { return configurationMessage_; }
    
    /**
     * Declared out of numeric order; serialization uses ascending field numbers (13 here), not
     * declaration order.
     */
    public static final int MONITORABLEMESSAGE_FIELD_NUMBER = 13;
    private boolean hasMonitorableMessage;
    private MonitorableMessageProto.MonitorableMessage monitorableMessage_;
    public boolean hasMonitorableMessage() { return hasMonitorableMessage; }
    public MonitorableMessageProto.MonitorableMessage getMonitorableMessage() { return monitorableMessage_; }
    
    /**
     * Field 15 gives tag 122. This is one of the nested fields whose own initialization
     * isInitialized checks.
     */
    public static final int AUTHENTICATIONCHALLENGE_FIELD_NUMBER = 15;
    private boolean hasAuthenticationChallenge;
    private AuthenticationChallengeProto.AuthenticationChallenge authenticationChallenge_;
    public boolean hasAuthenticationChallenge() { return hasAuthenticationChallenge; }
    public AuthenticationChallengeProto.AuthenticationChallenge getAuthenticationChallenge() { return authenticationChallenge_; }
    
    /**
     * Field 7 gives tag 58; same presence and default-instance rules.
     */
    public static final int CONTROLRESPONSE_FIELD_NUMBER = 7;
    private boolean hasControlResponse;
    private ControlResponseProto.ControlResponse controlResponse_;
    public boolean hasControlResponse() { return hasControlResponse; }
    public ControlResponseProto.ControlResponse getControlResponse() { return controlResponse_; }
    
    /**
     * Field 8 gives tag 66; same presence and default-instance rules.
     */
    public static final int REGISTERRESPONSE_FIELD_NUMBER = 8;
    private boolean hasRegisterResponse;
    private RegisterResponseProto.RegisterResponse registerResponse_;
    public boolean hasRegisterResponse() { return hasRegisterResponse; }
    public RegisterResponseProto.RegisterResponse getRegisterResponse() { return registerResponse_; }
    
    /**
     * Field 11 gives tag 90. This is one of the nested fields whose own initialization
     * isInitialized checks.
     */
    public static final int CONFIGURATIONRESPONSE_FIELD_NUMBER = 11;
    private boolean hasConfigurationResponse;
    private ConfigurationResponseProto.ConfigurationResponse configurationResponse_;
    public boolean hasConfigurationResponse() { return hasConfigurationResponse; }
    public ConfigurationResponseProto.ConfigurationResponse getConfigurationResponse() { return configurationResponse_; }
    
    /**
     * Field 12 gives tag 98; same presence and default-instance rules.
     */
    public static final int MONITORABLERESPONSE_FIELD_NUMBER = 12;
    private boolean hasMonitorableResponse;
    private MonitorableResponseProto.MonitorableResponse monitorableResponse_;
    public boolean hasMonitorableResponse() { return hasMonitorableResponse; }
    public MonitorableResponseProto.MonitorableResponse getMonitorableResponse() { return monitorableResponse_; }
    
    /**
     * Field 14 gives tag 114. This is one of the nested fields whose own initialization
     * isInitialized checks.
     */
    public static final int AUTHENTICATIONRESPONSE_FIELD_NUMBER = 14;
    private boolean hasAuthenticationResponse;
    private AuthenticationResponseProto.AuthenticationResponse authenticationResponse_;
    public boolean hasAuthenticationResponse() { return hasAuthenticationResponse; }
    public AuthenticationResponseProto.AuthenticationResponse getAuthenticationResponse() { return authenticationResponse_; }
    
    /**
     * Assigns defaults to values only; the has-flags keep Java's false, so a fresh instance reads
     * as empty. The clear methods restore these same defaults, so a change here should be mirrored
     * there.
     */
    private void initFields() {
      type_ = MessageType.STATUSMSG;
      agentUID_ = "";
      serviceID_ = "";
      daemonID_ = "";
      sessionhash_ = "";
      statusMessage_ = StatusMessageProto.StatusMessage.getDefaultInstance();
      registerMessage_ = RegisterMessageProto.RegisterMessage.getDefaultInstance();
      controlMessage_ = ControlMessageProto.ControlMessage.getDefaultInstance();
      configurationMessage_ = ConfigurationMessageProto.ConfigurationMessage.getDefaultInstance();
      monitorableMessage_ = MonitorableMessageProto.MonitorableMessage.getDefaultInstance();
      authenticationChallenge_ = AuthenticationChallengeProto.AuthenticationChallenge.getDefaultInstance();
      controlResponse_ = ControlResponseProto.ControlResponse.getDefaultInstance();
      registerResponse_ = RegisterResponseProto.RegisterResponse.getDefaultInstance();
      configurationResponse_ = ConfigurationResponseProto.ConfigurationResponse.getDefaultInstance();
      monitorableResponse_ = MonitorableResponseProto.MonitorableResponse.getDefaultInstance();
      authenticationResponse_ = AuthenticationResponseProto.AuthenticationResponse.getDefaultInstance();
    }
    /**
     * Type and agentUID are the required fields: missing either yields false. For example, a
     * message with only type set fails here, so build throws and the parse methods throw
     * InvalidProtocolBufferException.
     */
    public final boolean isInitialized() {
      if (!hasType) return false;
      if (!hasAgentUID) return false;
      // Nested checks run only for sub-messages that are present, and only for the five listed. An
      // absent nested field never makes this message uninitialized.
      if (hasStatusMessage()) {
        if (!getStatusMessage().isInitialized()) return false;
      }
      if (hasRegisterMessage()) {
        if (!getRegisterMessage().isInitialized()) return false;
      }
      if (hasAuthenticationChallenge()) {
        if (!getAuthenticationChallenge().isInitialized()) return false;
      }
      if (hasConfigurationResponse()) {
        if (!getConfigurationResponse().isInitialized()) return false;
      }
      if (hasAuthenticationResponse()) {
        if (!getAuthenticationResponse().isInitialized()) return false;
      }
      return true;
    }
    
    /**
     * Emits only fields whose has-flag is set, in ascending field number (1 through 17) rather
     * than declaration order, then the retained unknown fields. It does not call isInitialized
     * itself.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (hasType()) {
        // The enum goes out as a varint of its wire number, not of its descriptor index.
        output.writeEnum(1, getType().getNumber());
      }
      if (hasStatusMessage()) {
        output.writeMessage(2, getStatusMessage());
      }
      if (hasRegisterMessage()) {
        output.writeMessage(3, getRegisterMessage());
      }
      if (hasControlMessage()) {
        output.writeMessage(4, getControlMessage());
      }
      // Each element becomes its own field-5 record, so three entries produce three
      // tag-plus-length records; an empty list writes nothing.
      for (LoggingMessageProto.LoggingMessage element : getLoggingMessageList()) {
        output.writeMessage(5, element);
      }
      if (hasConfigurationMessage()) {
        output.writeMessage(6, getConfigurationMessage());
      }
      if (hasControlResponse()) {
        output.writeMessage(7, getControlResponse());
      }
      if (hasRegisterResponse()) {
        output.writeMessage(8, getRegisterResponse());
      }
      if (hasServiceID()) {
        output.writeString(9, getServiceID());
      }
      if (hasDaemonID()) {
        output.writeString(10, getDaemonID());
      }
      if (hasConfigurationResponse()) {
        output.writeMessage(11, getConfigurationResponse());
      }
      if (hasMonitorableResponse()) {
        output.writeMessage(12, getMonitorableResponse());
      }
      if (hasMonitorableMessage()) {
        output.writeMessage(13, getMonitorableMessage());
      }
      if (hasAuthenticationResponse()) {
        output.writeMessage(14, getAuthenticationResponse());
      }
      if (hasAuthenticationChallenge()) {
        output.writeMessage(15, getAuthenticationChallenge());
      }
      if (hasSessionhash()) {
        output.writeString(16, getSessionhash());
      }
      if (hasAgentUID()) {
        output.writeString(17, getAgentUID());
      }
      // Unknown fields kept from parsing are written back, so a parse-then-write round trip
      // preserves fields this class does not recognize.
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 marks "not computed yet"; any real size is zero or more, so the sentinel cannot collide
     * with a real value.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Mirrors writeTo branch for branch so the computed size equals the bytes written; adding or
     * changing a field means updating both methods identically.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // A cached size is reused because a built message no longer changes.
      if (size != -1) return size;
    
      size = 0;
      if (hasType()) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, getType().getNumber());
      }
      if (hasStatusMessage()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(2, getStatusMessage());
      }
      if (hasRegisterMessage()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(3, getRegisterMessage());
      }
      if (hasControlMessage()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(4, getControlMessage());
      }
      // Each element counts its own tag, length prefix and body, matching writeTo's one record per
      // element.
      for (LoggingMessageProto.LoggingMessage element : getLoggingMessageList()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(5, element);
      }
      if (hasConfigurationMessage()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(6, getConfigurationMessage());
      }
      if (hasControlResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, getControlResponse());
      }
      if (hasRegisterResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(8, getRegisterResponse());
      }
      if (hasServiceID()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(9, getServiceID());
      }
      if (hasDaemonID()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(10, getDaemonID());
      }
      if (hasConfigurationResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(11, getConfigurationResponse());
      }
      if (hasMonitorableResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(12, getMonitorableResponse());
      }
      if (hasMonitorableMessage()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(13, getMonitorableMessage());
      }
      if (hasAuthenticationResponse()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(14, getAuthenticationResponse());
      }
      if (hasAuthenticationChallenge()) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(15, getAuthenticationChallenge());
      }
      if (hasSessionhash()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(16, getSessionhash());
      }
      if (hasAgentUID()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(17, getAgentUID());
      }
      // Unknown fields count too, since writeTo emits them last.
      size += getUnknownFields().getSerializedSize();
      // Stores the total so later calls return at the check above.
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Every parseFrom variant follows the same path: a fresh builder, a merge of the input, then
     * buildParsed. Missing required fields therefore surface as InvalidProtocolBufferException
     * rather than as a partial message.
     */
    public static MonitoringMessage parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    /**
     * The extension registry is handed down to nested message reads during the merge.
     */
    public static MonitoringMessage parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    /**
     * Parses an entire byte array as one message.
     */
    public static MonitoringMessage parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static MonitoringMessage parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    /**
     * Reads until the stream ends, so the stream must contain only this one message.
     */
    public static MonitoringMessage parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static MonitoringMessage parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom(input, extensionRegistry))
               .buildParsed();
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, which lets several messages
     * share one stream.
     */
    public static MonitoringMessage parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeDelimitedFrom(input)).buildParsed();
    }
    public static MonitoringMessage parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeDelimitedFrom(input, extensionRegistry))
               .buildParsed();
    }
    /**
     * Uses the coded stream's current position and reads up to a zero tag or its end.
     */
    public static MonitoringMessage parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static MonitoringMessage parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // No cast is needed because Builder's own override of this mergeFrom already returns
      // Builder.
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    /**
     * Each call creates a new builder around a new, empty result.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies every set field of the prototype into a new builder; a default-instance prototype
     * copies nothing because of mergeFrom's identity short-circuit.
     */
    public static Builder newBuilder(MonitoringMessage prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * The builder writes into its own new result object, so changing it leaves this message as it
     * is.
     */
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Holds exactly one mutable MonitoringMessage. Every setter writes straight into it, and
     * buildPartial hands that same object to the caller and nulls the reference, so each builder
     * yields one message.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> {
      private MonitoringMessage result;
      
      // Construct using MonitoringMessage.newBuilder()
      private Builder() {}
      
      /**
       * The only way a builder gets its first result object; the private constructor leaves result
       * null.
       */
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new MonitoringMessage();
        return builder;
      }
      
      /**
       * Gives the inherited base-class code access to the message being assembled.
       */
      protected MonitoringMessage internalGetResult() {
        return result;
      }
      
      /**
       * Replaces the result with a fresh empty instance rather than resetting fields one by one.
       * After a build the null result makes this throw.
       */
      public Builder clear() {
        if (result == null) {
          throw new IllegalStateException(
            "Cannot call clear() after build().");
        }
        result = new MonitoringMessage();
        return this;
      }
      
      /**
       * The new builder gets its own result, built by merging the set fields and unknown fields of
       * the current one.
       */
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return MonitoringMessage.getDescriptor();
      }
      
      public MonitoringMessage getDefaultInstanceForType() {
        return MonitoringMessage.getDefaultInstance();
      }
      
      /**
       * Asks the in-progress result directly, so it reflects the required-field rules of
       * MonitoringMessage.isInitialized.
       */
      public boolean isInitialized() {
        return result.isInitialized();
      }
      /**
       * Checks the required fields first. A builder already built has a null result, skips the
       * check, and gets IllegalStateException from buildPartial instead.
       */
      public MonitoringMessage build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      /**
       * For parse paths only: the same check, but the failure is converted to
       * InvalidProtocolBufferException, the exception parse callers expect.
       */
      private MonitoringMessage buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      /**
       * Skips the required-field check. Clearing result means the returned message cannot be
       * changed through this builder afterwards.
       */
      public MonitoringMessage buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // Collections.emptyList() returns the shared EMPTY_LIST instance, so identity here means
        // nothing was added and no wrapping is needed. Otherwise the ArrayList is frozen behind a
        // read-only view.
        if (result.loggingMessage_ != java.util.Collections.EMPTY_LIST) {
          result.loggingMessage_ =
            java.util.Collections.unmodifiableList(result.loggingMessage_);
        }
        MonitoringMessage returnMe = result;
        result = null;
        return returnMe;
      }
      
      /**
       * Takes the typed field-by-field path when the argument is a MonitoringMessage; any other
       * message type falls back to the inherited descriptor-based merge.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof MonitoringMessage) {
          return mergeFrom((MonitoringMessage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Merge rules: set scalars overwrite, set sub-messages merge recursively, repeated entries
       * append, and unknown fields merge. Fields the other message leaves unset stay as they are
       * here.
       */
      public Builder mergeFrom(MonitoringMessage other) {
        // Merging the empty default instance cannot change anything, so it returns immediately.
        if (other == MonitoringMessage.getDefaultInstance()) return this;
        // A later value wins: if this builder holds CONTROLMESSAGE and other has REGISTERMESSAGE,
        // the result is REGISTERMESSAGE.
        if (other.hasType()) {
          setType(other.getType());
        }
        if (other.hasAgentUID()) {
          setAgentUID(other.getAgentUID());
        }
        if (other.hasServiceID()) {
          setServiceID(other.getServiceID());
        }
        if (other.hasDaemonID()) {
          setDaemonID(other.getDaemonID());
        }
        if (other.hasSessionhash()) {
          setSessionhash(other.getSessionhash());
        }
        // Sub-messages combine field by field through mergeStatusMessage instead of being replaced
        // wholesale.
        if (other.hasStatusMessage()) {
          mergeStatusMessage(other.getStatusMessage());
        }
        if (other.hasRegisterMessage()) {
          mergeRegisterMessage(other.getRegisterMessage());
        }
        if (other.hasControlMessage()) {
          mergeControlMessage(other.getControlMessage());
        }
        // Appends rather than replaces: two existing entries plus three from other give five. The
        // shared empty list cannot be added to, so it is swapped for an ArrayList first.
        if (!other.loggingMessage_.isEmpty()) {
          if (result.loggingMessage_.isEmpty()) {
            result.loggingMessage_ = new java.util.ArrayList<LoggingMessageProto.LoggingMessage>();
          }
          result.loggingMessage_.addAll(other.loggingMessage_);
        }
        if (other.hasConfigurationMessage()) {
          mergeConfigurationMessage(other.getConfigurationMessage());
        }
        if (other.hasMonitorableMessage()) {
          mergeMonitorableMessage(other.getMonitorableMessage());
        }
        if (other.hasAuthenticationChallenge()) {
          mergeAuthenticationChallenge(other.getAuthenticationChallenge());
        }
        if (other.hasControlResponse()) {
          mergeControlResponse(other.getControlResponse());
        }
        if (other.hasRegisterResponse()) {
          mergeRegisterResponse(other.getRegisterResponse());
        }
        if (other.hasConfigurationResponse()) {
          mergeConfigurationResponse(other.getConfigurationResponse());
        }
        if (other.hasMonitorableResponse()) {
          mergeMonitorableResponse(other.getMonitorableResponse());
        }
        if (other.hasAuthenticationResponse()) {
          mergeAuthenticationResponse(other.getAuthenticationResponse());
        }
        // Unknown fields from other are combined with those already held.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Reads tag after tag, where tag = (field number << 3) | wire type, and dispatches each tag
       * to its field. Repeated occurrences merge, append or overwrite according to each field's
       * kind.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Seeded with the unknown fields already held, so a second parse into the same builder
        // keeps them. The collected set is stored only on the two return paths.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // A zero tag means the input is exhausted, which ends the message normally.
            case 0:
              this.setUnknownFields(unknownFields.build());
              return this;
            // An unrecognized tag is stored as an unknown field. A false return signals an
            // end-group tag, which also ends this message.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                return this;
              }
              break;
            }
            // Tag 8 is field 1 as a varint. An unrecognized number, for example 12, is kept as
            // unknown field 1 and leaves type unchanged, so the value is not lost on
            // re-serialization.
            case 8: {
              int rawValue = input.readEnum();
              MessageType value = MessageType.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(1, rawValue);
              } else {
                setType(value);
              }
              break;
            }
            // Tag 18 = 2 * 8 + 2. Seeding the sub-builder with the present value makes a second
            // occurrence merge into the first. buildPartial defers the nested required-field check
            // to buildParsed.
            case 18: {
              StatusMessageProto.StatusMessage.Builder subBuilder = StatusMessageProto.StatusMessage.newBuilder();
              if (hasStatusMessage()) {
                subBuilder.mergeFrom(getStatusMessage());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setStatusMessage(subBuilder.buildPartial());
              break;
            }
            // Tag 26 is field 3, merged with any earlier occurrence in the same way.
            case 26: {
              RegisterMessageProto.RegisterMessage.Builder subBuilder = RegisterMessageProto.RegisterMessage.newBuilder();
              if (hasRegisterMessage()) {
                subBuilder.mergeFrom(getRegisterMessage());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setRegisterMessage(subBuilder.buildPartial());
              break;
            }
            // Tag 34 is field 4, merged with any earlier occurrence.
            case 34: {
              ControlMessageProto.ControlMessage.Builder subBuilder = ControlMessageProto.ControlMessage.newBuilder();
              if (hasControlMessage()) {
                subBuilder.mergeFrom(getControlMessage());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setControlMessage(subBuilder.buildPartial());
              break;
            }
            // Tag 42 is field 5. No seeding here: each occurrence is a separate element, appended
            // in input order.
            case 42: {
              LoggingMessageProto.LoggingMessage.Builder subBuilder = LoggingMessageProto.LoggingMessage.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addLoggingMessage(subBuilder.buildPartial());
              break;
            }
            // Tag 50 is field 6, merged with any earlier occurrence.
            case 50: {
              ConfigurationMessageProto.ConfigurationMessage.Builder subBuilder = ConfigurationMessageProto.ConfigurationMessage.newBuilder();
              if (hasConfigurationMessage()) {
                subBuilder.mergeFrom(getConfigurationMessage());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setConfigurationMessage(subBuilder.buildPartial());
              break;
            }
            // Tag 58 is field 7, merged with any earlier occurrence.
            case 58: {
              ControlResponseProto.ControlResponse.Builder subBuilder = ControlResponseProto.ControlResponse.newBuilder();
              if (hasControlResponse()) {
                subBuilder.mergeFrom(getControlResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setControlResponse(subBuilder.buildPartial());
              break;
            }
            // Tag 66 is field 8, merged with any earlier occurrence.
            case 66: {
              RegisterResponseProto.RegisterResponse.Builder subBuilder = RegisterResponseProto.RegisterResponse.newBuilder();
              if (hasRegisterResponse()) {
                subBuilder.mergeFrom(getRegisterResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setRegisterResponse(subBuilder.buildPartial());
              break;
            }
            // Tag 74 = 9 * 8 + 2. For strings the last occurrence in the input wins.
            case 74: {
              setServiceID(input.readString());
              break;
            }
            // Tag 82 = 10 * 8 + 2; the last occurrence wins.
            case 82: {
              setDaemonID(input.readString());
              break;
            }
            // Tag 90 is field 11, merged with any earlier occurrence.
            case 90: {
              ConfigurationResponseProto.ConfigurationResponse.Builder subBuilder = ConfigurationResponseProto.ConfigurationResponse.newBuilder();
              if (hasConfigurationResponse()) {
                subBuilder.mergeFrom(getConfigurationResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setConfigurationResponse(subBuilder.buildPartial());
              break;
            }
            // Tag 98 is field 12, merged with any earlier occurrence.
            case 98: {
              MonitorableResponseProto.MonitorableResponse.Builder subBuilder = MonitorableResponseProto.MonitorableResponse.newBuilder();
              if (hasMonitorableResponse()) {
                subBuilder.mergeFrom(getMonitorableResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setMonitorableResponse(subBuilder.buildPartial());
              break;
            }
            // Tag 106 = 13 * 8 + 2, merged with any earlier occurrence.
            case 106: {
              MonitorableMessageProto.MonitorableMessage.Builder subBuilder = MonitorableMessageProto.MonitorableMessage.newBuilder();
              if (hasMonitorableMessage()) {
                subBuilder.mergeFrom(getMonitorableMessage());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setMonitorableMessage(subBuilder.buildPartial());
              break;
            }
            // Tag 114 = 14 * 8 + 2, merged with any earlier occurrence.
            case 114: {
              AuthenticationResponseProto.AuthenticationResponse.Builder subBuilder = AuthenticationResponseProto.AuthenticationResponse.newBuilder();
              if (hasAuthenticationResponse()) {
                subBuilder.mergeFrom(getAuthenticationResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setAuthenticationResponse(subBuilder.buildPartial());
              break;
            }
            // Tag 122 = 15 * 8 + 2, merged with any earlier occurrence.
            case 122: {
              AuthenticationChallengeProto.AuthenticationChallenge.Builder subBuilder = AuthenticationChallengeProto.AuthenticationChallenge.newBuilder();
              if (hasAuthenticationChallenge()) {
                subBuilder.mergeFrom(getAuthenticationChallenge());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setAuthenticationChallenge(subBuilder.buildPartial());
              break;
            }
            // Tag 130 = 16 * 8 + 2; the last occurrence wins.
            case 130: {
              setSessionhash(input.readString());
              break;
            }
            // Tag 138 = 17 * 8 + 2. Reading it sets one of the two required fields.
            case 138: {
              setAgentUID(input.readString());
              break;
            }
          }
        }
      }
      
      
      /**
       * The builder's accessors read straight from the result being assembled.
       */
      public boolean hasType() {
        return result.hasType();
      }
      public MessageType getType() {
        return result.getType();
      }
      /**
       * Rejects null before touching the result, so a failed call leaves both the flag and the
       * value unchanged.
       */
      public Builder setType(MessageType value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasType = true;
        result.type_ = value;
        return this;
      }
      /**
       * Restores the same STATUSMSG default that initFields assigns, so getType reads as on a
       * fresh message.
       */
      public Builder clearType() {
        result.hasType = false;
        result.type_ = MessageType.STATUSMSG;
        return this;
      }
      
      public boolean hasAgentUID() {
        return result.hasAgentUID();
      }
      public java.lang.String getAgentUID() {
        return result.getAgentUID();
      }
      /**
       * Null is rejected because presence lives in the flag; a null value would break writeTo and
       * getSerializedSize.
       */
      public Builder setAgentUID(java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasAgentUID = true;
        result.agentUID_ = value;
        return this;
      }
      /**
       * Takes the default from the shared default instance, so the cleared value matches a
       * never-set field.
       */
      public Builder clearAgentUID() {
        result.hasAgentUID = false;
        result.agentUID_ = getDefaultInstance().getAgentUID();
        return this;
      }
      
      public boolean hasServiceID() {
        return result.hasServiceID();
      }
      public java.lang.String getServiceID() {
        return result.getServiceID();
      }
      /**
       * Same null rule as setAgentUID; a set value is written as field 9.
       */
      public Builder setServiceID(java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasServiceID = true;
        result.serviceID_ = value;
        return this;
      }
      /**
       * Restores the default-instance value and drops presence, so writeTo skips field 9.
       */
      public Builder clearServiceID() {
        result.hasServiceID = false;
        result.serviceID_ = getDefaultInstance().getServiceID();
        return this;
      }
      
      public boolean hasDaemonID() {
        return result.hasDaemonID();
      }
      public java.lang.String getDaemonID() {
        return result.getDaemonID();
      }
      /**
       * Same null rule; a set value is written as field 10.
       */
      public Builder setDaemonID(java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasDaemonID = true;
        result.daemonID_ = value;
        return this;
      }
      /**
       * Restores the default-instance value and drops presence, so writeTo skips field 10.
       */
      public Builder clearDaemonID() {
        result.hasDaemonID = false;
        result.daemonID_ = getDefaultInstance().getDaemonID();
        return this;
      }
      
      public boolean hasSessionhash() {
        return result.hasSessionhash();
      }
      public java.lang.String getSessionhash() {
        return result.getSessionhash();
      }
      /**
       * Same null rule; a set value is written as field 16.
       */
      public Builder setSessionhash(java.lang.String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasSessionhash = true;
        result.sessionhash_ = value;
        return this;
      }
      /**
       * Restores the default-instance value and drops presence, so writeTo skips field 16.
       */
      public Builder clearSessionhash() {
        result.hasSessionhash = false;
        result.sessionhash_ = getDefaultInstance().getSessionhash();
        return this;
      }
      
      public boolean hasStatusMessage() {
        return result.hasStatusMessage();
      }
      public StatusMessageProto.StatusMessage getStatusMessage() {
        return result.getStatusMessage();
      }
      /**
       * Stores the given message as is, replacing any earlier value without merging.
       */
      public Builder setStatusMessage(StatusMessageProto.StatusMessage value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasStatusMessage = true;
        result.statusMessage_ = value;
        return this;
      }
      /**
       * Calls build() on the nested builder, so that builder's own checks apply and it cannot
       * build again afterwards.
       */
      public Builder setStatusMessage(StatusMessageProto.StatusMessage.Builder builderForValue) {
        result.hasStatusMessage = true;
        result.statusMessage_ = builderForValue.build();
        return this;
      }
      /**
       * When a non-default value is already present, the two are merged field by field into a new
       * message. Otherwise the argument simply replaces the current value. Either way the field
       * becomes present.
       */
      public Builder mergeStatusMessage(StatusMessageProto.StatusMessage value) {
        if (result.hasStatusMessage() &&
            result.statusMessage_ != StatusMessageProto.StatusMessage.getDefaultInstance()) {
          result.statusMessage_ =
            StatusMessageProto.StatusMessage.newBuilder(result.statusMessage_).mergeFrom(value).buildPartial();
        } else {
          result.statusMessage_ = value;
        }
        result.hasStatusMessage = true;
        return this;
      }
      /**
       * Resets to the nested default instance so getStatusMessage keeps returning a non-null
       * message.
       */
      public Builder clearStatusMessage() {
        result.hasStatusMessage = false;
        result.statusMessage_ = StatusMessageProto.StatusMessage.getDefaultInstance();
        return this;
      }
      
      public boolean hasRegisterMessage() {
        return result.hasRegisterMessage();
      }
      public RegisterMessageProto.RegisterMessage getRegisterMessage() {
        return result.getRegisterMessage();
      }
      /**
       * Stores the given message as is, replacing any earlier value.
       */
      public Builder setRegisterMessage(RegisterMessageProto.RegisterMessage value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasRegisterMessage = true;
        result.registerMessage_ = value;
        return this;
      }
      public Builder setRegisterMessage(RegisterMessageProto.RegisterMessage.Builder builderForValue) {
        result.hasRegisterMessage = true;
        result.registerMessage_ = builderForValue.build();
        return this;
      }
      /**
       * Same merge-or-replace rule as mergeStatusMessage, keyed on identity with RegisterMessage's
       * default instance.
       */
      public Builder mergeRegisterMessage(RegisterMessageProto.RegisterMessage value) {
        if (result.hasRegisterMessage() &&
            result.registerMessage_ != RegisterMessageProto.RegisterMessage.getDefaultInstance()) {
          result.registerMessage_ =
            RegisterMessageProto.RegisterMessage.newBuilder(result.registerMessage_).mergeFrom(value).buildPartial();
        } else {
          result.registerMessage_ = value;
        }
        result.hasRegisterMessage = true;
        return this;
      }
      public Builder clearRegisterMessage() {
        result.hasRegisterMessage = false;
        result.registerMessage_ = RegisterMessageProto.RegisterMessage.getDefaultInstance();
        return this;
      }
      
      public boolean hasControlMessage() {
        return result.hasControlMessage();
      }
      public ControlMessageProto.ControlMessage getControlMessage() {
        return result.getControlMessage();
      }
      /**
       * Stores the given message as is, replacing any earlier value.
       */
      public Builder setControlMessage(ControlMessageProto.ControlMessage value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasControlMessage = true;
        result.controlMessage_ = value;
        return this;
      }
      public Builder setControlMessage(ControlMessageProto.ControlMessage.Builder builderForValue) {
        result.hasControlMessage = true;
        result.controlMessage_ = builderForValue.build();
        return this;
      }
      /**
       * Same merge-or-replace rule, keyed on identity with ControlMessage's default instance.
       */
      public Builder mergeControlMessage(ControlMessageProto.ControlMessage value) {
        if (result.hasControlMessage() &&
            result.controlMessage_ != ControlMessageProto.ControlMessage.getDefaultInstance()) {
          result.controlMessage_ =
            ControlMessageProto.ControlMessage.newBuilder(result.controlMessage_).mergeFrom(value).buildPartial();
        } else {
          result.controlMessage_ = value;
        }
        result.hasControlMessage = true;
        return this;
      }
      public Builder clearControlMessage() {
        result.hasControlMessage = false;
        result.controlMessage_ = ControlMessageProto.ControlMessage.getDefaultInstance();
        return this;
      }
      
      /**
       * A read-only view over the live list, so callers cannot bypass the add methods, yet later
       * additions still appear through it.
       */
      public java.util.List<LoggingMessageProto.LoggingMessage> getLoggingMessageList() {
        return java.util.Collections.unmodifiableList(result.loggingMessage_);
      }
      public int getLoggingMessageCount() {
        return result.getLoggingMessageCount();
      }
      public LoggingMessageProto.LoggingMessage getLoggingMessage(int index) {
        return result.getLoggingMessage(index);
      }
      /**
       * Replaces an existing element only. On the initial shared empty list, or at an index of
       * size or beyond, List.set throws.
       */
      public Builder setLoggingMessage(int index, LoggingMessageProto.LoggingMessage value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.loggingMessage_.set(index, value);
        return this;
      }
      /**
       * The nested builder is consumed through build(), then its product replaces the element at
       * index.
       */
      public Builder setLoggingMessage(int index, LoggingMessageProto.LoggingMessage.Builder builderForValue) {
        result.loggingMessage_.set(index, builderForValue.build());
        return this;
      }
      /**
       * The first add swaps the shared immutable empty list for an ArrayList; later adds append to
       * that list.
       */
      public Builder addLoggingMessage(LoggingMessageProto.LoggingMessage value) {
        if (value == null) {
    throw new NullPointerException();
  }
  if (result.loggingMessage_.isEmpty()) {
          result.loggingMessage_ = new java.util.ArrayList<LoggingMessageProto.LoggingMessage>();
        }
        result.loggingMessage_.add(value);
        return this;
      }
      /**
       * Same list swap as the value variant, with the element built from the given builder.
       */
      public Builder addLoggingMessage(LoggingMessageProto.LoggingMessage.Builder builderForValue) {
        if (result.loggingMessage_.isEmpty()) {
          result.loggingMessage_ = new java.util.ArrayList<LoggingMessageProto.LoggingMessage>();
        }
        result.loggingMessage_.add(builderForValue.build());
        return this;
      }
      /**
       * Ensures a mutable list exists, then hands the copying to the inherited helper.
       */
      public Builder addAllLoggingMessage(
          java.lang.Iterable<? extends LoggingMessageProto.LoggingMessage> values) {
        if (result.loggingMessage_.isEmpty()) {
          result.loggingMessage_ = new java.util.ArrayList<LoggingMessageProto.LoggingMessage>();
        }
        super.addAll(values, result.loggingMessage_);
        return this;
      }
      /**
       * Returns to the shared empty list, which buildPartial recognizes by identity and leaves
       * unwrapped.
       */
      public Builder clearLoggingMessage() {
        result.loggingMessage_ = java.util.Collections.emptyList();
        return this;
      }
      
      public boolean hasConfigurationMessage() {
        return result.hasConfigurationMessage();
      }
      public ConfigurationMessageProto.ConfigurationMessage getConfigurationMessage() {
        return result.getConfigurationMessage();
      }
      /**
       * Stores the given message as is, replacing any earlier value.
       */
      public Builder setConfigurationMessage(ConfigurationMessageProto.ConfigurationMessage value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasConfigurationMessage = true;
        result.configurationMessage_ = value;
        return this;
      }
      public Builder setConfigurationMessage(ConfigurationMessageProto.ConfigurationMessage.Builder builderForValue) {
        result.hasConfigurationMessage = true;
        result.configurationMessage_ = builderForValue.build();
        return this;
      }
      /**
       * Same merge-or-replace rule, keyed on identity with ConfigurationMessage's default
       * instance.
       */
      public Builder mergeConfigurationMessage(ConfigurationMessageProto.ConfigurationMessage value) {
        if (result.hasConfigurationMessage() &&
            result.configurationMessage_ != ConfigurationMessageProto.ConfigurationMessage.getDefaultInstance()) {
          result.configurationMessage_ =
            ConfigurationMessageProto.ConfigurationMessage.newBuilder(result.configurationMessage_).mergeFrom(value).buildPartial();
        } else {
          result.configurationMessage_ = value;
        }
        result.hasConfigurationMessage = true;
        return this;
      }
      public Builder clearConfigurationMessage() {
        result.hasConfigurationMessage = false;
        result.configurationMessage_ = ConfigurationMessageProto.ConfigurationMessage.getDefaultInstance();
        return this;
      }
      
      public boolean hasMonitorableMessage() {
        return result.hasMonitorableMessage();
      }
      public MonitorableMessageProto.MonitorableMessage getMonitorableMessage() {
        return result.getMonitorableMessage();
      }
      /**
       * Stores the given message as is, replacing any earlier value.
       */
      public Builder setMonitorableMessage(MonitorableMessageProto.MonitorableMessage value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasMonitorableMessage = true;
        result.monitorableMessage_ = value;
        return this;
      }
      public Builder setMonitorableMessage(MonitorableMessageProto.MonitorableMessage.Builder builderForValue) {
        result.hasMonitorableMessage = true;
        result.monitorableMessage_ = builderForValue.build();
        return this;
      }
      /**
       * Same merge-or-replace rule, keyed on identity with MonitorableMessage's default instance.
       */
      public Builder mergeMonitorableMessage(MonitorableMessageProto.MonitorableMessage value) {
        if (result.hasMonitorableMessage() &&
            result.monitorableMessage_ != MonitorableMessageProto.MonitorableMessage.getDefaultInstance()) {
          result.monitorableMessage_ =
            MonitorableMessageProto.MonitorableMessage.newBuilder(result.monitorableMessage_).mergeFrom(value).buildPartial();
        } else {
          result.monitorableMessage_ = value;
        }
        result.hasMonitorableMessage = true;
        return this;
      }
      public Builder clearMonitorableMessage() {
        result.hasMonitorableMessage = false;
        result.monitorableMessage_ = MonitorableMessageProto.MonitorableMessage.getDefaultInstance();
        return this;
      }
      
      public boolean hasAuthenticationChallenge() {
        return result.hasAuthenticationChallenge();
      }
      public AuthenticationChallengeProto.AuthenticationChallenge getAuthenticationChallenge() {
        return result.getAuthenticationChallenge();
      }
      /**
       * Stores the given challenge as is; isInitialized later checks its own initialization.
       */
      public Builder setAuthenticationChallenge(AuthenticationChallengeProto.AuthenticationChallenge value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasAuthenticationChallenge = true;
        result.authenticationChallenge_ = value;
        return this;
      }
      public Builder setAuthenticationChallenge(AuthenticationChallengeProto.AuthenticationChallenge.Builder builderForValue) {
        result.hasAuthenticationChallenge = true;
        result.authenticationChallenge_ = builderForValue.build();
        return this;
      }
      /**
       * Same merge-or-replace rule, keyed on identity with AuthenticationChallenge's default
       * instance.
       */
      public Builder mergeAuthenticationChallenge(AuthenticationChallengeProto.AuthenticationChallenge value) {
        if (result.hasAuthenticationChallenge() &&
            result.authenticationChallenge_ != AuthenticationChallengeProto.AuthenticationChallenge.getDefaultInstance()) {
          result.authenticationChallenge_ =
            AuthenticationChallengeProto.AuthenticationChallenge.newBuilder(result.authenticationChallenge_).mergeFrom(value).buildPartial();
        } else {
          result.authenticationChallenge_ = value;
        }
        result.hasAuthenticationChallenge = true;
        return this;
      }
      public Builder clearAuthenticationChallenge() {
        result.hasAuthenticationChallenge = false;
        result.authenticationChallenge_ = AuthenticationChallengeProto.AuthenticationChallenge.getDefaultInstance();
        return this;
      }
      
      public boolean hasControlResponse() {
        return result.hasControlResponse();
      }
      public ControlResponseProto.ControlResponse getControlResponse() {
        return result.getControlResponse();
      }
      /**
       * Stores the given response as is, replacing any earlier value.
       */
      public Builder setControlResponse(ControlResponseProto.ControlResponse value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasControlResponse = true;
        result.controlResponse_ = value;
        return this;
      }
      public Builder setControlResponse(ControlResponseProto.ControlResponse.Builder builderForValue) {
        result.hasControlResponse = true;
        result.controlResponse_ = builderForValue.build();
        return this;
      }
      /**
       * Same merge-or-replace rule, keyed on identity with ControlResponse's default instance.
       */
      public Builder mergeControlResponse(ControlResponseProto.ControlResponse value) {
        if (result.hasControlResponse() &&
            result.controlResponse_ != ControlResponseProto.ControlResponse.getDefaultInstance()) {
          result.controlResponse_ =
            ControlResponseProto.ControlResponse.newBuilder(result.controlResponse_).mergeFrom(value).buildPartial();
        } else {
          result.controlResponse_ = value;
        }
        result.hasControlResponse = true;
        return this;
      }
      public Builder clearControlResponse() {
        result.hasControlResponse = false;
        result.controlResponse_ = ControlResponseProto.ControlResponse.getDefaultInstance();
        return this;
      }
      
      public boolean hasRegisterResponse() {
        return result.hasRegisterResponse();
      }
      public RegisterResponseProto.RegisterResponse getRegisterResponse() {
        return result.getRegisterResponse();
      }
      /**
       * Stores the given response as is, replacing any earlier value.
       */
      public Builder setRegisterResponse(RegisterResponseProto.RegisterResponse value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasRegisterResponse = true;
        result.registerResponse_ = value;
        return this;
      }
      public Builder setRegisterResponse(RegisterResponseProto.RegisterResponse.Builder builderForValue) {
        result.hasRegisterResponse = true;
        result.registerResponse_ = builderForValue.build();
        return this;
      }
      /**
       * Same merge-or-replace rule, keyed on identity with RegisterResponse's default instance.
       */
      public Builder mergeRegisterResponse(RegisterResponseProto.RegisterResponse value) {
        if (result.hasRegisterResponse() &&
            result.registerResponse_ != RegisterResponseProto.RegisterResponse.getDefaultInstance()) {
          result.registerResponse_ =
            RegisterResponseProto.RegisterResponse.newBuilder(result.registerResponse_).mergeFrom(value).buildPartial();
        } else {
          result.registerResponse_ = value;
        }
        result.hasRegisterResponse = true;
        return this;
      }
      public Builder clearRegisterResponse() {
        result.hasRegisterResponse = false;
        result.registerResponse_ = RegisterResponseProto.RegisterResponse.getDefaultInstance();
        return this;
      }
      
      public boolean hasConfigurationResponse() {
        return result.hasConfigurationResponse();
      }
      public ConfigurationResponseProto.ConfigurationResponse getConfigurationResponse() {
        return result.getConfigurationResponse();
      }
      /**
       * Stores the given response as is; isInitialized later checks its own initialization.
       */
      public Builder setConfigurationResponse(ConfigurationResponseProto.ConfigurationResponse value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasConfigurationResponse = true;
        result.configurationResponse_ = value;
        return this;
      }
      public Builder setConfigurationResponse(ConfigurationResponseProto.ConfigurationResponse.Builder builderForValue) {
        result.hasConfigurationResponse = true;
        result.configurationResponse_ = builderForValue.build();
        return this;
      }
      /**
       * Same merge-or-replace rule, keyed on identity with ConfigurationResponse's default
       * instance.
       */
      public Builder mergeConfigurationResponse(ConfigurationResponseProto.ConfigurationResponse value) {
        if (result.hasConfigurationResponse() &&
            result.configurationResponse_ != ConfigurationResponseProto.ConfigurationResponse.getDefaultInstance()) {
          result.configurationResponse_ =
            ConfigurationResponseProto.ConfigurationResponse.newBuilder(result.configurationResponse_).mergeFrom(value).buildPartial();
        } else {
          result.configurationResponse_ = value;
        }
        result.hasConfigurationResponse = true;
        return this;
      }
      public Builder clearConfigurationResponse() {
        result.hasConfigurationResponse = false;
        result.configurationResponse_ = ConfigurationResponseProto.ConfigurationResponse.getDefaultInstance();
        return this;
      }
      
      public boolean hasMonitorableResponse() {
        return result.hasMonitorableResponse();
      }
      public MonitorableResponseProto.MonitorableResponse getMonitorableResponse() {
        return result.getMonitorableResponse();
      }
      /**
       * Stores the given response as is, replacing any earlier value.
       */
      public Builder setMonitorableResponse(MonitorableResponseProto.MonitorableResponse value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasMonitorableResponse = true;
        result.monitorableResponse_ = value;
        return this;
      }
      public Builder setMonitorableResponse(MonitorableResponseProto.MonitorableResponse.Builder builderForValue) {
        result.hasMonitorableResponse = true;
        result.monitorableResponse_ = builderForValue.build();
        return this;
      }
      /**
       * Same merge-or-replace rule, keyed on identity with MonitorableResponse's default instance.
       */
      public Builder mergeMonitorableResponse(MonitorableResponseProto.MonitorableResponse value) {
        if (result.hasMonitorableResponse() &&
            result.monitorableResponse_ != MonitorableResponseProto.MonitorableResponse.getDefaultInstance()) {
          result.monitorableResponse_ =
            MonitorableResponseProto.MonitorableResponse.newBuilder(result.monitorableResponse_).mergeFrom(value).buildPartial();
        } else {
          result.monitorableResponse_ = value;
        }
        result.hasMonitorableResponse = true;
        return this;
      }
      public Builder clearMonitorableResponse() {
        result.hasMonitorableResponse = false;
        result.monitorableResponse_ = MonitorableResponseProto.MonitorableResponse.getDefaultInstance();
        return this;
      }
      
      public boolean hasAuthenticationResponse() {
        return result.hasAuthenticationResponse();
      }
      public AuthenticationResponseProto.AuthenticationResponse getAuthenticationResponse() {
        return result.getAuthenticationResponse();
      }
      /**
       * Stores the given response as is; isInitialized later checks its own initialization.
       */
      public Builder setAuthenticationResponse(AuthenticationResponseProto.AuthenticationResponse value) {
        if (value == null) {
    throw new NullPointerException();
  }
  result.hasAuthenticationResponse = true;
        result.authenticationResponse_ = value;
        return this;
      }
      public Builder setAuthenticationResponse(AuthenticationResponseProto.AuthenticationResponse.Builder builderForValue) {
        result.hasAuthenticationResponse = true;
        result.authenticationResponse_ = builderForValue.build();
        return this;
      }
      /**
       * Same merge-or-replace rule, keyed on identity with AuthenticationResponse's default
       * instance.
       */
      public Builder mergeAuthenticationResponse(AuthenticationResponseProto.AuthenticationResponse value) {
        if (result.hasAuthenticationResponse() &&
            result.authenticationResponse_ != AuthenticationResponseProto.AuthenticationResponse.getDefaultInstance()) {
          result.authenticationResponse_ =
            AuthenticationResponseProto.AuthenticationResponse.newBuilder(result.authenticationResponse_).mergeFrom(value).buildPartial();
        } else {
          result.authenticationResponse_ = value;
        }
        result.hasAuthenticationResponse = true;
        return this;
      }
      public Builder clearAuthenticationResponse() {
        result.hasAuthenticationResponse = false;
        result.authenticationResponse_ = AuthenticationResponseProto.AuthenticationResponse.getDefaultInstance();
        return this;
      }
    }
    static {
      // Built through the private constructor, so it holds initFields defaults with every has-flag
      // false.
      defaultInstance = new MonitoringMessage();
      // Forces the outer static initializer, so getDescriptor and the accessor table are ready
      // before this class is used.
      MonitoringMessageProto.getDescriptor();
      // The method body is empty; the call exists only to make sure the outer class is
      // initialized.
      MonitoringMessageProto.internalForceInit();
    }
  }
  
  /**
   * Null until the assigner below runs during the outer static initializer.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_MonitoringMessage_descriptor;
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_MonitoringMessage_fieldAccessorTable;
  
  /**
   * Returns the file-level descriptor, from which the message descriptor is taken.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized file descriptor, split across concatenated literals. The library parses it
    // byte for byte, so it must stay exactly as written.
    java.lang.String[] descriptorData = {
      "\n)protobuf/protocol/monitoringMessage.prot" +
      "o\032/protobuf/protocol/messages/controlmes" +
      "sage.proto\032/protobuf/protocol/messages/loggingmessage.proto\0320proto" +
      "buf/protocol/messages/registermessage.proto\032.protobuf/protocol/messages/statusme" +
      "ssage.proto\0325protobuf/protocol/messages/c" +
      "onfigurationmessage.proto\0323protobuf/prot" +
      "ocol/messages/monitorablemessage.proto\0328p" +
      "rotobuf/protocol/messages/authenticationc" +
      "hallenge.proto\0321protobuf/protocol/respon" +
      "ses/controlresponse.proto\0322protobuf/prot" +
      "ocol/responses/registerresponse.proto\0327pr" +
      "otobuf/protocol/responses/configurationre" +
      "sponse.proto\0325protobuf/protocol/response" +
      "s/monitorableresponse.proto\0328protobuf/pr" +
      "otocol/responses/authenticationresponse.p" +
      "roto\"\336\007\n\021MonitoringMessage\022,\n\004type\030\001 \002(\016" +
      "2\036.MonitoringMessage.MessageType\022\020\n\010agen" +
      "tUID\030\021 \002(\t\022\021\n\tserviceID\030\t \001(\t\022\020\n\010daemonI" +
      "D\030\n \001(\t\022\023\n\013sessionhash\030\020 \001(\t\022%\n\rstatusMe" +
      "ssage\030\002 \001(\0132\016.StatusMessage\022)\n\017registerM" +
      "essage\030\003 \001(\0132\020.RegisterMessage\022\'\n\016contro" +
      "lMessage\030\004 \001(\0132\017.ControlMessage\022\'\n\016loggi" +
      "ngMessage\030\005 \003(\0132\017.LoggingMessage\0223\n\024conf" +
      "igurationMessage\030\006 \001(\0132\025.ConfigurationMes" +
      "sage\022/\n\022monitorableMessage\030\r \001(\0132\023.Monit" +
      "orableMessage\0229\n\027authenticationChallenge" +
      "\030\017 \001(\0132\030.AuthenticationChallenge\022)\n\017cont" +
      "rolResponse\030\007 \001(\0132\020.ControlResponse\022+\n\020r" +
      "egisterResponse\030\010 \001(\0132\021.RegisterResponse" +
      "\0225\n\025configurationResponse\030\013 \001(\0132\026.Configu" +
      "rationResponse\0221\n\023monitorableResponse\030\014 " +
      "\001(\0132\024.MonitorableResponse\0227\n\026authenticat" +
      "ionResponse\030\016 \001(\0132\027.AuthenticationRespon" +
      "se\"\216\002\n\013MessageType\022\r\n\tSTATUSMSG\020\000\022\022\n\016LOG" +
      "GINGMESSAGE\020\001\022\023\n\017REGISTERMESSAGE\020\002\022\022\n\016CO" +
      "NTROLMESSAGE\020\003\022\024\n\020REGISTERRESPONSE\020\004\022\030\n" +
      "\024CONFIGURATIONMESSAGE\020\005\022\031\n\025CONFIGURATIONR" +
      "ESPONSE\020\006\022\027\n\023MONITORABLERESPONSE\020\007\022\026\n\022MO" +
      "NITORABLEMESSAGE\020\010\022\033\n\027AUTHENTICATIONCHAL" +
      "LENGE\020\t\022\032\n\026AUTHENTICATIONRESPONSE\020\nB8\n\036d" +
      "e.ixderex.monitoring.protocolB\026Monitorin" +
      "gMessageProto"
    };
    // A callback the library invokes once the file descriptor is built, to publish it and its
    // derived objects into this class's statics.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          // Assigned first because the next statement reads it back through getDescriptor().
          descriptor = root;
          // MonitoringMessage is the file's first message type, hence get(0).
          internal_static_MonitoringMessage_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The library pairs these names by position with the descriptor's fields and resolves
          // the matching accessors by reflection. Renaming an accessor or reordering fields
          // without updating this list breaks reflective access.
          internal_static_MonitoringMessage_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_MonitoringMessage_descriptor,
              new java.lang.String[] { "Type", "AgentUID", "ServiceID", "DaemonID", "Sessionhash", "StatusMessage", "RegisterMessage", "ControlMessage", "LoggingMessage", "ConfigurationMessage", "MonitorableMessage", "AuthenticationChallenge", "ControlResponse", "RegisterResponse", "ConfigurationResponse", "MonitorableResponse", "AuthenticationResponse", },
              MonitoringMessage.class,
              MonitoringMessage.Builder.class);
          // Null tells the library that no extension registry is needed to re-parse the
          // descriptor.
          return null;
        }
      };
    // Builds the descriptor from the data above and the imported files' descriptors, then calls
    // the assigner. Each getDescriptor() call here initializes that imported class first.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          ControlMessageProto.getDescriptor(),
          LoggingMessageProto.getDescriptor(),
          RegisterMessageProto.getDescriptor(),
          StatusMessageProto.getDescriptor(),
          ConfigurationMessageProto.getDescriptor(),
          MonitorableMessageProto.getDescriptor(),
          AuthenticationChallengeProto.getDescriptor(),
          ControlResponseProto.getDescriptor(),
          RegisterResponseProto.getDescriptor(),
          ConfigurationResponseProto.getDescriptor(),
          MonitorableResponseProto.getDescriptor(),
          AuthenticationResponseProto.getDescriptor(),
        }, assigner);
  }
  
  /**
   * An empty body; callers invoke it only to force this class's static initializer to run.
   */
  public static void internalForceInit() {}
}
