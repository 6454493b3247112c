package com.dranonia.im.ui.activity;

import com.dranonia.AppRunner;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMBuddy;
import com.dranonia.im.protobuf.IMLogin;
import com.dranonia.im.protobuf.IMMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.mogujie.tt.Security;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.Store;

/**
 * The other user of a chat, online on the stand-in IM server through a plain socket that speaks the
 * app's framing (the app itself runs once per test JVM). Packets are read on a thread of its own.
 */
final class Peer {

	static final String PASSWORD = "123456";

	final Store.User user;
	private final Socket socket;
	private final DataOutputStream out;
	/** packets read so far: sid, cid, body */
	private final List<Object[]> packets = new ArrayList<Object[]>();
	private int seq;

	/** Makes a and b friends: a asks, b agrees. */
	static void befriend(Store.User a, Store.User b) throws Exception {
		Peer asker = new Peer(a);
		asker.send(2, 0x212, IMBuddy.IMAddFriendReq.newBuilder().setUserId(a.id).setFriendId(b.id).setGroupId(1)
				.setRemark("").setSignature("我是" + a.nickname).setNickName(a.nickname).build());
		Peer answerer = new Peer(b);
		answerer.send(2, 0x214, IMBuddy.IMReverseAddFriendReq.newBuilder().setUserId(b.id).setFriendId(a.id)
				.setResStatus(IMBaseDefine.FriendResStatusType.FRIENDRES_STATUS_AGREE).setRemark("").build());
		answerer.next(2, 0x215);
		asker.close();
		answerer.close();
	}

	Peer(Store.User user) throws Exception {
		this.user = user;
		socket = new Socket("127.0.0.1", Integer.getInteger("stub.im.port", 8000));
		out = new DataOutputStream(socket.getOutputStream());
		final DataInputStream in = new DataInputStream(socket.getInputStream());
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						byte[] rest = new byte[in.readInt() - 4];
						in.readFully(rest);
						ByteBuffer header = ByteBuffer.wrap(rest, 4, 4);
						synchronized (packets) {
							packets.add(new Object[] { header.getShort() & 0xffff, header.getShort() & 0xffff,
									Arrays.copyOfRange(rest, 12, rest.length) });
						}
					}
				} catch (IOException e) {
					// closed
				}
			}
		}, "peer-" + user.id);
		reader.setDaemon(true);
		reader.start();
		send(1, 0x103, IMLogin.IMLoginReq.newBuilder().setUserName(user.phone).setPassword(Store.md5(PASSWORD))
				.setOnlineStatus(IMBaseDefine.UserStatType.USER_STATUS_ONLINE)
				.setClientType(IMBaseDefine.ClientType.CLIENT_TYPE_ANDROID).setClientVersion("1.0").build());
		next(1, 0x104);
	}

	void send(int sid, int cid, MessageLite body) throws IOException {
		byte[] bytes = body.toByteArray();
		ByteBuffer packet = ByteBuffer.allocate(16 + bytes.length);
		packet.putInt(16 + bytes.length).putShort((short) 1).putShort((short) 0).putShort((short) sid)
				.putShort((short) cid).putShort((short) ++seq).putShort((short) 0).put(bytes);
		out.write(packet.array());
		out.flush();
	}

	/** The body of the next packet sid/cid, waiting for it while the app runs. */
	byte[] next(final int sid, final int cid) throws Exception {
		final byte[][] found = new byte[1][];
		AppRunner.waitUntil(() -> {
			synchronized (packets) {
				for (Object[] p : packets) {
					if ((Integer) p[0] == sid && (Integer) p[1] == cid) {
						packets.remove(p);
						found[0] = (byte[]) p[2];
						return true;
					}
				}
			}
			return false;
		});
		return found[0];
	}

	/** Sends a text to the user, encrypted as the app sends it, and waits for the server's ack. */
	void text(Store.User to, String text) throws Exception {
		text(to, text, (int) (System.currentTimeMillis() / 1000));
	}

	/** A text written at the given time (seconds). */
	void text(Store.User to, String text, int created) throws Exception {
		send(3, 0x301, IMMessage.IMMsgData.newBuilder().setFromUserId(user.id).setToSessionId(to.id).setMsgId(1)
				.setCreateTime(created)
				.setMsgType(IMBaseDefine.MsgType.MSG_TYPE_SINGLE_TEXT)
				.setMsgData(ByteString.copyFrom(Security.getInstance().EncryptMsg(text))).build());
		next(3, 0x302);
	}

	/** The next message pushed to this user. */
	IMMessage.IMMsgData receive() throws Exception {
		return IMMessage.IMMsgData.parseFrom(next(3, 0x301));
	}

	static String plain(IMMessage.IMMsgData data) {
		return new String(Security.getInstance().DecryptMsg(data.getMsgData().toStringUtf8()),
				java.nio.charset.StandardCharsets.UTF_8);
	}

	void close() throws IOException {
		socket.close();
	}
}
