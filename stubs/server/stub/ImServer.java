package stub;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMLogin;
import com.dranonia.im.protobuf.IMMessage;
import com.dranonia.im.protobuf.IMOther;
import com.google.protobuf.MessageLite;

/**
 * Stand-in for the app's IM message server, written from the app's ConnectionService and
 * ConnectionManager. Listens on 127.0.0.1, port = system property {@code stub.im.port} (default
 * 8000). Every packet is a 16-byte big-endian header (total length, version 1, flag 0, service id,
 * command id, sequence number, reserved 0) and a protobuf body; a reply carries the sequence
 * number of its request. It logs users of {@link Store} in (account or phone and the MD5 of the
 * password), answers with the profile and a web-service token from the Store, answers heartbeats,
 * and kicks the older connection (IMKickUser) when an account logs in again. Each connection is a
 * {@link Session}; the logged-in ones are kept by user id.
 */
public class ImServer {

	static final int HEADER_LENGTH = 16;
	private static final int MAX_PACKET_LENGTH = 8 * 1024 * 1024;

	private static ServerSocket server;
	/** all open connections */
	private static final List<Session> sessions = new ArrayList<Session>();
	/** user id -> the connection that user is logged in on */
	private static final Map<Integer, Session> sessionsByUser = new HashMap<Integer, Session>();

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		int port = Integer.getInteger("stub.im.port", 8000);
		final ServerSocket s = new ServerSocket();
		s.setReuseAddress(true);
		s.bind(new InetSocketAddress("127.0.0.1", port));
		server = s;
		Thread acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!s.isClosed()) {
					try {
						Session session = new Session(s.accept());
						synchronized (ImServer.class) {
							sessions.add(session);
						}
						Thread reader = new Thread(session, "im-session");
						reader.setDaemon(true);
						reader.start();
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		}, "im-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		System.out.println("stub IM server: 127.0.0.1:" + port);
	}

	public static synchronized void stop() {
		if (server == null) {
			return;
		}
		try {
			server.close();
		} catch (IOException ignored) {
		}
		server = null;
		for (Session session : new ArrayList<Session>(sessions)) {
			session.close();
		}
		sessions.clear();
		sessionsByUser.clear();
	}

	/** The connection the user is logged in on, or null. */
	public static synchronized Session sessionOf(int userId) {
		return sessionsByUser.get(userId);
	}

	/**
	 * One client connection; user is set once it has logged in.
	 */
	public static class Session implements Runnable {
		final Socket socket;
		private final DataOutputStream out;
		volatile Store.User user;

		Session(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int length = in.readInt();
					if (length < HEADER_LENGTH || length > MAX_PACKET_LENGTH) {
						throw new IOException("bad packet length " + length);
					}
					byte[] rest = new byte[length - 4];
					in.readFully(rest);
					ByteBuffer header = ByteBuffer.wrap(rest, 4, 6);
					int sid = header.getShort() & 0xffff;
					int cid = header.getShort() & 0xffff;
					int seq = header.getShort() & 0xffff;
					byte[] body = new byte[rest.length - (HEADER_LENGTH - 4)];
					System.arraycopy(rest, HEADER_LENGTH - 4, body, 0, body.length);
					handle(this, sid, cid, seq, body);
				}
			} catch (IOException e) {
				// the client went away
			}
			close();
		}

		public synchronized void send(int sid, int cid, int seq, MessageLite message) throws IOException {
			byte[] body = message.toByteArray();
			ByteBuffer packet = ByteBuffer.allocate(HEADER_LENGTH + body.length);
			packet.putInt(HEADER_LENGTH + body.length);
			packet.putShort((short) 1);
			packet.putShort((short) 0);
			packet.putShort((short) sid);
			packet.putShort((short) cid);
			packet.putShort((short) seq);
			packet.putShort((short) 0);
			packet.put(body);
			out.write(packet.array());
			out.flush();
		}

		void close() {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			Chat.closed(this);
			synchronized (ImServer.class) {
				sessions.remove(this);
				if (user != null && sessionsByUser.get(user.id) == this) {
					sessionsByUser.remove(user.id);
				}
			}
		}
	}

	static void handle(Session session, int sid, int cid, int seq, byte[] body) throws IOException {
		if (sid == 1 && cid == 0x103) {
			login(session, seq, IMLogin.IMLoginReq.parseFrom(body));
		} else if (sid == 1 && cid == 0x105) {
			logout(session);
			session.send(1, 0x106, seq, IMLogin.IMLogoutRsp.newBuilder().setResultCode(0).build());
		} else if (sid == 7 && cid == 0x701) {
			session.send(7, 0x701, seq, IMOther.IMHeartBeat.newBuilder().build());
		} else if (sid == 2 && session.user != null) {
			Buddies.handle(session, cid, seq, body);
		} else if (sid == 3 && cid == 0x311 && session.user != null) {
			OrderFlow.statusRead(session, IMMessage.IMOrderStatusRead.parseFrom(body));
		} else if (sid == 3 && session.user != null) {
			Chat.handle(session, cid, seq, body);
		} else if (sid == 5) {
			Chat.handleFile(session, cid, seq, body);
		} else {
			System.out.println("stub IM server: unhandled packet " + sid + "/" + Integer.toHexString(cid));
		}
	}

	static void login(Session session, int seq, IMLogin.IMLoginReq req) throws IOException {
		IMLogin.IMLoginRes.Builder res = IMLogin.IMLoginRes.newBuilder()
				.setServerTime((int) (System.currentTimeMillis() / 1000));
		Store.User u = Store.checkLogin(req.getUserName(), req.getPassword());
		if (u == null) {
			res.setResultCode(IMBaseDefine.ResultType.REFUSE_REASON_VALIDATE_FAILED).setResultString("账号或密码错误");
			session.send(1, 0x104, seq, res.build());
			return;
		}
		String token = Store.issueToken(u);
		Session older;
		synchronized (ImServer.class) {
			older = sessionsByUser.put(u.id, session);
		}
		if (older != null && older != session) {
			try {
				older.send(1, 0x107, 0, IMLogin.IMKickUser.newBuilder().setUserId(u.id)
						.setKickReason(IMBaseDefine.KickReasonType.KICK_REASON_DUPLICATE_USER).build());
			} catch (IOException ignored) {
			}
			older.user = null;
			older.close();
		}
		session.user = u;
		res.setResultCode(IMBaseDefine.ResultType.REFUSE_REASON_NONE)
				.setOnlineStatus(IMBaseDefine.UserStatType.USER_STATUS_ONLINE).setUserInfo(userInfo(u))
				.setToken(token);
		session.send(1, 0x104, seq, res.build());
		OrderFlow.loggedIn(session);
	}

	static void logout(Session session) {
		synchronized (ImServer.class) {
			if (session.user != null && sessionsByUser.get(session.user.id) == session) {
				sessionsByUser.remove(session.user.id);
			}
		}
		session.user = null;
	}

	/** The profile of a Store user as the protocol carries it. */
	static IMBaseDefine.UserInfo userInfo(Store.User u) {
		IMBaseDefine.UserInfo.Builder info = IMBaseDefine.UserInfo.newBuilder().setUserId(u.id)
				.setNickName(u.nickname).setUserTel(u.phone).setUserType(u.type).setRealName(u.nickname);
		if (u.account.matches("\\d{1,9}")) {
			info.setUserCode(Integer.parseInt(u.account));
		}
		return info.build();
	}
}
