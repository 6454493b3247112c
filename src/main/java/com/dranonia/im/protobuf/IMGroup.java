/*
 * Defines the lite protobuf message types for group operations: group info list requests and
 * responses, the normal group list response, shield requests, group creation and member changes.
 * Each message is immutable and has three paths. A private parsing constructor reads wire tags
 * into fields and records which fields are present in bitField0_. A nested Builder keeps its own
 * presence bits and copies its state into a new message in buildPartial. writeTo and
 * getSerializedSize emit the present fields in field-number order, then the preserved unknown
 * bytes. A static PARSER and a default instance built in a static block connect the three paths.
 */
package com.dranonia.im.protobuf;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state of its own and serves only as a namespace for the nested message types. Each of
 * those types repeats the same pattern of immutable message, mutable Builder and shared static
 * PARSER, so a change to one type's field layout has to be made in its parser, builder, writer and
 * size code together.
 */
public final class IMGroup {

	/**
	 * Declares nothing beyond MessageLiteOrBuilder, so code typed against this interface sees only
	 * the generic methods. The field getters exist only on the concrete message and Builder
	 * classes.
	 */
	public interface IMGroupInfoListRspOrBuilder extends
			com.google.protobuf.MessageLiteOrBuilder {

	}

	/**
	 * Response carrying a required userId (field 1), a repeated list of GroupInfo messages (field
	 * 2) and optional attachData bytes (field 20). Message presence bits are 0x01 for userId and
	 * 0x02 for attachData. The list needs no presence bit, because an empty list means absent.
	 */
	public static final class IMGroupInfoListRsp extends
			GeneratedMessageLite implements
			IMGroupInfoListRspOrBuilder {
		// Use IMGroupInfoListRsp.newBuilder() to construct.
		private IMGroupInfoListRsp(GeneratedMessageLite.Builder builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Used only by the static initializer to create the default instance. Fields stay null
		 * until initFields runs right after construction, and unknownFields is set to EMPTY
		 * because a final field must be assigned in every constructor.
		 */
		private IMGroupInfoListRsp(boolean noInit) {
			this.unknownFields = com.google.protobuf.ByteString.EMPTY;
		}

		/**
		 * The single shared empty message. Builder.mergeFrom compares against it by identity and
		 * returns at once, so merging a default instance costs nothing.
		 */
		private static final IMGroupInfoListRsp defaultInstance;

		public static IMGroupInfoListRsp getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public IMGroupInfoListRsp getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Raw bytes of every tag this class does not recognise, in the order read. writeTo appends
		 * them after the known fields and getSerializedSize adds their length, so data from a
		 * newer sender survives a parse-and-reserialize round trip.
		 */
		private final com.google.protobuf.ByteString unknownFields;

		/**
		 * initFields runs first so that any field absent from the input reads as its default
		 * rather than null. The loop then dispatches on each tag until readTag returns 0 at end of
		 * input, or parseUnknownField reports an end-group tag.
		 */
		private IMGroupInfoListRsp(com.google.protobuf.CodedInputStream input,
								   com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			// Local bit set recording which repeated lists this parse has allocated (0x02 for
			// groupInfoList_). It is separate from bitField0_, and the finally block uses it to
			// wrap only lists it created.
			int mutable_bitField0_ = 0;
			com.google.protobuf.ByteString.Output unknownFields = com.google.protobuf.ByteString
					.newOutput();
			CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream
					.newInstance(
							unknownFields);
			try {
				boolean done = false;
				while (!done) {
					// A tag is the field number shifted left by three, ORed with the wire type. 8
					// is field 1 as a varint, 18 is field 2 length-delimited, and 162 is field 20
					// length-delimited (20*8+2).
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						// The switch matches by value, so placing default first changes nothing.
						// Unrecognised tags are copied whole into unknownFieldsCodedOutput. A
						// false return means an end-group tag was read, which ends this message.
						default: {
							if (!parseUnknownField(input,
									unknownFieldsCodedOutput,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							userId_ = input.readUInt32();
							break;
						}
						case 18: {
							// The first field-2 entry replaces the shared emptyList from
							// initFields with a fresh ArrayList, and later entries append to it.
							// Three field-2 entries on the wire therefore yield one list of three
							// GroupInfo messages, in wire order.
							if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
								groupInfoList_ = new ArrayList<IMBaseDefine.GroupInfo>();
								mutable_bitField0_ |= 0x00000002;
							}
							groupInfoList_
									.add(input.readMessage(
											IMBaseDefine.GroupInfo.PARSER, extensionRegistry));
							break;
						}
						case 162: {
							bitField0_ |= 0x00000002;
							attachData_ = input.readBytes();
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e
						.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Runs whether parsing succeeded or threw, so even a partial message handed out
				// through an exception holds its list wrapped by unmodifiableList.
				if ((mutable_bitField0_ & 0x00000002) == 0x00000002) {
					groupInfoList_ = Collections
							.unmodifiableList(groupInfoList_);
				}
				// The inner finally assigns unknownFields even if flush throws. The captured bytes
				// are still kept, and the final field is set before the constructor ends.
				try {
					unknownFieldsCodedOutput.flush();
				} catch (IOException e) {

				} finally {
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		/**
		 * Returns the same shared PARSER used by parseFrom, so generic protobuf code that receives
		 * only the instance parses this type the same way.
		 */
		@Override
		public com.google.protobuf.Parser<IMGroupInfoListRsp> getParserForType() {
			return PARSER;
		}

		/**
		 * Mutable counterpart with its own bit layout: 0x01 userId, 0x02 marks that groupInfoList_
		 * is a private ArrayList the builder may change, and 0x04 attachData. buildPartial
		 * translates these bits to the message layout.
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<IMGroupInfoListRsp, IMGroupInfoListRsp.Builder> implements
				IMGroupInfoListRspOrBuilder {
			private Builder() {
				maybeForceBuilderInitialization();
			}

			/**
			 * Has an empty body, so a new builder starts with only the field initializers below
			 * and no presence bits set.
			 */
			private void maybeForceBuilderInitialization() {

			}

			private static IMGroupInfoListRsp.Builder create() {
				return new IMGroupInfoListRsp.Builder();
			}

			/**
			 * buildPartial freezes the list and clears ownership bit 0x02, so the original builder
			 * and the clone share one unmodifiable list. Whichever appends first copies it through
			 * ensureGroupInfoListIsMutable, so the two never see each other's additions.
			 */
			@Override
			public IMGroupInfoListRsp.Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public IMGroupInfoListRsp getDefaultInstanceForType() {
				return IMGroupInfoListRsp.getDefaultInstance();
			}

			/**
			 * The required-field check runs on the finished message, which means userId plus every
			 * nested GroupInfo. If it fails, the exception from newUninitializedMessageException
			 * is thrown and the built result is dropped, but the builder keeps its state.
			 */
			@Override
			public IMGroupInfoListRsp build() {
				IMGroupInfoListRsp result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Builder bits map to message bits as follows: 0x01 stays 0x01, and 0x04 (attachData)
			 * becomes 0x02. With userId and attachData set, builder bits 0x05 yield message bits
			 * 0x03. Values are copied even when unset, so the defaults carry over.
			 */
			@Override
			public IMGroupInfoListRsp buildPartial() {
				IMGroupInfoListRsp result = new IMGroupInfoListRsp(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.userId_ = userId_;
				// The list is about to be shared with the result, so it is wrapped and the
				// ownership bit is cleared. Any later change in this builder then copies first and
				// never alters the built message.
				if ((bitField0_ & 0x00000002) == 0x00000002) {
					groupInfoList_ = Collections
							.unmodifiableList(groupInfoList_);
					bitField0_ = (bitField0_ & ~0x00000002);
				}
				result.groupInfoList_ = groupInfoList_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000002;
				}
				result.attachData_ = attachData_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Singular fields that are set in other overwrite this builder's values. The lists
			 * concatenate, this builder's entries first, and the unknown bytes concatenate in the
			 * same order. Fields unset in other are left untouched.
			 */
			@Override
			public IMGroupInfoListRsp.Builder mergeFrom(IMGroupInfoListRsp other) {
				if (other == IMGroupInfoListRsp.getDefaultInstance())
					return this;
				if (other.hasUserId()) {
					setUserId(other.getUserId());
				}
				if (!other.groupInfoList_.isEmpty()) {
					// An empty builder list simply adopts other's unmodifiable list without
					// copying, and clears the ownership bit so a later append copies it first. For
					// example, [] merged with [a,b] shares that list, while [x] merged with [a,b]
					// becomes a private [x,a,b].
					if (groupInfoList_.isEmpty()) {
						groupInfoList_ = other.groupInfoList_;
						bitField0_ = (bitField0_ & ~0x00000002);
					} else {
						ensureGroupInfoListIsMutable();
						groupInfoList_.addAll(other.groupInfoList_);
					}

				}
				if (other.hasAttachData()) {
					setAttachData(other.getAttachData());
				}
				this
						.setUnknownFields(this.getUnknownFields()
								.concat(other.unknownFields));
				return this;
			}

			/**
			 * Checks the same rules as the message's isInitialized, but against current builder
			 * state and without caching, since builder fields can still change.
			 */
			@Override
			public final boolean isInitialized() {
				if (!hasUserId()) {

					return false;
				}
				for (int i = 0; i < getGroupInfoListCount(); i++) {
					if (!getGroupInfoList(i).isInitialized()) {

						return false;
					}
				}
				return true;
			}

			/**
			 * parsePartialFrom does not enforce required fields. If it throws, the finally block
			 * still merges the partial message before the exception propagates, so the builder
			 * keeps whatever was read before the error.
			 */
			@Override
			public IMGroupInfoListRsp.Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws IOException {
				IMGroupInfoListRsp parsedMessage = null;
				try {
					parsedMessage = IMGroupInfoListRsp.PARSER.parsePartialFrom(input,
							extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (IMGroupInfoListRsp) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Builder presence bits in the layout described on the class: 0x01 userId, 0x02 list
			 * ownership, 0x04 attachData.
			 */
			private int bitField0_;
			private int userId_;

			public boolean hasUserId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			public IMGroupInfoListRsp.Builder setUserId(int value) {
				bitField0_ |= 0x00000001;
				userId_ = value;

				return this;
			}

			private List<IMBaseDefine.GroupInfo> groupInfoList_ = Collections
					.emptyList();

			/**
			 * Copy-on-write guard: when the builder does not own the list (bit 0x02 clear), it
			 * copies the list into a new ArrayList and takes ownership. Two calls in a row copy
			 * only once.
			 */
			private void ensureGroupInfoListIsMutable() {
				if ((bitField0_ & 0x00000002) != 0x00000002) {
					groupInfoList_ = new ArrayList<IMBaseDefine.GroupInfo>(groupInfoList_);
					bitField0_ |= 0x00000002;
				}
			}

			public int getGroupInfoListCount() {
				return groupInfoList_.size();
			}

			/**
			 * Reads from the builder's current list, whether that list is shared or owned, and
			 * throws IndexOutOfBoundsException outside 0 to count-1.
			 */
			public IMBaseDefine.GroupInfo getGroupInfoList(int index) {
				return groupInfoList_.get(index);
			}

			private com.google.protobuf.ByteString attachData_ = com.google.protobuf.ByteString.EMPTY;

			/**
			 * The null check comes before any state change, so a rejected call leaves bit 0x04 and
			 * the previous value as they were.
			 */
			public IMGroupInfoListRsp.Builder setAttachData(
					com.google.protobuf.ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				attachData_ = value;

				return this;
			}
		}

		static {
			// The default instance is built without values, then initFields fills them. Its
			// bitField0_ stays 0, so every has-method on it returns false.
			defaultInstance = new IMGroupInfoListRsp(true);
			defaultInstance.initFields();
		}

		/**
		 * Entry point shared by parseFrom, getParserForType and
		 * Builder.mergeFrom(CodedInputStream). It is initialised after the static block above, so
		 * defaultInstance already exists when it is first used.
		 */
		public static com.google.protobuf.Parser<IMGroupInfoListRsp> PARSER = new IMGroupInfoListRspParser();

		/**
		 * Builds an IMGroupInfoListRsp from the wire through the parsing constructor.
		 */
		private static final class IMGroupInfoListRspParser extends
				com.google.protobuf.AbstractParser<IMGroupInfoListRsp> {
			/**
			 * Builds the message without checking required fields. The completeness check belongs
			 * to callers such as parseFrom or Builder.build.
			 */
			@Override
			public IMGroupInfoListRsp parsePartialFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new IMGroupInfoListRsp(input, extensionRegistry);
			}
		}

		/**
		 * Message presence bits, written only by the parsing constructor and buildPartial: 0x01
		 * userId and 0x02 attachData.
		 */
		private int bitField0_;
		private int userId_;

		public boolean hasUserId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public int getUserId() {
			return userId_;
		}

		private List<IMBaseDefine.GroupInfo> groupInfoList_;

		/**
		 * Returns the stored list without copying. On every path here it is either
		 * Collections.emptyList or a list wrapped by unmodifiableList, so callers cannot change
		 * the message through it.
		 */
		public List<IMBaseDefine.GroupInfo> getGroupInfoListList() {
			return groupInfoList_;
		}

		public int getGroupInfoListCount() {
			return groupInfoList_.size();
		}

		public IMBaseDefine.GroupInfo getGroupInfoList(int index) {
			return groupInfoList_.get(index);
		}

		private com.google.protobuf.ByteString attachData_;

		public boolean hasAttachData() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public com.google.protobuf.ByteString getAttachData() {
			return attachData_;
		}

		/**
		 * Shared defaults for the parsing constructor and the default instance. Builder-made
		 * messages skip it because buildPartial assigns every field directly.
		 */
		private void initFields() {
			userId_ = 0;
			groupInfoList_ = Collections.emptyList();
			attachData_ = com.google.protobuf.ByteString.EMPTY;
		}

		/**
		 * Three-state cache: -1 means not yet computed, 0 means missing required data, 1 means
		 * complete. Caching works because the fields never change after construction.
		 */
		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			// userId is the only required scalar. Each GroupInfo must also pass its own
			// isInitialized, so one incomplete nested entry makes the whole response incomplete.
			if (!hasUserId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			for (int i = 0; i < getGroupInfoListCount(); i++) {
				if (!getGroupInfoList(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * getSerializedSize runs first to fill the memoized sizes before any byte is written.
		 * Fields go out in number order 1, 2 and 20, and the unknown bytes always come last,
		 * whatever their position in the original input.
		 */
		@Override
		public void writeTo(
				CodedOutputStream output)
				throws IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, userId_);
			}
			for (int i = 0; i < groupInfoList_.size(); i++) {
				output.writeMessage(2, groupInfoList_.get(i));
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(20, attachData_);
			}
			output.writeRawBytes(unknownFields);
		}

		private int memoizedSerializedSize = -1;

		/**
		 * The size of each present field is tag bytes plus payload. For example, userId 300 takes
		 * 1 tag byte plus 2 varint bytes, which is 3. attachData of 3 bytes takes 2 tag bytes (160
		 * needs two varint bytes), 1 length byte and 3 data bytes, which is 6. The total is then
		 * cached, with -1 meaning not yet computed.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, userId_);
			}
			for (int i = 0; i < groupInfoList_.size(); i++) {
				size += CodedOutputStream
						.computeMessageSize(2, groupInfoList_.get(i));
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeBytesSize(20, attachData_);
			}
			size += unknownFields.size();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Unlike parsePartialFrom, PARSER.parseFrom rejects a message whose required fields are
		 * missing by throwing InvalidProtocolBufferException.
		 */
		public static IMGroupInfoListRsp parseFrom(
				com.google.protobuf.CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static IMGroupInfoListRsp.Builder newBuilder() {
			return IMGroupInfoListRsp.Builder.create();
		}

		@Override
		public IMGroupInfoListRsp.Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Returns a builder prefilled from prototype through mergeFrom. A default-instance
		 * prototype yields a fresh, empty builder.
		 */
		public static IMGroupInfoListRsp.Builder newBuilder(
				IMGroupInfoListRsp prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public IMGroupInfoListRsp.Builder toBuilder() {
			return newBuilder(this);
		}
	}

	/**
	 * Adds no accessors, so only the MessageLiteOrBuilder methods are reachable through this type.
	 */
	public interface IMGroupInfoListReqOrBuilder extends
			com.google.protobuf.MessageLiteOrBuilder {
	}

	/**
	 * Request carrying a required userId (field 1), a repeated list of GroupVersionInfo (field 2)
	 * and optional attachData (field 20). It follows the same parse, build and write scheme as the
	 * response above, with message presence bits 0x01 userId and 0x02 attachData.
	 */
	public static final class IMGroupInfoListReq extends
			GeneratedMessageLite implements
			IMGroupInfoListReqOrBuilder {
		// Use IMGroupInfoListReq.newBuilder()
		// to construct.
		private IMGroupInfoListReq(GeneratedMessageLite.Builder builder) {
			// Takes only the builder's unknown fields. buildPartial assigns the field values right
			// after this constructor returns.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Creates the default instance in the static block. initFields must follow, or the fields
		 * stay null.
		 */
		private IMGroupInfoListReq(boolean noInit) {
			this.unknownFields = com.google.protobuf.ByteString.EMPTY;
		}

		private static final IMGroupInfoListReq defaultInstance;

		public static IMGroupInfoListReq getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public IMGroupInfoListReq getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Unrecognised tags captured while parsing. writeTo appends them after field 20, and
		 * getSerializedSize counts their length.
		 */
		private final com.google.protobuf.ByteString unknownFields;

		/**
		 * Parses tags 8 (field 1 varint), 18 (field 2 message) and 162 (field 20 bytes). Anything
		 * else goes to unknownFields, and the loop ends when readTag returns 0.
		 */
		private IMGroupInfoListReq(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			int mutable_bitField0_ = 0;
			com.google.protobuf.ByteString.Output unknownFields = com.google.protobuf.ByteString
					.newOutput();
			CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream
					.newInstance(
							unknownFields);
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input,
									unknownFieldsCodedOutput,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							userId_ = input.readUInt32();
							break;
						}
						case 18: {
							// Allocates the list only on the first field-2 entry, marking it in
							// local bit 0x02. Inputs with no entries keep the shared emptyList
							// from initFields.
							if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
								groupVersionInfoList_ = new ArrayList<IMBaseDefine.GroupVersionInfo>();
								mutable_bitField0_ |= 0x00000002;
							}
							groupVersionInfoList_
									.add(input
											.readMessage(IMBaseDefine.GroupVersionInfo.PARSER,
													extensionRegistry));
							break;
						}
						case 162: {
							bitField0_ |= 0x00000002;
							// Several field-20 entries on the wire overwrite each other, so only
							// the last one read is kept.
							attachData_ = input.readBytes();
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e
						.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Freezes the list on every exit path, including a failed parse whose partial
				// message travels in the exception.
				if ((mutable_bitField0_ & 0x00000002) == 0x00000002) {
					groupVersionInfoList_ = Collections
							.unmodifiableList(groupVersionInfoList_);
				}
				try {
					unknownFieldsCodedOutput.flush();
				} catch (IOException e) {

				} finally {
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		@Override
		public com.google.protobuf.Parser<IMGroupInfoListReq> getParserForType() {
			return PARSER;
		}

		/**
		 * Message presence bits: 0x01 userId and 0x02 attachData. The repeated list is tracked by
		 * its size alone.
		 */
		private int bitField0_;
		private int userId_;

		public boolean hasUserId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public int getUserId() {
			return userId_;
		}

		/**
		 * Unmodifiable or emptyList after construction. It is read only through the count and
		 * index accessors below, and the index accessor throws IndexOutOfBoundsException past
		 * count-1.
		 */
		private List<IMBaseDefine.GroupVersionInfo> groupVersionInfoList_;

		public int getGroupVersionInfoListCount() {
			return groupVersionInfoList_.size();
		}

		public IMBaseDefine.GroupVersionInfo getGroupVersionInfoList(int index) {
			return groupVersionInfoList_.get(index);
		}

		private com.google.protobuf.ByteString attachData_;

		public boolean hasAttachData() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public com.google.protobuf.ByteString getAttachData() {
			return attachData_;
		}

		/**
		 * Defaults used when a field is absent: 0 for userId, emptyList for the versions and EMPTY
		 * for attachData.
		 */
		private void initFields() {
			userId_ = 0;
			groupVersionInfoList_ = Collections
					.emptyList();
			attachData_ = com.google.protobuf.ByteString.EMPTY;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * Result cached in memoizedIsInitialized. It requires userId and a complete
		 * GroupVersionInfo at every index, and the first failure stops the scan.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			if (!hasUserId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			for (int i = 0; i < getGroupVersionInfoListCount(); i++) {
				if (!getGroupVersionInfoList(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes userId, then one field-2 message per list entry in list order, then attachData,
		 * then the raw unknown bytes.
		 */
		@Override
		public void writeTo(
				CodedOutputStream output)
				throws IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, userId_);
			}
			for (int i = 0; i < groupVersionInfoList_.size(); i++) {
				output.writeMessage(2, groupVersionInfoList_
						.get(i));
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(20, attachData_);
			}
			output.writeRawBytes(unknownFields);
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Each list entry adds computeMessageSize(2, entry): 1 tag byte, a varint length and the
		 * entry's own serialized size. Two entries of 4 bytes each therefore add 1+1+4 twice,
		 * which is 12.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, userId_);
			}
			for (int i = 0; i < groupVersionInfoList_.size(); i++) {
				size += CodedOutputStream
						.computeMessageSize(2, groupVersionInfoList_
								.get(i));
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeBytesSize(20, attachData_);
			}
			size += unknownFields.size();
			memoizedSerializedSize = size;
			return size;
		}

		public static IMGroupInfoListReq.Builder newBuilder() {
			return IMGroupInfoListReq.Builder.create();
		}

		@Override
		public IMGroupInfoListReq.Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies prototype into a new builder. Lists are shared until either side appends.
		 */
		public static IMGroupInfoListReq.Builder newBuilder(
				IMGroupInfoListReq prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public IMGroupInfoListReq.Builder toBuilder() {
			return newBuilder(this);
		}

		/**
		 * Builder layout: 0x01 userId, 0x02 owns groupVersionInfoList_, 0x04 attachData. Only 0x01
		 * and 0x04 reach the message, where 0x04 becomes 0x02.
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<IMGroupInfoListReq, IMGroupInfoListReq.Builder> implements
				IMGroupInfoListReqOrBuilder {
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {

			}

			private static IMGroupInfoListReq.Builder create() {
				return new IMGroupInfoListReq.Builder();
			}

			/**
			 * Builds a partial snapshot and merges it into a fresh builder. Because the snapshot
			 * shares the frozen list, neither builder can change the other's entries.
			 */
			@Override
			public IMGroupInfoListReq.Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public IMGroupInfoListReq getDefaultInstanceForType() {
				return IMGroupInfoListReq.getDefaultInstance();
			}

			/**
			 * Throws if userId is unset or any listed GroupVersionInfo is incomplete. Otherwise it
			 * returns the message built by buildPartial.
			 */
			@Override
			public IMGroupInfoListReq build() {
				IMGroupInfoListReq result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Bit translation example: builder bits 0x07 (userId, owned list, attachData) give
			 * message bits 0x03. The ownership bit is dropped and cleared in this builder too.
			 */
			@Override
			public IMGroupInfoListReq buildPartial() {
				IMGroupInfoListReq result = new IMGroupInfoListReq(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.userId_ = userId_;
				// Hands the list to the result only after wrapping it and clearing ownership, so
				// later addAll calls on this builder copy instead of changing the built message.
				if ((bitField0_ & 0x00000002) == 0x00000002) {
					groupVersionInfoList_ = Collections
							.unmodifiableList(groupVersionInfoList_);
					bitField0_ = (bitField0_ & ~0x00000002);
				}
				result.groupVersionInfoList_ = groupVersionInfoList_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000002;
				}
				result.attachData_ = attachData_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Scalars set in other replace this builder's values. Version entries append after
			 * existing ones, and unknown bytes are concatenated this-first.
			 */
			@Override
			public IMGroupInfoListReq.Builder mergeFrom(IMGroupInfoListReq other) {
				if (other == IMGroupInfoListReq.getDefaultInstance())
					return this;
				if (other.hasUserId()) {
					setUserId(other.getUserId());
				}
				if (!other.groupVersionInfoList_.isEmpty()) {
					// Adopting other's list avoids a copy when this builder has none. Clearing bit
					// 0x02 makes the next change copy that shared list first.
					if (groupVersionInfoList_.isEmpty()) {
						groupVersionInfoList_ = other.groupVersionInfoList_;
						bitField0_ = (bitField0_ & ~0x00000002);
					} else {
						ensureGroupVersionInfoListIsMutable();
						groupVersionInfoList_.addAll(
								other.groupVersionInfoList_);
					}

				}
				if (other.hasAttachData()) {
					setAttachData(other.getAttachData());
				}
				this
						.setUnknownFields(this.getUnknownFields()
								.concat(other.unknownFields));
				return this;
			}

			/**
			 * Mirrors the message rules without caching: userId must be set and every current list
			 * entry must be complete.
			 */
			@Override
			public final boolean isInitialized() {
				if (!hasUserId()) {

					return false;
				}
				for (int i = 0; i < getGroupVersionInfoListCount(); i++) {
					if (!getGroupVersionInfoList(i)
							.isInitialized()) {

						return false;
					}
				}
				return true;
			}

			/**
			 * On a parse error the partial message is merged before the exception is rethrown, so
			 * this builder keeps the fields decoded so far.
			 */
			@Override
			public IMGroupInfoListReq.Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws IOException {
				IMGroupInfoListReq parsedMessage = null;
				try {
					parsedMessage = IMGroupInfoListReq.PARSER.parsePartialFrom(
							input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (IMGroupInfoListReq) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;
			private int userId_;

			public boolean hasUserId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			public IMGroupInfoListReq.Builder setUserId(int value) {
				bitField0_ |= 0x00000001;
				userId_ = value;

				return this;
			}

			private List<IMBaseDefine.GroupVersionInfo> groupVersionInfoList_ = Collections
					.emptyList();

			/**
			 * Copies the current list into a private ArrayList only when bit 0x02 is clear, so a
			 * shared or immutable list is never written to.
			 */
			private void ensureGroupVersionInfoListIsMutable() {
				if ((bitField0_ & 0x00000002) != 0x00000002) {
					groupVersionInfoList_ = new ArrayList<IMBaseDefine.GroupVersionInfo>(
							groupVersionInfoList_);
					bitField0_ |= 0x00000002;
				}
			}

			public int getGroupVersionInfoListCount() {
				return groupVersionInfoList_.size();
			}

			public IMBaseDefine.GroupVersionInfo getGroupVersionInfoList(int index) {
				return groupVersionInfoList_.get(index);
			}

			/**
			 * Calls ensureGroupVersionInfoListIsMutable first so the appends cannot reach a list
			 * shared with a built message. The values are added in iteration order after the
			 * existing entries.
			 */
			public IMGroupInfoListReq.Builder addAllGroupVersionInfoList(
					Iterable<? extends IMBaseDefine.GroupVersionInfo> values) {
				ensureGroupVersionInfoListIsMutable();
				com.google.protobuf.AbstractMessageLite.Builder.addAll(values, groupVersionInfoList_);

				return this;
			}

			private com.google.protobuf.ByteString attachData_ = com.google.protobuf.ByteString.EMPTY;

			/**
			 * Rejects null before touching state. A valid call sets builder bit 0x04, which
			 * buildPartial maps to message bit 0x02.
			 */
			public IMGroupInfoListReq.Builder setAttachData(com.google.protobuf.ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				attachData_ = value;

				return this;
			}
		}

		static {
			// Creates the shared default with every has-method false and the defaults from
			// initFields.
			defaultInstance = new IMGroupInfoListReq(
					true);
			defaultInstance.initFields();
		}

		/**
		 * Used by getParserForType and Builder.mergeFrom(CodedInputStream). It is declared after
		 * the static block, so defaultInstance is ready first.
		 */
		public static com.google.protobuf.Parser<IMGroupInfoListReq> PARSER = new IMGroupInfoListReqParser();

		/**
		 * Builds an IMGroupInfoListReq from the wire through the parsing constructor.
		 */
		private static final class IMGroupInfoListReqParser extends
				com.google.protobuf.AbstractParser<IMGroupInfoListReq> {
			/**
			 * Returns the message even when required fields are missing. The required-field check
			 * is left to the caller.
			 */
			@Override
			public IMGroupInfoListReq parsePartialFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new IMGroupInfoListReq(input, extensionRegistry);
			}
		}
	}

	/**
	 * Empty interface. Accessors are reached only on the concrete classes.
	 */
	public interface IMGroupShieldReqOrBuilder extends
			com.google.protobuf.MessageLiteOrBuilder {

	}

	/**
	 * Request with three required unsigned ints, userId (1), groupId (2) and shieldStatus (3),
	 * plus optional attachData (20). With no repeated fields, builder and message use the same
	 * presence bits, 0x01 to 0x08.
	 */
	public static final class IMGroupShieldReq extends
			GeneratedMessageLite implements
			IMGroupShieldReqOrBuilder {
		// Use IMGroupShieldReq.newBuilder() to
		// construct.
		private IMGroupShieldReq(GeneratedMessageLite.Builder builder) {
			// Copies only unknown fields. Scalars come from buildPartial.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Creates the default instance. initFields in the static block supplies its zero values.
		 */
		private IMGroupShieldReq(boolean noInit) {
			this.unknownFields = com.google.protobuf.ByteString.EMPTY;
		}

		private static final IMGroupShieldReq defaultInstance;

		public static IMGroupShieldReq getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public IMGroupShieldReq getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Tags not handled by the switch below, kept in order and written back after field 20.
		 */
		private final com.google.protobuf.ByteString unknownFields;

		/**
		 * Needs no mutable_bitField0_ because no list is built. Each recognised tag sets one
		 * presence bit and overwrites the value, so a repeated scalar tag keeps its last value.
		 */
		private IMGroupShieldReq(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			com.google.protobuf.ByteString.Output unknownFields = com.google.protobuf.ByteString
					.newOutput();
			CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream
					.newInstance(
							unknownFields);
			try {
				boolean done = false;
				while (!done) {
					// Tags 8, 16 and 24 are fields 1, 2 and 3 as varints, and 162 is field 20
					// length-delimited. For example, the wire bytes 16 5 set groupId to 5 and bit
					// 0x02.
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input,
									unknownFieldsCodedOutput,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							userId_ = input.readUInt32();
							break;
						}
						case 16: {
							bitField0_ |= 0x00000002;
							groupId_ = input.readUInt32();
							break;
						}
						case 24: {
							bitField0_ |= 0x00000004;
							shieldStatus_ = input.readUInt32();
							break;
						}
						case 162: {
							bitField0_ |= 0x00000008;
							attachData_ = input.readBytes();
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e
						.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Only the unknown-field bytes need finishing here, since there are no lists to
				// freeze. The inner finally assigns unknownFields even if flush throws.
				try {
					unknownFieldsCodedOutput.flush();
				} catch (IOException e) {

				} finally {
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		@Override
		public com.google.protobuf.Parser<IMGroupShieldReq> getParserForType() {
			return PARSER;
		}

		/**
		 * Builder whose bit layout equals the message's: 0x01 userId, 0x02 groupId, 0x04
		 * shieldStatus and 0x08 attachData.
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<IMGroupShieldReq, IMGroupShieldReq.Builder> implements
				IMGroupShieldReqOrBuilder {
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {

			}

			private static IMGroupShieldReq.Builder create() {
				return new IMGroupShieldReq.Builder();
			}

			/**
			 * Snapshot-and-merge copy. With only scalars and an immutable ByteString, nothing is
			 * left shared that either builder could change.
			 */
			@Override
			public IMGroupShieldReq.Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public IMGroupShieldReq getDefaultInstanceForType() {
				return IMGroupShieldReq.getDefaultInstance();
			}

			/**
			 * Throws unless all three integers have been set. attachData is optional.
			 */
			@Override
			public IMGroupShieldReq build() {
				IMGroupShieldReq result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Bits are copied one for one: builder 0x0F becomes message 0x0F, and builder 0x05
			 * becomes 0x05, leaving groupId and attachData unset.
			 */
			@Override
			public IMGroupShieldReq buildPartial() {
				IMGroupShieldReq result = new IMGroupShieldReq(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.userId_ = userId_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.groupId_ = groupId_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.shieldStatus_ = shieldStatus_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.attachData_ = attachData_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Each field set in other goes through its setter, setting the same bit here. Unset
			 * fields in other leave this builder's values as they are.
			 */
			@Override
			public IMGroupShieldReq.Builder mergeFrom(IMGroupShieldReq other) {
				if (other == IMGroupShieldReq.getDefaultInstance())
					return this;
				if (other.hasUserId()) {
					setUserId(other.getUserId());
				}
				if (other.hasGroupId()) {
					setGroupId(other.getGroupId());
				}
				if (other.hasShieldStatus()) {
					setShieldStatus(other.getShieldStatus());
				}
				if (other.hasAttachData()) {
					setAttachData(other.getAttachData());
				}
				this
						.setUnknownFields(this.getUnknownFields()
								.concat(other.unknownFields));
				return this;
			}

			/**
			 * All three integers are required. Note that shieldStatus 0 counts as set once
			 * setShieldStatus is called, because presence comes from the bit, not the value.
			 */
			@Override
			public final boolean isInitialized() {
				if (!hasUserId()) {

					return false;
				}
				if (!hasGroupId()) {

					return false;
				}
				if (!hasShieldStatus()) {

					return false;
				}
				return true;
			}

			/**
			 * Merges the partial result of a failed parse before rethrowing, so fields decoded
			 * before the error stay in the builder.
			 */
			@Override
			public IMGroupShieldReq.Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws IOException {
				IMGroupShieldReq parsedMessage = null;
				try {
					parsedMessage = IMGroupShieldReq.PARSER.parsePartialFrom(
							input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (IMGroupShieldReq) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Builder presence bits. Values set only through the setters below keep bits and
			 * fields in step.
			 */
			private int bitField0_;
			private int userId_;

			public boolean hasUserId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			public IMGroupShieldReq.Builder setUserId(int value) {
				bitField0_ |= 0x00000001;
				userId_ = value;

				return this;
			}

			private int groupId_;

			public boolean hasGroupId() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			public IMGroupShieldReq.Builder setGroupId(int value) {
				bitField0_ |= 0x00000002;
				groupId_ = value;

				return this;
			}

			private int shieldStatus_;

			public boolean hasShieldStatus() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

			public IMGroupShieldReq.Builder setShieldStatus(int value) {
				bitField0_ |= 0x00000004;
				shieldStatus_ = value;

				return this;
			}

			private com.google.protobuf.ByteString attachData_ = com.google.protobuf.ByteString.EMPTY;

			/**
			 * Null is rejected with NullPointerException before bit 0x08 is set.
			 */
			public IMGroupShieldReq.Builder setAttachData(
					com.google.protobuf.ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				attachData_ = value;

				return this;
			}
		}

		static {
			// Default instance with bitField0_ 0. It fails isInitialized because the three
			// required integers are unset.
			defaultInstance = new IMGroupShieldReq(
					true);
			defaultInstance.initFields();
		}

		/**
		 * Shared by parseFrom, getParserForType and Builder.mergeFrom(CodedInputStream).
		 */
		public static com.google.protobuf.Parser<IMGroupShieldReq> PARSER = new IMGroupShieldReqParser();

		/**
		 * Builds an IMGroupShieldReq from the wire through the parsing constructor.
		 */
		private static final class IMGroupShieldReqParser extends
				com.google.protobuf.AbstractParser<IMGroupShieldReq> {
			/**
			 * Skips the required-field check so partial data can still be merged.
			 */
			@Override
			public IMGroupShieldReq parsePartialFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new IMGroupShieldReq(input, extensionRegistry);
			}
		}

		/**
		 * Message presence bits matching the builder layout one for one. They are written only
		 * during parsing and buildPartial.
		 */
		private int bitField0_;
		private int userId_;

		public boolean hasUserId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public int getUserId() {
			return userId_;
		}

		private int groupId_;

		public boolean hasGroupId() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public int getGroupId() {
			return groupId_;
		}

		private int shieldStatus_;

		public boolean hasShieldStatus() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		public int getShieldStatus() {
			return shieldStatus_;
		}

		private com.google.protobuf.ByteString attachData_;

		public boolean hasAttachData() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		public com.google.protobuf.ByteString getAttachData() {
			return attachData_;
		}

		/**
		 * Zero values for absent integers and EMPTY for attachData, used by the parsing
		 * constructor and the default instance.
		 */
		private void initFields() {
			userId_ = 0;
			groupId_ = 0;
			shieldStatus_ = 0;
			attachData_ = com.google.protobuf.ByteString.EMPTY;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * Cached result: -1 unknown, 0 incomplete, 1 complete. All of userId, groupId and
		 * shieldStatus must be present.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			if (!hasUserId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasGroupId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasShieldStatus()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Writes the fields in number order 1, 2, 3, 20, skipping unset ones, then the unknown
		 * bytes.
		 */
		@Override
		public void writeTo(
				CodedOutputStream output)
				throws IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, userId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, groupId_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeUInt32(3, shieldStatus_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(20, attachData_);
			}
			output.writeRawBytes(unknownFields);
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Example: userId 5 takes 2 bytes, groupId 1000 takes 1 tag byte plus 2 varint bytes (3 in
		 * all), and shieldStatus 1 takes 2 bytes, for 7 bytes before attachData and unknown
		 * fields.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, userId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeUInt32Size(2, groupId_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeUInt32Size(3,
								shieldStatus_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeBytesSize(20, attachData_);
			}
			size += unknownFields.size();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Throws InvalidProtocolBufferException if any of the three required integers is absent
		 * from the input.
		 */
		public static IMGroupShieldReq parseFrom(
				com.google.protobuf.CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static IMGroupShieldReq.Builder newBuilder() {
			return IMGroupShieldReq.Builder.create();
		}

		@Override
		public IMGroupShieldReq.Builder newBuilderForType() {
			return newBuilder();
		}

		public static IMGroupShieldReq.Builder newBuilder(
				IMGroupShieldReq prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public IMGroupShieldReq.Builder toBuilder() {
			return newBuilder(this);
		}
	}

	/**
	 * Empty interface. Field access goes through the message and Builder classes.
	 */
	public interface IMGroupCreateReqOrBuilder extends
			com.google.protobuf.MessageLiteOrBuilder {

	}

	/**
	 * Request carrying required userId (1), groupType enum (2), groupName (3) and groupAvatar (4),
	 * an optional repeated uint32 memberIdList (5) and optional attachData (20). Message presence
	 * bits run 0x01 to 0x08 for the four required fields and 0x10 for attachData.
	 */
	public static final class IMGroupCreateReq extends
			GeneratedMessageLite implements
			IMGroupCreateReqOrBuilder {
		// Use IMGroupCreateReq.newBuilder() to
		// construct.
		private IMGroupCreateReq(GeneratedMessageLite.Builder builder) {
			// Takes unknown fields from the builder. buildPartial copies the raw groupName_ and
			// groupAvatar_ objects as they are, whether String or ByteString.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Creates the default instance. initFields gives it GROUP_TYPE_TMP, empty strings and an
		 * empty member list.
		 */
		private IMGroupCreateReq(boolean noInit) {
			this.unknownFields = com.google.protobuf.ByteString.EMPTY;
		}

		private static final IMGroupCreateReq defaultInstance;

		public static IMGroupCreateReq getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public IMGroupCreateReq getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Bytes of unrecognised tags, and also of unknown groupType numbers, re-emitted at the end
		 * of writeTo.
		 */
		private final com.google.protobuf.ByteString unknownFields;

		/**
		 * Parses the six known tags. Any other tag is preserved, and for field 5 both encodings
		 * are accepted: one varint per tag, or a packed block.
		 */
		private IMGroupCreateReq(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			// Local bit 0x10 records that memberIdList_ was allocated during this parse. It is
			// unrelated to message bit 0x10, which marks attachData.
			int mutable_bitField0_ = 0;
			com.google.protobuf.ByteString.Output unknownFields = com.google.protobuf.ByteString
					.newOutput();
			CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream
					.newInstance(
							unknownFields);
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input,
									unknownFieldsCodedOutput,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							userId_ = input.readUInt32();
							break;
						}
						// Tag 16 is field 2 as a varint. The number is mapped through
						// GroupType.valueOf, which returns null for numbers it does not know.
						case 16: {
							int rawValue = input.readEnum();
							IMBaseDefine.GroupType value = IMBaseDefine.GroupType
									.valueOf(rawValue);
							// An unknown number leaves groupType unset, so isInitialized fails and
							// parseFrom rejects the message. Its tag and value are still written
							// into the unknown bytes, so reserializing reproduces them.
							if (value == null) {
								// unknown enum values are kept as unknown fields
								unknownFieldsCodedOutput.writeRawVarint32(tag);
								unknownFieldsCodedOutput.writeRawVarint32(rawValue);
							} else {
								bitField0_ |= 0x00000002;
								groupType_ = value;
							}
							break;
						}
						// Tag 26 is field 3. The bytes are kept as a ByteString, and
						// getGroupNameBytes serializes them without re-encoding.
						case 26: {
							com.google.protobuf.ByteString bs = input
									.readBytes();
							bitField0_ |= 0x00000004;
							groupName_ = bs;
							break;
						}
						case 34: {
							com.google.protobuf.ByteString bs = input
									.readBytes();
							bitField0_ |= 0x00000008;
							groupAvatar_ = bs;
							break;
						}
						// Tag 40 is field 5 with one varint per tag. Each occurrence appends one
						// member id, so the ids 3, 7 arrive as two tags and give the list [3, 7].
						case 40: {
							if ((mutable_bitField0_ & 0x00000010) != 0x00000010) {
								memberIdList_ = new ArrayList<Integer>();
								mutable_bitField0_ |= 0x00000010;
							}
							memberIdList_.add(input.readUInt32());
							break;
						}
						// Tag 42 is field 5 length-delimited. A length prefix bounds a run of
						// varints: a length of 3 covering the values 1 and 300 (1 byte plus 2
						// bytes) appends 1 and then 300.
						case 42: {
							// packed encoding
							int length = input
									.pushLimit(input.readRawVarint32());
							// Allocation shares local bit 0x10 with case 40, so mixed encodings
							// append to one list. An empty block (length 0) leaves the shared
							// emptyList untouched.
							if ((mutable_bitField0_ & 0x00000010) != 0x00000010
									&& input.getBytesUntilLimit() > 0) {
								memberIdList_ = new ArrayList<Integer>();
								mutable_bitField0_ |= 0x00000010;
							}
							while (input.getBytesUntilLimit() > 0) {
								memberIdList_.add(input.readUInt32());
							}
							// Restores the enclosing limit saved by pushLimit, so the following
							// tags are read against the whole message again.
							input.popLimit(length);
							break;
						}
						// Message bit 0x10 marks attachData. The local mutable bit with the same
						// value tracks the list, and the two never mix.
						case 162: {
							bitField0_ |= 0x00000010;
							attachData_ = input.readBytes();
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e
						.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Wraps the member list only if this parse allocated it, on success and on failure
				// alike.
				if ((mutable_bitField0_ & 0x00000010) == 0x00000010) {
					memberIdList_ = Collections
							.unmodifiableList(memberIdList_);
				}
				try {
					unknownFieldsCodedOutput.flush();
				} catch (IOException e) {

				} finally {
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		@Override
		public com.google.protobuf.Parser<IMGroupCreateReq> getParserForType() {
			return PARSER;
		}

		/**
		 * Builder layout: 0x01 userId, 0x02 groupType, 0x04 groupName, 0x08 groupAvatar, 0x10 owns
		 * memberIdList_, 0x20 attachData. buildPartial moves 0x20 to message bit 0x10.
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<IMGroupCreateReq, IMGroupCreateReq.Builder> implements
				IMGroupCreateReqOrBuilder {
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {

			}

			private static IMGroupCreateReq.Builder create() {
				return new IMGroupCreateReq.Builder();
			}

			/**
			 * The cloned builder shares the frozen member list with the snapshot, and
			 * addAllMemberIdList on either side copies before appending.
			 */
			@Override
			public IMGroupCreateReq.Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public IMGroupCreateReq getDefaultInstanceForType() {
				return IMGroupCreateReq.getDefaultInstance();
			}

			/**
			 * Fails unless userId, groupType, groupName and groupAvatar are all set. Members and
			 * attachData may be absent.
			 */
			@Override
			public IMGroupCreateReq build() {
				IMGroupCreateReq result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Example: builder bits 0x2F (four required fields plus attachData) give message bits
			 * 0x1F. Ownership bit 0x10 is never carried over and is cleared here when it was set.
			 */
			@Override
			public IMGroupCreateReq buildPartial() {
				IMGroupCreateReq result = new IMGroupCreateReq(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.userId_ = userId_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.groupType_ = groupType_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.groupName_ = groupName_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.groupAvatar_ = groupAvatar_;
				// After wrapping, this builder no longer owns the list, so later appends copy it
				// rather than change the message being returned.
				if ((bitField0_ & 0x00000010) == 0x00000010) {
					memberIdList_ = Collections
							.unmodifiableList(memberIdList_);
					bitField0_ = (bitField0_ & ~0x00000010);
				}
				result.memberIdList_ = memberIdList_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000010;
				}
				result.attachData_ = attachData_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			@Override
			public IMGroupCreateReq.Builder mergeFrom(IMGroupCreateReq other) {
				if (other == IMGroupCreateReq.getDefaultInstance())
					return this;
				if (other.hasUserId()) {
					setUserId(other.getUserId());
				}
				if (other.hasGroupType()) {
					setGroupType(other.getGroupType());
				}
				// Copies other's raw groupName_ object, a String or a ByteString, without
				// conversion or a null check. Message fields here are never null, since they start
				// from initFields or a builder's initializer.
				if (other.hasGroupName()) {
					bitField0_ |= 0x00000004;
					groupName_ = other.groupName_;

				}
				if (other.hasGroupAvatar()) {
					bitField0_ |= 0x00000008;
					groupAvatar_ = other.groupAvatar_;

				}
				// An empty member list in this builder adopts other's unmodifiable list and clears
				// ownership. A non-empty one becomes a private copy with other's ids appended: [1]
				// merged with [2,3] gives [1,2,3].
				if (!other.memberIdList_.isEmpty()) {
					if (memberIdList_.isEmpty()) {
						memberIdList_ = other.memberIdList_;
						bitField0_ = (bitField0_ & ~0x00000010);
					} else {
						ensureMemberIdListIsMutable();
						memberIdList_.addAll(other.memberIdList_);
					}

				}
				if (other.hasAttachData()) {
					setAttachData(other.getAttachData());
				}
				this
						.setUnknownFields(this.getUnknownFields()
								.concat(other.unknownFields));
				return this;
			}

			/**
			 * Checks the four required presence bits without caching, because builder state may
			 * still change.
			 */
			@Override
			public final boolean isInitialized() {
				if (!hasUserId()) {

					return false;
				}
				if (!hasGroupType()) {

					return false;
				}
				if (!hasGroupName()) {

					return false;
				}
				if (!hasGroupAvatar()) {

					return false;
				}
				return true;
			}

			/**
			 * Merges any partial message recovered from a failed parse before the exception
			 * reaches the caller.
			 */
			@Override
			public IMGroupCreateReq.Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws IOException {
				IMGroupCreateReq parsedMessage = null;
				try {
					parsedMessage = IMGroupCreateReq.PARSER.parsePartialFrom(
							input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (IMGroupCreateReq) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			/**
			 * Builder presence bits in the layout given on the Builder class.
			 */
			private int bitField0_;
			private int userId_;

			public boolean hasUserId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			public IMGroupCreateReq.Builder setUserId(int value) {
				bitField0_ |= 0x00000001;
				userId_ = value;

				return this;
			}

			/**
			 * Starts at GROUP_TYPE_TMP, the same default as initFields. Presence still depends on
			 * bit 0x02, not on the value.
			 */
			private IMBaseDefine.GroupType groupType_ = IMBaseDefine.GroupType.GROUP_TYPE_TMP;

			public boolean hasGroupType() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * Null is rejected before bit 0x02 is set, so a failed call leaves both the bit and
			 * the value unchanged.
			 */
			public IMGroupCreateReq.Builder setGroupType(IMBaseDefine.GroupType value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				groupType_ = value;

				return this;
			}

			/**
			 * Holds a String after setGroupName, or whatever object mergeFrom copied from a
			 * message, which may be a ByteString.
			 */
			private Object groupName_ = "";

			public boolean hasGroupName() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

			public IMGroupCreateReq.Builder setGroupName(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				groupName_ = value;

				return this;
			}

			private Object groupAvatar_ = "";

			public boolean hasGroupAvatar() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}

			/**
			 * The same rules as setGroupName: null is rejected, and the String is kept unencoded
			 * until the message is serialized.
			 */
			public IMGroupCreateReq.Builder setGroupAvatar(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000008;
				groupAvatar_ = value;

				return this;
			}

			/**
			 * Shared emptyList until ensureMemberIdListIsMutable copies it or mergeFrom adopts
			 * another message's list.
			 */
			private List<Integer> memberIdList_ = Collections
					.emptyList();

			/**
			 * Copies into an owned ArrayList only when bit 0x10 is clear. That protects lists
			 * shared with built messages or other builders.
			 */
			private void ensureMemberIdListIsMutable() {
				if ((bitField0_ & 0x00000010) != 0x00000010) {
					memberIdList_ = new ArrayList<Integer>(memberIdList_);
					bitField0_ |= 0x00000010;
				}
			}

			/**
			 * Takes ownership first, then appends the values in iteration order after any existing
			 * member ids.
			 */
			public IMGroupCreateReq.Builder addAllMemberIdList(
					Iterable<? extends Integer> values) {
				ensureMemberIdListIsMutable();
				com.google.protobuf.AbstractMessageLite.Builder.addAll(values, memberIdList_);

				return this;
			}

			private com.google.protobuf.ByteString attachData_ = com.google.protobuf.ByteString.EMPTY;

			/**
			 * Sets builder bit 0x20, which buildPartial translates to message bit 0x10.
			 */
			public IMGroupCreateReq.Builder setAttachData(
					com.google.protobuf.ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000020;
				attachData_ = value;

				return this;
			}
		}

		static {
			// Default instance with bitField0_ 0. It reports GROUP_TYPE_TMP and empty strings,
			// with every has-method false.
			defaultInstance = new IMGroupCreateReq(true);
			defaultInstance.initFields();
		}

		/**
		 * Shared by getParserForType and Builder.mergeFrom(CodedInputStream).
		 */
		public static com.google.protobuf.Parser<IMGroupCreateReq> PARSER = new IMGroupCreateReqParser();

		/**
		 * Builds an IMGroupCreateReq from the wire through the parsing constructor.
		 */
		private static final class IMGroupCreateReqParser extends
				com.google.protobuf.AbstractParser<IMGroupCreateReq> {
			/**
			 * Returns the message with required fields possibly missing, so the caller decides
			 * whether to check.
			 */
			@Override
			public IMGroupCreateReq parsePartialFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new IMGroupCreateReq(input, extensionRegistry);
			}
		}

		/**
		 * Message presence bits: 0x01 userId, 0x02 groupType, 0x04 groupName, 0x08 groupAvatar,
		 * 0x10 attachData.
		 */
		private int bitField0_;
		private int userId_;

		public boolean hasUserId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public int getUserId() {
			return userId_;
		}

		private IMBaseDefine.GroupType groupType_;

		public boolean hasGroupType() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public IMBaseDefine.GroupType getGroupType() {
			return groupType_;
		}

		/**
		 * Either a String (set through the builder) or a ByteString (from parsing).
		 * getGroupNameBytes turns a String into its UTF-8 ByteString.
		 */
		private Object groupName_;

		public boolean hasGroupName() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		/**
		 * Encodes a String once and stores the ByteString in its place, so the second call, from
		 * writeTo after getSerializedSize, reuses it. For example, "ab" becomes a 2-byte
		 * ByteString.
		 */
		public com.google.protobuf.ByteString getGroupNameBytes() {
			Object ref = groupName_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b = com.google.protobuf.ByteString
						.copyFromUtf8((String) ref);
				groupName_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		private Object groupAvatar_;

		public boolean hasGroupAvatar() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		/**
		 * Same lazy conversion as getGroupNameBytes, applied to the avatar field. After the first
		 * call the field always holds a ByteString.
		 */
		public com.google.protobuf.ByteString getGroupAvatarBytes() {
			Object ref = groupAvatar_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b = com.google.protobuf.ByteString
						.copyFromUtf8((String) ref);
				groupAvatar_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		private List<Integer> memberIdList_;

		/**
		 * Returns the stored list itself, which is emptyList or a list wrapped by unmodifiableList
		 * on every path shown here.
		 */
		public List<Integer> getMemberIdListList() {
			return memberIdList_;
		}

		private com.google.protobuf.ByteString attachData_;

		public boolean hasAttachData() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		public com.google.protobuf.ByteString getAttachData() {
			return attachData_;
		}

		/**
		 * Defaults for absent fields: 0, GROUP_TYPE_TMP, two empty strings, an empty member list
		 * and EMPTY attachData.
		 */
		private void initFields() {
			userId_ = 0;
			groupType_ = IMBaseDefine.GroupType.GROUP_TYPE_TMP;
			groupName_ = "";
			groupAvatar_ = "";
			memberIdList_ = Collections
					.emptyList();
			attachData_ = com.google.protobuf.ByteString.EMPTY;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * The four required fields are checked in order and the first missing one fails. Member
		 * ids are plain integers, so there is nothing nested to check.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			if (!hasUserId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasGroupType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasGroupName()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasGroupAvatar()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Member ids are written one tag per element (tag 40), even when they were read from a
		 * packed block. The output can therefore be longer than the input.
		 */
		@Override
		public void writeTo(
				CodedOutputStream output)
				throws IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, userId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeEnum(2, groupType_.getNumber());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeBytes(3, getGroupNameBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(4, getGroupAvatarBytes());
			}
			for (int i = 0; i < memberIdList_.size(); i++) {
				output.writeUInt32(5, memberIdList_.get(i));
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(20, attachData_);
			}
			output.writeRawBytes(unknownFields);
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Member list block: for ids [1, 300] the varints take 1+2, which is 3 bytes, and each
		 * element adds 1 tag byte (40 fits in one byte), for 5 in total. The strings are measured
		 * through their UTF-8 bytes.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, userId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeEnumSize(2, groupType_.getNumber());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeBytesSize(3, getGroupNameBytes());
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeBytesSize(4, getGroupAvatarBytes());
			}
			{
				int dataSize = 0;
				for (int i = 0; i < memberIdList_.size(); i++) {
					dataSize += CodedOutputStream
							.computeUInt32SizeNoTag(memberIdList_.get(i));
				}
				size += dataSize;
				size += 1 * getMemberIdListList().size();
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream
						.computeBytesSize(20, attachData_);
			}
			size += unknownFields.size();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Starts an empty builder in which all four required fields must be set before build
		 * succeeds.
		 */
		public static IMGroupCreateReq.Builder newBuilder() {
			return IMGroupCreateReq.Builder.create();
		}

		@Override
		public IMGroupCreateReq.Builder newBuilderForType() {
			return newBuilder();
		}

		/**
		 * Copies the prototype's raw name and avatar objects and shares its member list.
		 */
		public static IMGroupCreateReq.Builder newBuilder(
				IMGroupCreateReq prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public IMGroupCreateReq.Builder toBuilder() {
			return newBuilder(this);
		}
	}

	/**
	 * Empty interface. Accessors live on the concrete classes.
	 */
	public interface IMGroupCreateRspOrBuilder extends
			com.google.protobuf.MessageLiteOrBuilder {

	}

	/**
	 * Response carrying required userId (1), resultCode (2) and groupName (4), optional groupId
	 * (3), a repeated uint32 userIdList (5) and attachData (20). Message bits are 0x01 userId,
	 * 0x02 resultCode, 0x04 groupId, 0x08 groupName and 0x10 attachData.
	 */
	public static final class IMGroupCreateRsp extends
			GeneratedMessageLite implements
			IMGroupCreateRspOrBuilder {
		// Use IMGroupCreateRsp.newBuilder() to
		// construct.
		private IMGroupCreateRsp(GeneratedMessageLite.Builder builder) {
			// Copies unknown fields. buildPartial assigns the rest, including the raw groupName_
			// object.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Default instance constructor. initFields follows in the static block.
		 */
		private IMGroupCreateRsp(boolean noInit) {
			this.unknownFields = com.google.protobuf.ByteString.EMPTY;
		}

		private static final IMGroupCreateRsp defaultInstance;

		public static IMGroupCreateRsp getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public IMGroupCreateRsp getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Unknown tags captured during parsing, appended after attachData on output.
		 */
		private final com.google.protobuf.ByteString unknownFields;

		/**
		 * Handles tags 8, 16, 24 (varints for fields 1 to 3), 34 (field 4 bytes), 40 and 42 (field
		 * 5, unpacked or packed) and 162 (field 20).
		 */
		private IMGroupCreateRsp(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			int mutable_bitField0_ = 0;
			com.google.protobuf.ByteString.Output unknownFields = com.google.protobuf.ByteString
					.newOutput();
			CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream
					.newInstance(
							unknownFields);
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input,
									unknownFieldsCodedOutput,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							userId_ = input.readUInt32();
							break;
						}
						case 16: {
							bitField0_ |= 0x00000002;
							resultCode_ = input.readUInt32();
							break;
						}
						case 24: {
							bitField0_ |= 0x00000004;
							groupId_ = input.readUInt32();
							break;
						}
						// Tag 34 is field 4. The raw bytes are stored, and getGroupName decodes
						// them on first use.
						case 34: {
							com.google.protobuf.ByteString bs = input
									.readBytes();
							bitField0_ |= 0x00000008;
							groupName_ = bs;
							break;
						}
						// One varint user id per tag. The first occurrence allocates the list
						// under local bit 0x10.
						case 40: {
							if ((mutable_bitField0_ & 0x00000010) != 0x00000010) {
								userIdList_ = new ArrayList<Integer>();
								mutable_bitField0_ |= 0x00000010;
							}
							userIdList_.add(input.readUInt32());
							break;
						}
						// Tag 42 is the packed form of field 5. Its ids append to the same list as
						// the unpacked form, and an empty block allocates nothing.
						case 42: {
							// packed encoding
							int length = input
									.pushLimit(input.readRawVarint32());
							if ((mutable_bitField0_ & 0x00000010) != 0x00000010
									&& input.getBytesUntilLimit() > 0) {
								userIdList_ = new ArrayList<Integer>();
								mutable_bitField0_ |= 0x00000010;
							}
							while (input.getBytesUntilLimit() > 0) {
								userIdList_.add(input.readUInt32());
							}
							// Restores the enclosing limit so the remaining tags of this message
							// can still be read.
							input.popLimit(length);
							break;
						}
						case 162: {
							bitField0_ |= 0x00000010;
							attachData_ = input.readBytes();
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e
						.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Freezes the user id list if this parse created it, including when parsing fails.
				if ((mutable_bitField0_ & 0x00000010) == 0x00000010) {
					userIdList_ = Collections
							.unmodifiableList(userIdList_);
				}
				try {
					unknownFieldsCodedOutput.flush();
				} catch (IOException e) {

				} finally {
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		@Override
		public com.google.protobuf.Parser<IMGroupCreateRsp> getParserForType() {
			return PARSER;
		}

		/**
		 * Builder layout: 0x01 userId, 0x02 resultCode, 0x04 groupId, 0x08 groupName, 0x10 owns
		 * userIdList_, 0x20 attachData.
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<IMGroupCreateRsp, IMGroupCreateRsp.Builder> implements
				IMGroupCreateRspOrBuilder {
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {

			}

			private static IMGroupCreateRsp.Builder create() {
				return new IMGroupCreateRsp.Builder();
			}

			@Override
			public IMGroupCreateRsp.Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public IMGroupCreateRsp getDefaultInstanceForType() {
				return IMGroupCreateRsp.getDefaultInstance();
			}

			/**
			 * Throws unless userId, resultCode and groupName are present. groupId may be left
			 * unset.
			 */
			@Override
			public IMGroupCreateRsp build() {
				IMGroupCreateRsp result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Example: builder bits 0x2B (userId, resultCode, groupName, attachData) give message
			 * bits 0x1B. Ownership bit 0x10 is dropped.
			 */
			@Override
			public IMGroupCreateRsp buildPartial() {
				IMGroupCreateRsp result = new IMGroupCreateRsp(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.userId_ = userId_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.resultCode_ = resultCode_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.groupId_ = groupId_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.groupName_ = groupName_;
				// Stops this builder from changing the list it is about to share with the new
				// message.
				if ((bitField0_ & 0x00000010) == 0x00000010) {
					userIdList_ = Collections
							.unmodifiableList(userIdList_);
					bitField0_ = (bitField0_ & ~0x00000010);
				}
				result.userIdList_ = userIdList_;
				if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
					to_bitField0_ |= 0x00000010;
				}
				result.attachData_ = attachData_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Copies each set scalar, the raw groupName object and the user ids, then appends
			 * other's unknown bytes after this builder's own.
			 */
			@Override
			public IMGroupCreateRsp.Builder mergeFrom(IMGroupCreateRsp other) {
				if (other == IMGroupCreateRsp.getDefaultInstance())
					return this;
				if (other.hasUserId()) {
					setUserId(other.getUserId());
				}
				if (other.hasResultCode()) {
					setResultCode(other.getResultCode());
				}
				if (other.hasGroupId()) {
					setGroupId(other.getGroupId());
				}
				// Takes other's stored object directly, so an undecoded ByteString name stays
				// undecoded in the builder.
				if (other.hasGroupName()) {
					bitField0_ |= 0x00000008;
					groupName_ = other.groupName_;

				}
				// Empty here means adopt other's list and clear ownership. Otherwise it copies if
				// needed and appends other's ids after the existing ones.
				if (!other.userIdList_.isEmpty()) {
					if (userIdList_.isEmpty()) {
						userIdList_ = other.userIdList_;
						bitField0_ = (bitField0_ & ~0x00000010);
					} else {
						ensureUserIdListIsMutable();
						userIdList_.addAll(other.userIdList_);
					}

				}
				if (other.hasAttachData()) {
					setAttachData(other.getAttachData());
				}
				this
						.setUnknownFields(this.getUnknownFields()
								.concat(other.unknownFields));
				return this;
			}

			/**
			 * Mirrors the message's required set: userId, resultCode and groupName. groupId is
			 * optional.
			 */
			@Override
			public final boolean isInitialized() {
				if (!hasUserId()) {

					return false;
				}
				if (!hasResultCode()) {

					return false;
				}
				if (!hasGroupName()) {

					return false;
				}
				return true;
			}

			/**
			 * Merges a partial message recovered from a failed parse before rethrowing.
			 */
			@Override
			public IMGroupCreateRsp.Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws IOException {
				IMGroupCreateRsp parsedMessage = null;
				try {
					parsedMessage = IMGroupCreateRsp.PARSER.parsePartialFrom(
							input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (IMGroupCreateRsp) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;
			private int userId_;

			public boolean hasUserId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			public IMGroupCreateRsp.Builder setUserId(int value) {
				bitField0_ |= 0x00000001;
				userId_ = value;

				return this;
			}

			private int resultCode_;

			public boolean hasResultCode() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			public IMGroupCreateRsp.Builder setResultCode(int value) {
				bitField0_ |= 0x00000002;
				resultCode_ = value;

				return this;
			}

			private int groupId_;

			public IMGroupCreateRsp.Builder setGroupId(int value) {
				bitField0_ |= 0x00000004;
				groupId_ = value;

				return this;
			}

			/**
			 * Starts as an empty string. Only mergeFrom changes it in this builder, copying
			 * another message's stored object.
			 */
			private Object groupName_ = "";

			public boolean hasGroupName() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}

			private List<Integer> userIdList_ = Collections
					.emptyList();

			/**
			 * Copy-on-write for userIdList_, keyed on builder bit 0x10.
			 */
			private void ensureUserIdListIsMutable() {
				if ((bitField0_ & 0x00000010) != 0x00000010) {
					userIdList_ = new ArrayList<Integer>(userIdList_);
					bitField0_ |= 0x00000010;
				}
			}

			private com.google.protobuf.ByteString attachData_ = com.google.protobuf.ByteString.EMPTY;

			/**
			 * Sets builder bit 0x20, which becomes message bit 0x10 in buildPartial.
			 */
			public IMGroupCreateRsp.Builder setAttachData(
					com.google.protobuf.ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000020;
				attachData_ = value;

				return this;
			}
		}

		static {
			// Default instance with no presence bits set. It is incomplete because its required
			// fields are unset.
			defaultInstance = new IMGroupCreateRsp(true);
			defaultInstance.initFields();
		}

		/**
		 * Shared by parseFrom, getParserForType and Builder.mergeFrom(CodedInputStream).
		 */
		public static com.google.protobuf.Parser<IMGroupCreateRsp> PARSER = new IMGroupCreateRspParser();

		/**
		 * Builds an IMGroupCreateRsp from the wire through the parsing constructor.
		 */
		private static final class IMGroupCreateRspParser extends
				com.google.protobuf.AbstractParser<IMGroupCreateRsp> {
			/**
			 * No required-field check happens here. parseFrom performs it.
			 */
			@Override
			public IMGroupCreateRsp parsePartialFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new IMGroupCreateRsp(input, extensionRegistry);
			}
		}

		/**
		 * Message presence bits, laid out as on the class.
		 */
		private int bitField0_;
		private int userId_;

		public boolean hasUserId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public int getUserId() {
			return userId_;
		}

		private int resultCode_;

		public boolean hasResultCode() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public int getResultCode() {
			return resultCode_;
		}

		private int groupId_;

		public boolean hasGroupId() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		public int getGroupId() {
			return groupId_;
		}

		private Object groupName_;

		public boolean hasGroupName() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		/**
		 * Decodes a stored ByteString as UTF-8. The String is cached only when the bytes are valid
		 * UTF-8. Invalid bytes stay as the original ByteString, so getGroupNameBytes still returns
		 * them unchanged and each call decodes again.
		 */
		public String getGroupName() {
			Object ref = groupName_;
			if (ref instanceof String) {
				return (String) ref;
			} else {
				com.google.protobuf.ByteString bs = (com.google.protobuf.ByteString) ref;
				String s = bs.toStringUtf8();
				if (bs.isValidUtf8()) {
					groupName_ = s;
				}
				return s;
			}
		}

		/**
		 * A String is encoded once and replaced by its bytes, so writeTo and getSerializedSize do
		 * not encode it twice.
		 */
		public com.google.protobuf.ByteString getGroupNameBytes() {
			Object ref = groupName_;
			if (ref instanceof String) {
				com.google.protobuf.ByteString b = com.google.protobuf.ByteString
						.copyFromUtf8((String) ref);
				groupName_ = b;
				return b;
			} else {
				return (com.google.protobuf.ByteString) ref;
			}
		}

		private List<Integer> userIdList_;

		public List<Integer> getUserIdListList() {
			return userIdList_;
		}

		/**
		 * Counts entries in the stored list, which is 0 when field 5 never appeared.
		 */
		public int getUserIdListCount() {
			return userIdList_.size();
		}

		private com.google.protobuf.ByteString attachData_;

		public boolean hasAttachData() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		public com.google.protobuf.ByteString getAttachData() {
			return attachData_;
		}

		/**
		 * Defaults for the parsing constructor and default instance: zeros, an empty name, an
		 * empty id list and EMPTY attachData.
		 */
		private void initFields() {
			userId_ = 0;
			resultCode_ = 0;
			groupId_ = 0;
			groupName_ = "";
			userIdList_ = Collections
					.emptyList();
			attachData_ = com.google.protobuf.ByteString.EMPTY;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * Cached check of the three required bits, 0x01, 0x02 and 0x08. groupId and the id list
		 * are not examined.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			if (!hasUserId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasResultCode()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasGroupName()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Fields go out in number order 1 to 5, then 20. User ids are written one tag per element,
		 * then the unknown bytes follow.
		 */
		@Override
		public void writeTo(
				CodedOutputStream output)
				throws IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, userId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeUInt32(2, resultCode_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeUInt32(3, groupId_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(4, getGroupNameBytes());
			}
			for (int i = 0; i < userIdList_.size(); i++) {
				output.writeUInt32(5, userIdList_.get(i));
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(20, attachData_);
			}
			output.writeRawBytes(unknownFields);
		}

		private int memoizedSerializedSize = -1;

		/**
		 * User id block: ids [7, 128] take 1+2, which is 3 payload bytes, plus 2 tag bytes, for 5
		 * in all. The name counts as tag, length varint and its UTF-8 bytes.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, userId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeUInt32Size(2, resultCode_);
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeUInt32Size(3, groupId_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeBytesSize(4, getGroupNameBytes());
			}
			{
				int dataSize = 0;
				for (int i = 0; i < userIdList_.size(); i++) {
					dataSize += CodedOutputStream
							.computeUInt32SizeNoTag(userIdList_.get(i));
				}
				size += dataSize;
				size += 1 * getUserIdListList().size();
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream
						.computeBytesSize(20, attachData_);
			}
			size += unknownFields.size();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Rejects input missing userId, resultCode or groupName by throwing
		 * InvalidProtocolBufferException.
		 */
		public static IMGroupCreateRsp parseFrom(
				com.google.protobuf.CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static IMGroupCreateRsp.Builder newBuilder() {
			return IMGroupCreateRsp.Builder.create();
		}

		@Override
		public IMGroupCreateRsp.Builder newBuilderForType() {
			return newBuilder();
		}

		public static IMGroupCreateRsp.Builder newBuilder(
				IMGroupCreateRsp prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public IMGroupCreateRsp.Builder toBuilder() {
			return newBuilder(this);
		}
	}

	/**
	 * Empty interface. Only the inherited generic methods are reachable through it.
	 */
	public interface IMGroupChangeMemberRspOrBuilder extends
			com.google.protobuf.MessageLiteOrBuilder {

	}

	/**
	 * Response carrying required userId (1), changeType enum (2) and resultCode (4), optional
	 * groupId (3), two repeated uint32 lists succUserIdList (5) and failUserIdList (6), and
	 * attachData (20). Message bits are 0x01, 0x02, 0x04 and 0x08 for the scalars and 0x10 for
	 * attachData.
	 */
	public static final class IMGroupChangeMemberRsp extends
			GeneratedMessageLite implements
			IMGroupChangeMemberRspOrBuilder {
		// Use IMGroupChangeMemberRsp.newBuilder()
		// to construct.
		private IMGroupChangeMemberRsp(GeneratedMessageLite.Builder builder) {
			// Copies unknown fields. The scalars and both lists come from buildPartial.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Default instance constructor. initFields sets GROUP_MODIFY_TYPE_ADD and empty lists
		 * afterwards.
		 */
		private IMGroupChangeMemberRsp(boolean noInit) {
			this.unknownFields = com.google.protobuf.ByteString.EMPTY;
		}

		private static final IMGroupChangeMemberRsp defaultInstance;

		public static IMGroupChangeMemberRsp getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public IMGroupChangeMemberRsp getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Unrecognised tags and unknown changeType numbers, written back after field 20.
		 */
		private final com.google.protobuf.ByteString unknownFields;

		/**
		 * Each list accepts both its unpacked tag (40 or 48) and its packed tag (42 or 50). Local
		 * bits 0x10 and 0x20 record which lists this parse allocated.
		 */
		private IMGroupChangeMemberRsp(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			int mutable_bitField0_ = 0;
			com.google.protobuf.ByteString.Output unknownFields = com.google.protobuf.ByteString
					.newOutput();
			CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream
					.newInstance(
							unknownFields);
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input,
									unknownFieldsCodedOutput,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							userId_ = input.readUInt32();
							break;
						}
						// Tag 16 is field 2. valueOf returns null for numbers GroupModifyType does
						// not define.
						case 16: {
							int rawValue = input.readEnum();
							IMBaseDefine.GroupModifyType value = IMBaseDefine.GroupModifyType
									.valueOf(rawValue);
							// With an unknown number changeType stays unset, so this response
							// fails isInitialized. The raw tag and value are preserved in the
							// unknown bytes.
							if (value == null) {
								// unknown enum values are kept as unknown fields
								unknownFieldsCodedOutput.writeRawVarint32(tag);
								unknownFieldsCodedOutput.writeRawVarint32(rawValue);
							} else {
								bitField0_ |= 0x00000002;
								changeType_ = value;
							}
							break;
						}
						case 24: {
							bitField0_ |= 0x00000004;
							groupId_ = input.readUInt32();
							break;
						}
						case 32: {
							bitField0_ |= 0x00000008;
							resultCode_ = input.readUInt32();
							break;
						}
						// Tag 40 is field 5 as a varint. Each occurrence appends one successful
						// user id.
						case 40: {
							if ((mutable_bitField0_ & 0x00000010) != 0x00000010) {
								succUserIdList_ = new ArrayList<Integer>();
								mutable_bitField0_ |= 0x00000010;
							}
							succUserIdList_
									.add(input.readUInt32());
							break;
						}
						// Tag 42 is packed field 5. It appends into the same list as tag 40, and
						// allocates only if the block holds at least one byte.
						case 42: {
							// packed encoding
							int length = input
									.pushLimit(input.readRawVarint32());
							if ((mutable_bitField0_ & 0x00000010) != 0x00000010
									&& input.getBytesUntilLimit() > 0) {
								succUserIdList_ = new ArrayList<Integer>();
								mutable_bitField0_ |= 0x00000010;
							}
							while (input.getBytesUntilLimit() > 0) {
								succUserIdList_.add(input.readUInt32());
							}
							input.popLimit(length);
							break;
						}
						// Tag 48 is field 6 (6<<3). It appends one failed user id and allocates
						// under local bit 0x20.
						case 48: {
							if ((mutable_bitField0_ & 0x00000020) != 0x00000020) {
								failUserIdList_ = new ArrayList<Integer>();
								mutable_bitField0_ |= 0x00000020;
							}
							failUserIdList_
									.add(input.readUInt32());
							break;
						}
						// Tag 50 is packed field 6 (6<<3|2). The block is bounded by its length
						// prefix and appends into the same fail list as tag 48.
						case 50: {
							// packed encoding
							int length = input
									.pushLimit(input.readRawVarint32());
							if ((mutable_bitField0_ & 0x00000020) != 0x00000020
									&& input.getBytesUntilLimit() > 0) {
								failUserIdList_ = new ArrayList<Integer>();
								mutable_bitField0_ |= 0x00000020;
							}
							while (input.getBytesUntilLimit() > 0) {
								failUserIdList_.add(input.readUInt32());
							}
							// Restores the outer limit after the packed fail-list block.
							input.popLimit(length);
							break;
						}
						// Message bit 0x10 marks attachData, independent of local list bit 0x10.
						case 162: {
							bitField0_ |= 0x00000010;
							attachData_ = input.readBytes();
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e
						.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Both lists are frozen independently, each only if this parse allocated it.
				if ((mutable_bitField0_ & 0x00000010) == 0x00000010) {
					succUserIdList_ = Collections
							.unmodifiableList(succUserIdList_);
				}
				if ((mutable_bitField0_ & 0x00000020) == 0x00000020) {
					failUserIdList_ = Collections
							.unmodifiableList(failUserIdList_);
				}
				try {
					unknownFieldsCodedOutput.flush();
				} catch (IOException e) {

				} finally {
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		@Override
		public com.google.protobuf.Parser<IMGroupChangeMemberRsp> getParserForType() {
			return PARSER;
		}

		/**
		 * Builder layout: 0x01 userId, 0x02 changeType, 0x04 groupId, 0x08 resultCode, 0x10 owns
		 * succ list, 0x20 owns fail list, 0x40 attachData.
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<IMGroupChangeMemberRsp, IMGroupChangeMemberRsp.Builder> implements
				IMGroupChangeMemberRspOrBuilder {
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {

			}

			private static IMGroupChangeMemberRsp.Builder create() {
				return new IMGroupChangeMemberRsp.Builder();
			}

			/**
			 * The clone shares both frozen lists with the snapshot. Either builder copies a list
			 * before changing it.
			 */
			@Override
			public IMGroupChangeMemberRsp.Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public IMGroupChangeMemberRsp getDefaultInstanceForType() {
				return IMGroupChangeMemberRsp.getDefaultInstance();
			}

			/**
			 * Throws unless userId, changeType and resultCode are set. groupId and both lists are
			 * optional.
			 */
			@Override
			public IMGroupChangeMemberRsp build() {
				IMGroupChangeMemberRsp result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Example: builder bits 0x4B (userId, changeType, resultCode, attachData) give message
			 * bits 0x1B. Both ownership bits are dropped.
			 */
			@Override
			public IMGroupChangeMemberRsp buildPartial() {
				IMGroupChangeMemberRsp result = new IMGroupChangeMemberRsp(
						this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.userId_ = userId_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.changeType_ = changeType_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.groupId_ = groupId_;
				if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
					to_bitField0_ |= 0x00000008;
				}
				result.resultCode_ = resultCode_;
				// Each list is wrapped and released before being shared. Clearing 0x10 and 0x20
				// makes later changes copy first.
				if ((bitField0_ & 0x00000010) == 0x00000010) {
					succUserIdList_ = Collections
							.unmodifiableList(succUserIdList_);
					bitField0_ = (bitField0_ & ~0x00000010);
				}
				result.succUserIdList_ = succUserIdList_;
				if ((bitField0_ & 0x00000020) == 0x00000020) {
					failUserIdList_ = Collections
							.unmodifiableList(failUserIdList_);
					bitField0_ = (bitField0_ & ~0x00000020);
				}
				result.failUserIdList_ = failUserIdList_;
				if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
					to_bitField0_ |= 0x00000010;
				}
				result.attachData_ = attachData_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Scalars set in other overwrite. Each list is adopted when this one is empty,
			 * otherwise other's ids are appended. The unknown bytes are concatenated this-first.
			 */
			@Override
			public IMGroupChangeMemberRsp.Builder mergeFrom(
					IMGroupChangeMemberRsp other) {
				if (other == IMGroupChangeMemberRsp
						.getDefaultInstance())
					return this;
				if (other.hasUserId()) {
					setUserId(other.getUserId());
				}
				if (other.hasChangeType()) {
					setChangeType(other.getChangeType());
				}
				if (other.hasGroupId()) {
					setGroupId(other.getGroupId());
				}
				if (other.hasResultCode()) {
					setResultCode(other.getResultCode());
				}
				// The succ list merges independently of the fail list: [1] merged with [2] gives
				// [1,2], while an empty fail list here adopts other's fail list unchanged.
				if (!other.succUserIdList_.isEmpty()) {
					if (succUserIdList_.isEmpty()) {
						succUserIdList_ = other.succUserIdList_;
						bitField0_ = (bitField0_ & ~0x00000010);
					} else {
						ensureSuccUserIdListIsMutable();
						succUserIdList_.addAll(other.succUserIdList_);
					}

				}
				if (!other.failUserIdList_.isEmpty()) {
					if (failUserIdList_.isEmpty()) {
						failUserIdList_ = other.failUserIdList_;
						bitField0_ = (bitField0_ & ~0x00000020);
					} else {
						ensureFailUserIdListIsMutable();
						failUserIdList_.addAll(other.failUserIdList_);
					}

				}
				if (other.hasAttachData()) {
					setAttachData(other.getAttachData());
				}
				this
						.setUnknownFields(this.getUnknownFields()
								.concat(other.unknownFields));
				return this;
			}

			/**
			 * Checks the three required bits against current builder state, without caching.
			 */
			@Override
			public final boolean isInitialized() {
				if (!hasUserId()) {

					return false;
				}
				if (!hasChangeType()) {

					return false;
				}
				if (!hasResultCode()) {

					return false;
				}
				return true;
			}

			/**
			 * A failed parse still leaves its partial fields merged in this builder before the
			 * exception propagates.
			 */
			@Override
			public IMGroupChangeMemberRsp.Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws IOException {
				IMGroupChangeMemberRsp parsedMessage = null;
				try {
					parsedMessage = IMGroupChangeMemberRsp.PARSER
							.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (IMGroupChangeMemberRsp) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;
			private int userId_;

			public boolean hasUserId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			public IMGroupChangeMemberRsp.Builder setUserId(int value) {
				bitField0_ |= 0x00000001;
				userId_ = value;

				return this;
			}

			/**
			 * Starts at GROUP_MODIFY_TYPE_ADD, but hasChangeType stays false until setChangeType
			 * sets bit 0x02.
			 */
			private IMBaseDefine.GroupModifyType changeType_ = IMBaseDefine.GroupModifyType.GROUP_MODIFY_TYPE_ADD;

			public boolean hasChangeType() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			/**
			 * Rejects null before setting bit 0x02.
			 */
			public IMGroupChangeMemberRsp.Builder setChangeType(IMBaseDefine.GroupModifyType value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				changeType_ = value;

				return this;
			}

			private int groupId_;

			public IMGroupChangeMemberRsp.Builder setGroupId(int value) {
				bitField0_ |= 0x00000004;
				groupId_ = value;

				return this;
			}

			private int resultCode_;

			public boolean hasResultCode() {
				return ((bitField0_ & 0x00000008) == 0x00000008);
			}

			public IMGroupChangeMemberRsp.Builder setResultCode(int value) {
				bitField0_ |= 0x00000008;
				resultCode_ = value;

				return this;
			}

			/**
			 * Shared emptyList until ensureSuccUserIdListIsMutable copies it or mergeFrom adopts
			 * another list.
			 */
			private List<Integer> succUserIdList_ = Collections.emptyList();

			private void ensureSuccUserIdListIsMutable() {
				if ((bitField0_ & 0x00000010) != 0x00000010) {
					succUserIdList_ = new ArrayList<Integer>(succUserIdList_);
					bitField0_ |= 0x00000010;
				}
			}

			/**
			 * Shared emptyList for the fail ids. Ownership is tracked separately by builder bit
			 * 0x20.
			 */
			private List<Integer> failUserIdList_ = Collections.emptyList();

			private void ensureFailUserIdListIsMutable() {
				if ((bitField0_ & 0x00000020) != 0x00000020) {
					failUserIdList_ = new ArrayList<Integer>(failUserIdList_);
					bitField0_ |= 0x00000020;
				}
			}

			private com.google.protobuf.ByteString attachData_ = com.google.protobuf.ByteString.EMPTY;

			/**
			 * Sets builder bit 0x40, which buildPartial maps to message bit 0x10.
			 */
			public IMGroupChangeMemberRsp.Builder setAttachData(
					com.google.protobuf.ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000040;
				attachData_ = value;

				return this;
			}
		}

		static {
			// Default instance: changeType reads GROUP_MODIFY_TYPE_ADD, yet hasChangeType returns
			// false.
			defaultInstance = new IMGroupChangeMemberRsp(true);
			defaultInstance.initFields();
		}

		/**
		 * Shared by parseFrom, getParserForType and Builder.mergeFrom(CodedInputStream).
		 */
		public static com.google.protobuf.Parser<IMGroupChangeMemberRsp> PARSER = new IMGroupChangeMemberRspParser();

		/**
		 * Builds an IMGroupChangeMemberRsp from the wire through the parsing constructor.
		 */
		private static final class IMGroupChangeMemberRspParser extends
				com.google.protobuf.AbstractParser<IMGroupChangeMemberRsp> {
			/**
			 * Builds without enforcing userId, changeType or resultCode.
			 */
			@Override
			public IMGroupChangeMemberRsp parsePartialFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new IMGroupChangeMemberRsp(input, extensionRegistry);
			}
		}

		/**
		 * Message presence bits: 0x01 userId, 0x02 changeType, 0x04 groupId, 0x08 resultCode, 0x10
		 * attachData.
		 */
		private int bitField0_;
		private int userId_;

		public boolean hasUserId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public int getUserId() {
			return userId_;
		}

		private IMBaseDefine.GroupModifyType changeType_;

		public boolean hasChangeType() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public IMBaseDefine.GroupModifyType getChangeType() {
			return changeType_;
		}

		private int groupId_;

		public boolean hasGroupId() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		public int getGroupId() {
			return groupId_;
		}

		private int resultCode_;

		public boolean hasResultCode() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		public int getResultCode() {
			return resultCode_;
		}

		private List<Integer> succUserIdList_;

		/**
		 * Returns the stored succ list, which is emptyList or an unmodifiable list on every path
		 * here.
		 */
		public List<Integer> getSuccUserIdList() {
			return succUserIdList_;
		}

		private List<Integer> failUserIdList_;

		/**
		 * Same contract as getSuccUserIdList, for the ids read from field 6.
		 */
		public List<Integer> getFailUserIdList() {
			return failUserIdList_;
		}

		private com.google.protobuf.ByteString attachData_;

		public boolean hasAttachData() {
			return ((bitField0_ & 0x00000010) == 0x00000010);
		}

		public com.google.protobuf.ByteString getAttachData() {
			return attachData_;
		}

		/**
		 * Defaults for absent fields. Both lists start as the shared emptyList.
		 */
		private void initFields() {
			userId_ = 0;
			changeType_ = IMBaseDefine.GroupModifyType.GROUP_MODIFY_TYPE_ADD;
			groupId_ = 0;
			resultCode_ = 0;
			succUserIdList_ = Collections.emptyList();
			failUserIdList_ = Collections.emptyList();
			attachData_ = com.google.protobuf.ByteString.EMPTY;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * Cached check: userId, changeType and resultCode must be present, while groupId is not
		 * required.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			if (!hasUserId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasChangeType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasResultCode()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * The succ ids go out with tag 40 and the fail ids with tag 48, one tag per id, before
		 * attachData and the unknown bytes.
		 */
		@Override
		public void writeTo(
				CodedOutputStream output)
				throws IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, userId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeEnum(2, changeType_.getNumber());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeUInt32(3, groupId_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeUInt32(4, resultCode_);
			}
			for (int i = 0; i < succUserIdList_.size(); i++) {
				output.writeUInt32(5, succUserIdList_.get(i));
			}
			for (int i = 0; i < failUserIdList_.size(); i++) {
				output.writeUInt32(6, failUserIdList_.get(i));
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				output.writeBytes(20, attachData_);
			}
			output.writeRawBytes(unknownFields);
		}

		private int memoizedSerializedSize = -1;

		/**
		 * The two list blocks are sized separately: succ [7] and fail [] give 1 payload byte plus
		 * 1 tag byte, which is 2. The enum takes 1 tag byte plus its varint number.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, userId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeEnumSize(2, changeType_.getNumber());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeUInt32Size(3, groupId_);
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeUInt32Size(4, resultCode_);
			}
			{
				int dataSize = 0;
				for (int i = 0; i < succUserIdList_.size(); i++) {
					dataSize += CodedOutputStream
							.computeUInt32SizeNoTag(succUserIdList_.get(i));
				}
				size += dataSize;
				size += 1 * getSuccUserIdList().size();
			}
			{
				int dataSize = 0;
				for (int i = 0; i < failUserIdList_.size(); i++) {
					dataSize += CodedOutputStream
							.computeUInt32SizeNoTag(failUserIdList_.get(i));
				}
				size += dataSize;
				size += 1 * getFailUserIdList().size();
			}
			if (((bitField0_ & 0x00000010) == 0x00000010)) {
				size += CodedOutputStream
						.computeBytesSize(20, attachData_);
			}
			size += unknownFields.size();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Throws InvalidProtocolBufferException if any of the three required fields is missing
		 * from the input.
		 */
		public static IMGroupChangeMemberRsp parseFrom(
				com.google.protobuf.CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static IMGroupChangeMemberRsp.Builder newBuilder() {
			return IMGroupChangeMemberRsp.Builder.create();
		}

		@Override
		public IMGroupChangeMemberRsp.Builder newBuilderForType() {
			return newBuilder();
		}

		public static IMGroupChangeMemberRsp.Builder newBuilder(
				IMGroupChangeMemberRsp prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public IMGroupChangeMemberRsp.Builder toBuilder() {
			return newBuilder(this);
		}
	}

	/**
	 * Empty interface.
	 */
	public interface IMGroupChangeMemberReqOrBuilder extends
			com.google.protobuf.MessageLiteOrBuilder {

	}

	/**
	 * Request carrying required userId (1), changeType (2) and groupId (3), a repeated uint32
	 * memberIdList at field 4, and attachData (20). Message bits are 0x01, 0x02 and 0x04 for the
	 * scalars and 0x08 for attachData.
	 */
	public static final class IMGroupChangeMemberReq extends
			GeneratedMessageLite implements
			IMGroupChangeMemberReqOrBuilder {
		// Use IMGroupChangeMemberReq.newBuilder()
		// to construct.
		private IMGroupChangeMemberReq(GeneratedMessageLite.Builder builder) {
			// Copies unknown fields. buildPartial fills the rest.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Default instance constructor, completed by initFields in the static block.
		 */
		private IMGroupChangeMemberReq(boolean noInit) {
			this.unknownFields = com.google.protobuf.ByteString.EMPTY;
		}

		private static final IMGroupChangeMemberReq defaultInstance;

		public static IMGroupChangeMemberReq getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public IMGroupChangeMemberReq getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Unrecognised tags and unknown changeType numbers, appended after field 20 on output.
		 */
		private final com.google.protobuf.ByteString unknownFields;

		/**
		 * Field 4 here carries member ids, so the list tags are 32 and 34, not the 40 and 42 used
		 * by the other messages.
		 */
		private IMGroupChangeMemberReq(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			int mutable_bitField0_ = 0;
			com.google.protobuf.ByteString.Output unknownFields = com.google.protobuf.ByteString
					.newOutput();
			CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream
					.newInstance(
							unknownFields);
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input,
									unknownFieldsCodedOutput,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							userId_ = input.readUInt32();
							break;
						}
						// An unknown GroupModifyType number leaves changeType unset, so the
						// request fails isInitialized, while its bytes are kept in unknownFields.
						case 16: {
							int rawValue = input.readEnum();
							IMBaseDefine.GroupModifyType value = IMBaseDefine.GroupModifyType
									.valueOf(rawValue);
							if (value == null) {
								// unknown enum values are kept as unknown fields
								unknownFieldsCodedOutput.writeRawVarint32(tag);
								unknownFieldsCodedOutput.writeRawVarint32(rawValue);
							} else {
								bitField0_ |= 0x00000002;
								changeType_ = value;
							}
							break;
						}
						case 24: {
							bitField0_ |= 0x00000004;
							groupId_ = input.readUInt32();
							break;
						}
						// Tag 32 is field 4 as a varint (4<<3). The first id allocates the list
						// under local bit 0x08.
						case 32: {
							if ((mutable_bitField0_ & 0x00000008) != 0x00000008) {
								memberIdList_ = new ArrayList<Integer>();
								mutable_bitField0_ |= 0x00000008;
							}
							memberIdList_.add(input.readUInt32());
							break;
						}
						// Tag 34 is packed field 4 (4<<3|2). Its ids append to the same list as
						// tag 32.
						case 34: {
							// packed encoding
							int length = input
									.pushLimit(input.readRawVarint32());
							if ((mutable_bitField0_ & 0x00000008) != 0x00000008
									&& input.getBytesUntilLimit() > 0) {
								memberIdList_ = new ArrayList<Integer>();
								mutable_bitField0_ |= 0x00000008;
							}
							while (input.getBytesUntilLimit() > 0) {
								memberIdList_.add(input.readUInt32());
							}
							input.popLimit(length);
							break;
						}
						// Sets message bit 0x08 for attachData. The list uses the local
						// mutable_bitField0_, so the equal bit values never collide.
						case 162: {
							bitField0_ |= 0x00000008;
							attachData_ = input.readBytes();
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e
						.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Freezes the member list if this parse allocated it.
				if ((mutable_bitField0_ & 0x00000008) == 0x00000008) {
					memberIdList_ = Collections
							.unmodifiableList(memberIdList_);
				}
				try {
					unknownFieldsCodedOutput.flush();
				} catch (IOException e) {

				} finally {
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		@Override
		public com.google.protobuf.Parser<IMGroupChangeMemberReq> getParserForType() {
			return PARSER;
		}

		/**
		 * Builder layout: 0x01 userId, 0x02 changeType, 0x04 groupId, 0x08 owns memberIdList_,
		 * 0x10 attachData.
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<IMGroupChangeMemberReq, IMGroupChangeMemberReq.Builder> implements
				IMGroupChangeMemberReqOrBuilder {
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {

			}

			private static IMGroupChangeMemberReq.Builder create() {
				return new IMGroupChangeMemberReq.Builder();
			}

			@Override
			public IMGroupChangeMemberReq.Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public IMGroupChangeMemberReq getDefaultInstanceForType() {
				return IMGroupChangeMemberReq.getDefaultInstance();
			}

			/**
			 * Throws unless userId, changeType and groupId are all set.
			 */
			@Override
			public IMGroupChangeMemberReq build() {
				IMGroupChangeMemberReq result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Example: builder bits 0x17 (three scalars plus attachData) give message bits 0x0F.
			 * Builder bit 0x10 moves down to 0x08.
			 */
			@Override
			public IMGroupChangeMemberReq buildPartial() {
				IMGroupChangeMemberReq result = new IMGroupChangeMemberReq(
						this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.userId_ = userId_;
				if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
					to_bitField0_ |= 0x00000002;
				}
				result.changeType_ = changeType_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000004;
				}
				result.groupId_ = groupId_;
				// Releases ownership before sharing the member list with the result.
				if ((bitField0_ & 0x00000008) == 0x00000008) {
					memberIdList_ = Collections
							.unmodifiableList(memberIdList_);
					bitField0_ = (bitField0_ & ~0x00000008);
				}
				result.memberIdList_ = memberIdList_;
				if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
					to_bitField0_ |= 0x00000008;
				}
				result.attachData_ = attachData_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Set scalars overwrite, member ids concatenate, and unknown bytes concatenate with
			 * this builder's first.
			 */
			@Override
			public IMGroupChangeMemberReq.Builder mergeFrom(
					IMGroupChangeMemberReq other) {
				if (other == IMGroupChangeMemberReq
						.getDefaultInstance())
					return this;
				if (other.hasUserId()) {
					setUserId(other.getUserId());
				}
				if (other.hasChangeType()) {
					setChangeType(other.getChangeType());
				}
				if (other.hasGroupId()) {
					setGroupId(other.getGroupId());
				}
				if (!other.memberIdList_.isEmpty()) {
					if (memberIdList_.isEmpty()) {
						memberIdList_ = other.memberIdList_;
						bitField0_ = (bitField0_ & ~0x00000008);
					} else {
						ensureMemberIdListIsMutable();
						memberIdList_.addAll(other.memberIdList_);
					}

				}
				if (other.hasAttachData()) {
					setAttachData(other.getAttachData());
				}
				this
						.setUnknownFields(this.getUnknownFields()
								.concat(other.unknownFields));
				return this;
			}

			/**
			 * Requires userId, changeType and groupId. Unlike the response type, there is no
			 * resultCode here.
			 */
			@Override
			public final boolean isInitialized() {
				if (!hasUserId()) {

					return false;
				}
				if (!hasChangeType()) {

					return false;
				}
				if (!hasGroupId()) {

					return false;
				}
				return true;
			}

			/**
			 * Merges any partial message from a failed parse before rethrowing.
			 */
			@Override
			public IMGroupChangeMemberReq.Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws IOException {
				IMGroupChangeMemberReq parsedMessage = null;
				try {
					parsedMessage = IMGroupChangeMemberReq.PARSER
							.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (IMGroupChangeMemberReq) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;
			private int userId_;

			public boolean hasUserId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			public IMGroupChangeMemberReq.Builder setUserId(int value) {
				bitField0_ |= 0x00000001;
				userId_ = value;

				return this;
			}

			/**
			 * Default GROUP_MODIFY_TYPE_ADD, reported by hasChangeType only after setChangeType
			 * sets bit 0x02.
			 */
			private IMBaseDefine.GroupModifyType changeType_ = IMBaseDefine.GroupModifyType.GROUP_MODIFY_TYPE_ADD;

			public boolean hasChangeType() {
				return ((bitField0_ & 0x00000002) == 0x00000002);
			}

			public IMGroupChangeMemberReq.Builder setChangeType(IMBaseDefine.GroupModifyType value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000002;
				changeType_ = value;

				return this;
			}

			private int groupId_;

			public boolean hasGroupId() {
				return ((bitField0_ & 0x00000004) == 0x00000004);
			}

			public IMGroupChangeMemberReq.Builder setGroupId(int value) {
				bitField0_ |= 0x00000004;
				groupId_ = value;

				return this;
			}

			private List<Integer> memberIdList_ = Collections
					.emptyList();

			/**
			 * Copy-on-write for member ids, keyed on builder bit 0x08.
			 */
			private void ensureMemberIdListIsMutable() {
				if ((bitField0_ & 0x00000008) != 0x00000008) {
					memberIdList_ = new ArrayList<Integer>(memberIdList_);
					bitField0_ |= 0x00000008;
				}
			}

			/**
			 * Takes ownership, then appends the ids in iteration order after any existing ones.
			 */
			public IMGroupChangeMemberReq.Builder addAllMemberIdList(
					Iterable<? extends Integer> values) {
				ensureMemberIdListIsMutable();
				com.google.protobuf.AbstractMessageLite.Builder.addAll(values, memberIdList_);

				return this;
			}

			private com.google.protobuf.ByteString attachData_ = com.google.protobuf.ByteString.EMPTY;

			/**
			 * Sets builder bit 0x10, which buildPartial maps to message bit 0x08.
			 */
			public IMGroupChangeMemberReq.Builder setAttachData(
					com.google.protobuf.ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000010;
				attachData_ = value;

				return this;
			}
		}

		static {
			// Default instance with every has-method false.
			defaultInstance = new IMGroupChangeMemberReq(true);
			defaultInstance.initFields();
		}

		/**
		 * Shared by getParserForType and Builder.mergeFrom(CodedInputStream).
		 */
		public static com.google.protobuf.Parser<IMGroupChangeMemberReq> PARSER = new IMGroupChangeMemberReqParser();

		/**
		 * Builds an IMGroupChangeMemberReq from the wire through the parsing constructor.
		 */
		private static final class IMGroupChangeMemberReqParser extends
				com.google.protobuf.AbstractParser<IMGroupChangeMemberReq> {
			/**
			 * Builds without the required-field check.
			 */
			@Override
			public IMGroupChangeMemberReq parsePartialFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new IMGroupChangeMemberReq(input, extensionRegistry);
			}
		}

		/**
		 * Message presence bits: 0x01 userId, 0x02 changeType, 0x04 groupId, 0x08 attachData.
		 */
		private int bitField0_;
		private int userId_;

		public boolean hasUserId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public int getUserId() {
			return userId_;
		}

		private IMBaseDefine.GroupModifyType changeType_;

		public boolean hasChangeType() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public IMBaseDefine.GroupModifyType getChangeType() {
			return changeType_;
		}

		private int groupId_;

		public boolean hasGroupId() {
			return ((bitField0_ & 0x00000004) == 0x00000004);
		}

		public int getGroupId() {
			return groupId_;
		}

		private List<Integer> memberIdList_;

		public List<Integer> getMemberIdListList() {
			return memberIdList_;
		}

		private com.google.protobuf.ByteString attachData_;

		public boolean hasAttachData() {
			return ((bitField0_ & 0x00000008) == 0x00000008);
		}

		public com.google.protobuf.ByteString getAttachData() {
			return attachData_;
		}

		/**
		 * Defaults used for absent fields and for the default instance.
		 */
		private void initFields() {
			userId_ = 0;
			changeType_ = IMBaseDefine.GroupModifyType.GROUP_MODIFY_TYPE_ADD;
			groupId_ = 0;
			memberIdList_ = Collections
					.emptyList();
			attachData_ = com.google.protobuf.ByteString.EMPTY;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * Cached three-state result over the three required fields, checked in order.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			if (!hasUserId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasChangeType()) {
				memoizedIsInitialized = 0;
				return false;
			}
			if (!hasGroupId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		/**
		 * Member ids are written with tag 32, one per element, after groupId and before
		 * attachData.
		 */
		@Override
		public void writeTo(
				CodedOutputStream output)
				throws IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, userId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeEnum(2, changeType_.getNumber());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				output.writeUInt32(3, groupId_);
			}
			for (int i = 0; i < memberIdList_.size(); i++) {
				output.writeUInt32(4, memberIdList_.get(i));
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				output.writeBytes(20, attachData_);
			}
			output.writeRawBytes(unknownFields);
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Member block: ids [5, 200] take 1+2, which is 3 bytes, plus 2 tag bytes (32 fits in one
		 * byte), for 5.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, userId_);
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeEnumSize(2, changeType_.getNumber());
			}
			if (((bitField0_ & 0x00000004) == 0x00000004)) {
				size += CodedOutputStream
						.computeUInt32Size(3, groupId_);
			}
			{
				int dataSize = 0;
				for (int i = 0; i < memberIdList_.size(); i++) {
					dataSize += CodedOutputStream
							.computeUInt32SizeNoTag(memberIdList_.get(i));
				}
				size += dataSize;
				size += 1 * getMemberIdListList().size();
			}
			if (((bitField0_ & 0x00000008) == 0x00000008)) {
				size += CodedOutputStream
						.computeBytesSize(20, attachData_);
			}
			size += unknownFields.size();
			memoizedSerializedSize = size;
			return size;
		}

		public static IMGroupChangeMemberReq.Builder newBuilder() {
			return IMGroupChangeMemberReq.Builder.create();
		}

		@Override
		public IMGroupChangeMemberReq.Builder newBuilderForType() {
			return newBuilder();
		}

		public static IMGroupChangeMemberReq.Builder newBuilder(
				IMGroupChangeMemberReq prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public IMGroupChangeMemberReq.Builder toBuilder() {
			return newBuilder(this);
		}
	}

	/**
	 * Empty interface.
	 */
	public interface IMNormalGroupListRspOrBuilder extends
			com.google.protobuf.MessageLiteOrBuilder {

	}

	/**
	 * Response carrying required userId (1), a repeated GroupVersionInfo list (2) and attachData
	 * (20). The same field layout and bits as IMGroupInfoListReq, but under a separate type with
	 * its own parser and builder.
	 */
	public static final class IMNormalGroupListRsp extends
			GeneratedMessageLite implements
			IMNormalGroupListRspOrBuilder {
		// Use IMNormalGroupListRsp.newBuilder() to construct.
		private IMNormalGroupListRsp(GeneratedMessageLite.Builder builder) {
			// Copies unknown fields. buildPartial assigns the values.
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		/**
		 * Default instance constructor, finished by initFields.
		 */
		private IMNormalGroupListRsp(boolean noInit) {
			this.unknownFields = com.google.protobuf.ByteString.EMPTY;
		}

		private static final IMNormalGroupListRsp defaultInstance;

		public static IMNormalGroupListRsp getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public IMNormalGroupListRsp getDefaultInstanceForType() {
			return defaultInstance;
		}

		/**
		 * Unknown tags, appended after field 20 in writeTo.
		 */
		private final com.google.protobuf.ByteString unknownFields;

		/**
		 * Reads tags 8, 18 and 162. Each field-2 entry is parsed as a nested GroupVersionInfo with
		 * the same extension registry.
		 */
		private IMNormalGroupListRsp(
				com.google.protobuf.CodedInputStream input,
				com.google.protobuf.ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException {
			initFields();
			int mutable_bitField0_ = 0;
			com.google.protobuf.ByteString.Output unknownFields = com.google.protobuf.ByteString
					.newOutput();
			CodedOutputStream unknownFieldsCodedOutput = CodedOutputStream
					.newInstance(
							unknownFields);
			try {
				boolean done = false;
				while (!done) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							done = true;
							break;
						default: {
							if (!parseUnknownField(input,
									unknownFieldsCodedOutput,
									extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						case 8: {
							bitField0_ |= 0x00000001;
							userId_ = input.readUInt32();
							break;
						}
						// The first entry allocates under local bit 0x02, and later entries append
						// in wire order.
						case 18: {
							if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
								groupVersionList_ = new ArrayList<IMBaseDefine.GroupVersionInfo>();
								mutable_bitField0_ |= 0x00000002;
							}
							groupVersionList_
									.add(input.readMessage(
											IMBaseDefine.GroupVersionInfo.PARSER, extensionRegistry));
							break;
						}
						case 162: {
							bitField0_ |= 0x00000002;
							attachData_ = input.readBytes();
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				throw e
						.setUnfinishedMessage(this);
			} catch (IOException e) {
				throw new InvalidProtocolBufferException(
						e.getMessage()).setUnfinishedMessage(this);
			} finally {
				// Wraps the version list on every exit path if this parse created it.
				if ((mutable_bitField0_ & 0x00000002) == 0x00000002) {
					groupVersionList_ = Collections
							.unmodifiableList(groupVersionList_);
				}
				try {
					unknownFieldsCodedOutput.flush();
				} catch (IOException e) {

				} finally {
					this.unknownFields = unknownFields.toByteString();
				}
				makeExtensionsImmutable();
			}
		}

		@Override
		public com.google.protobuf.Parser<IMNormalGroupListRsp> getParserForType() {
			return PARSER;
		}

		/**
		 * Builder layout: 0x01 userId, 0x02 owns groupVersionList_, 0x04 attachData.
		 */
		public static final class Builder extends
				GeneratedMessageLite.Builder<IMNormalGroupListRsp, IMNormalGroupListRsp.Builder> implements
				IMNormalGroupListRspOrBuilder {
			private Builder() {
				maybeForceBuilderInitialization();
			}

			private void maybeForceBuilderInitialization() {

			}

			private static IMNormalGroupListRsp.Builder create() {
				return new IMNormalGroupListRsp.Builder();
			}

			@Override
			public IMNormalGroupListRsp.Builder clone() {
				return create().mergeFrom(buildPartial());
			}

			@Override
			public IMNormalGroupListRsp getDefaultInstanceForType() {
				return IMNormalGroupListRsp.getDefaultInstance();
			}

			/**
			 * Throws if userId is unset or any version entry is incomplete.
			 */
			@Override
			public IMNormalGroupListRsp build() {
				IMNormalGroupListRsp result = buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			/**
			 * Builder bits 0x05 become message bits 0x03. The list is wrapped and released if
			 * owned.
			 */
			@Override
			public IMNormalGroupListRsp buildPartial() {
				IMNormalGroupListRsp result = new IMNormalGroupListRsp(this);
				int from_bitField0_ = bitField0_;
				int to_bitField0_ = 0;
				if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
					to_bitField0_ |= 0x00000001;
				}
				result.userId_ = userId_;
				if ((bitField0_ & 0x00000002) == 0x00000002) {
					groupVersionList_ = Collections
							.unmodifiableList(groupVersionList_);
					bitField0_ = (bitField0_ & ~0x00000002);
				}
				result.groupVersionList_ = groupVersionList_;
				if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
					to_bitField0_ |= 0x00000002;
				}
				result.attachData_ = attachData_;
				result.bitField0_ = to_bitField0_;
				return result;
			}

			/**
			 * Set scalars overwrite, version entries append or are adopted, and unknown bytes are
			 * concatenated this-first.
			 */
			@Override
			public IMNormalGroupListRsp.Builder mergeFrom(IMNormalGroupListRsp other) {
				if (other == IMNormalGroupListRsp.getDefaultInstance())
					return this;
				if (other.hasUserId()) {
					setUserId(other.getUserId());
				}
				if (!other.groupVersionList_.isEmpty()) {
					if (groupVersionList_.isEmpty()) {
						groupVersionList_ = other.groupVersionList_;
						bitField0_ = (bitField0_ & ~0x00000002);
					} else {
						ensureGroupVersionListIsMutable();
						groupVersionList_.addAll(other.groupVersionList_);
					}

				}
				if (other.hasAttachData()) {
					setAttachData(other.getAttachData());
				}
				this
						.setUnknownFields(this.getUnknownFields()
								.concat(other.unknownFields));
				return this;
			}

			/**
			 * Checks userId and each entry's own isInitialized against current builder state.
			 */
			@Override
			public final boolean isInitialized() {
				if (!hasUserId()) {

					return false;
				}
				for (int i = 0; i < getGroupVersionListCount(); i++) {
					if (!getGroupVersionList(i).isInitialized()) {

						return false;
					}
				}
				return true;
			}

			/**
			 * Merges a partial message from a failed parse before rethrowing.
			 */
			@Override
			public IMNormalGroupListRsp.Builder mergeFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws IOException {
				IMNormalGroupListRsp parsedMessage = null;
				try {
					parsedMessage = IMNormalGroupListRsp.PARSER.parsePartialFrom(input,
							extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (IMNormalGroupListRsp) e
							.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;
			private int userId_;

			public boolean hasUserId() {
				return ((bitField0_ & 0x00000001) == 0x00000001);
			}

			public IMNormalGroupListRsp.Builder setUserId(int value) {
				bitField0_ |= 0x00000001;
				userId_ = value;

				return this;
			}

			private List<IMBaseDefine.GroupVersionInfo> groupVersionList_ = Collections
					.emptyList();

			/**
			 * Copies into a private ArrayList only when bit 0x02 is clear.
			 */
			private void ensureGroupVersionListIsMutable() {
				if ((bitField0_ & 0x00000002) != 0x00000002) {
					groupVersionList_ = new ArrayList<IMBaseDefine.GroupVersionInfo>(groupVersionList_);
					bitField0_ |= 0x00000002;
				}
			}

			public int getGroupVersionListCount() {
				return groupVersionList_.size();
			}

			public IMBaseDefine.GroupVersionInfo getGroupVersionList(int index) {
				return groupVersionList_.get(index);
			}

			private com.google.protobuf.ByteString attachData_ = com.google.protobuf.ByteString.EMPTY;

			/**
			 * Rejects null. Sets builder bit 0x04, which becomes message bit 0x02.
			 */
			public IMNormalGroupListRsp.Builder setAttachData(
					com.google.protobuf.ByteString value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField0_ |= 0x00000004;
				attachData_ = value;

				return this;
			}
		}

		static {
			// Default instance with an empty version list and no presence bits.
			defaultInstance = new IMNormalGroupListRsp(true);
			defaultInstance.initFields();
		}

		/**
		 * Shared by parseFrom, getParserForType and Builder.mergeFrom(CodedInputStream).
		 */
		public static com.google.protobuf.Parser<IMNormalGroupListRsp> PARSER = new IMNormalGroupListRspParser();

		/**
		 * Builds an IMNormalGroupListRsp from the wire through the parsing constructor.
		 */
		private static final class IMNormalGroupListRspParser extends
				com.google.protobuf.AbstractParser<IMNormalGroupListRsp> {
			/**
			 * Leaves the required check to callers such as parseFrom.
			 */
			@Override
			public IMNormalGroupListRsp parsePartialFrom(
					com.google.protobuf.CodedInputStream input,
					com.google.protobuf.ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException {
				return new IMNormalGroupListRsp(input, extensionRegistry);
			}
		}

		private int bitField0_;
		private int userId_;

		public boolean hasUserId() {
			return ((bitField0_ & 0x00000001) == 0x00000001);
		}

		public int getUserId() {
			return userId_;
		}

		private List<IMBaseDefine.GroupVersionInfo> groupVersionList_;

		/**
		 * Returns the stored list, which is emptyList or wrapped by unmodifiableList on every path
		 * here.
		 */
		public List<IMBaseDefine.GroupVersionInfo> getGroupVersionListList() {
			return groupVersionList_;
		}

		public int getGroupVersionListCount() {
			return groupVersionList_.size();
		}

		public IMBaseDefine.GroupVersionInfo getGroupVersionList(int index) {
			return groupVersionList_.get(index);
		}

		private com.google.protobuf.ByteString attachData_;

		public boolean hasAttachData() {
			return ((bitField0_ & 0x00000002) == 0x00000002);
		}

		public com.google.protobuf.ByteString getAttachData() {
			return attachData_;
		}

		private void initFields() {
			userId_ = 0;
			groupVersionList_ = Collections.emptyList();
			attachData_ = com.google.protobuf.ByteString.EMPTY;
		}

		private byte memoizedIsInitialized = -1;

		/**
		 * Cached: requires userId and a complete GroupVersionInfo at every index.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInitialized = memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			if (!hasUserId()) {
				memoizedIsInitialized = 0;
				return false;
			}
			for (int i = 0; i < getGroupVersionListCount(); i++) {
				if (!getGroupVersionList(i).isInitialized()) {
					memoizedIsInitialized = 0;
					return false;
				}
			}
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public void writeTo(
				CodedOutputStream output)
				throws IOException {
			getSerializedSize();
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				output.writeUInt32(1, userId_);
			}
			for (int i = 0; i < groupVersionList_.size(); i++) {
				output.writeMessage(2, groupVersionList_.get(i));
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				output.writeBytes(20, attachData_);
			}
			output.writeRawBytes(unknownFields);
		}

		private int memoizedSerializedSize = -1;

		/**
		 * Each version entry adds 1 tag byte, a length varint and its body. attachData adds 2 tag
		 * bytes plus its length and data.
		 */
		@Override
		public int getSerializedSize() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (((bitField0_ & 0x00000001) == 0x00000001)) {
				size += CodedOutputStream
						.computeUInt32Size(1, userId_);
			}
			for (int i = 0; i < groupVersionList_.size(); i++) {
				size += CodedOutputStream
						.computeMessageSize(2, groupVersionList_.get(i));
			}
			if (((bitField0_ & 0x00000002) == 0x00000002)) {
				size += CodedOutputStream
						.computeBytesSize(20, attachData_);
			}
			size += unknownFields.size();
			memoizedSerializedSize = size;
			return size;
		}

		/**
		 * Throws InvalidProtocolBufferException when userId or a nested required field is missing.
		 */
		public static IMNormalGroupListRsp parseFrom(
				com.google.protobuf.CodedInputStream input)
				throws IOException {
			return PARSER.parseFrom(input);
		}

		public static IMNormalGroupListRsp.Builder newBuilder() {
			return IMNormalGroupListRsp.Builder.create();
		}

		@Override
		public IMNormalGroupListRsp.Builder newBuilderForType() {
			return newBuilder();
		}

		public static IMNormalGroupListRsp.Builder newBuilder(
				IMNormalGroupListRsp prototype) {
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public IMNormalGroupListRsp.Builder toBuilder() {
			return newBuilder(this);
		}
	}
}
