/*
 * Keeps one framed TCP connection per role, with a thread for each connect attempt, a reader
 * thread per open socket and one writer thread per instance; all results go to the main looper. A
 * send builds the frame, files a PendingRequest under its sequence number with a main-thread
 * timeout, and queues the bytes on the writer. The reader posts each frame to onPacket, which
 * settles the matching request or hands the frame to dispatch. The socket, its output stream and a
 * generation counter change together under the instance lock, so close() cancels any connect in
 * flight and fails every waiting request.
 */
package com.dranonia.im.imservice.connect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.event.SocketEvent;
import com.dranonia.im.imservice.heartbeat.HeartbeatManager;
import com.dranonia.im.protobuf.IMBuddy;
import com.dranonia.im.protobuf.IMFile;
import com.dranonia.im.protobuf.IMLogin;
import com.dranonia.im.protobuf.IMMessage;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.GeneratedMessageLite;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import de.greenrobot.event.EventBus;

/**
 * One socket to an IM server. Every packet is a 16-byte big-endian header (total length, version
 * 1, flag 0, service id, command id, sequence number, reserved 0) and a protobuf body. A reply
 * carries the sequence number of its request and goes to that request's PacketCallback; other
 * packets go to the managers by service and command id. Callbacks, handlers and events run on the
 * main thread.
 * <p>
 * There are three connections: the message server (getInstance, getMessageInstance), the file
 * server for downloads (getFileInstance) and for uploads (getUploadInstance). The file connections
 * report connect results to FileManager's handlers as Message.arg1 0 (connected) or 1 (failed).
 */
public class ConnectionService {

	private static final String TAG = "ConnectionService";
	/**
	 * The header's length field counts these 16 bytes as well, so a packet with a 10-byte body
	 * carries the length 26.
	 */
	private static final int HEADER_LENGTH = 16;
	/**
	 * 8 MiB (8,388,608 bytes); the reader treats a larger length as a broken stream and drops the
	 * connection.
	 */
	private static final int MAX_PACKET_LENGTH = 8 * 1024 * 1024;
	/**
	 * Used as both the connect timeout and the HTTP read timeout, in milliseconds.
	 */
	private static final int CONNECT_TIMEOUT = 10 * 1000;

	private static final int ROLE_MESSAGE = 0;
	private static final int ROLE_DOWNLOAD = 1;
	private static final int ROLE_UPLOAD = 2;

	/**
	 * Shared by all three instances; connect results, packets, timeouts and failures are all
	 * posted here, so callbacks never run on the socket threads.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private static ConnectionService messageInstance = new ConnectionService(ROLE_MESSAGE);
	private static ConnectionService fileInstance = new ConnectionService(ROLE_DOWNLOAD);
	private static ConnectionService uploadInstance = new ConnectionService(ROLE_UPLOAD);

	private final int role;
	/**
	 * A single thread, so frames go out in the order sendRequest queued them and two frames never
	 * interleave on the stream.
	 */
	private final ExecutorService writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable task) {
			return daemon(new Thread(task, "im-writer"));
		}
	});
	/**
	 * Guarded by its own monitor, not by the instance lock, because the writer, the main thread
	 * and close() all reach it.
	 */
	private final Map<Integer, PendingRequest> pendingRequests = new HashMap<Integer, PendingRequest>();
	/**
	 * Volatile so isConnected and the writer can read it without the lock; it is only set or
	 * cleared inside synchronized (this).
	 */
	private volatile Socket socket;
	private volatile DataOutputStream output;
	/**
	 * Runs from 1 to 65535 and then wraps; see nextSequence.
	 */
	private int sequence = 0;
	/**
	 * Bumped by every close(); a connect thread commits its socket only if the value it captured
	 * at the start is still current.
	 */
	private int connectGeneration = 0;
	private ServerAddrs serverAddrs;
	/**
	 * Makes sure the backup address is tried once per connectMsgServer call; onConnectResult sets
	 * it.
	 */
	private boolean backupTried;

	/**
	 * The message server's addresses from the login server's reply.
	 */
	public class ServerAddrs {
		public String priorIP = "";
		public String backupIP = "";
		public int port;
	}

	private ConnectionService(int role) {
		this.role = role;
	}

	public static ConnectionService getInstance() {
		return messageInstance;
	}

	public static ConnectionService getMessageInstance() {
		return messageInstance;
	}

	public static ConnectionService getFileInstance() {
		return fileInstance;
	}

	public static ConnectionService getUploadInstance() {
		return uploadInstance;
	}

	/*******************************
	 * 消息服务器地址
	 *******************************/

	/**
	 * Asks the login server for the message server's addresses; the reply goes to
	 * ServerAddrHandler on the main thread.
	 */
	public void requestServerAddrs() {
		final Handler handler = new ServerAddrHandler(this, Looper.getMainLooper());
		daemon(new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = handler.obtainMessage();
					// The raw response body goes to ServerAddrHandler as msg.obj; an HTTP error or
					// timeout lands in the catch instead.
					msg.obj = httpGet(ServerUrls.msgServerUrl);
					handler.sendMessage(msg);
				} catch (IOException e) {
					LogUtil.warnMessage(TAG, "requestServerAddrs#" + e);
					// Posted so the failure event reaches listeners on the main thread, like every
					// other socket event.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							triggerEvent(SocketEvent.REQ_MSG_SERVER_ADDRS_FAILED);
						}
					});
				}
			}
		}, "msg-server-addrs")).start();
	}

	/** Worker threads do not keep a plain JVM (tests, the stand-in launcher) alive. */
	private static Thread daemon(Thread thread) {
		thread.setDaemon(true);
		return thread;
	}

	private static String httpGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(CONNECT_TIMEOUT);
		try {
			// Any status other than 200 becomes an IOException, which requestServerAddrs reports
			// as REQ_MSG_SERVER_ADDRS_FAILED.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// Runs on success and on every error path, releasing the connection either way.
			conn.disconnect();
		}
	}

	public ServerAddrs readServerAddrJSON(JSONObject json) throws JSONException {
		ServerAddrs addrs = new ServerAddrs();
		// getString and getInt throw JSONException when priorIP or port is missing.
		addrs.priorIP = json.getString("priorIP");
		// optString yields an empty string when backupIP is absent, and onConnectResult reads an
		// empty backup as no backup.
		addrs.backupIP = json.optString("backupIP");
		addrs.port = json.getInt("port");
		return addrs;
	}

	/**
	 * Connects to the prior address, then to the backup address if that fails.
	 */
	public void connectMsgServer(ServerAddrs addrs) {
		serverAddrs = addrs;
		backupTried = false;
		connect(addrs.priorIP, addrs.port);
	}

	public void triggerEvent(SocketEvent event) {
		// ConnectionManager sees the event before the EventBus subscribers do.
		ConnectionManager.getInstance().onSocketEvent(event);
		EventBus.getDefault().post(event);
	}

	/*******************************
	 * 连接
	 *******************************/

	/**
	 * Opens the socket on a worker thread, replacing any open one; the result comes back on the
	 * main thread.
	 */
	public void connect(final String ip, final int port) {
		// Bumps the generation first, so a connect thread still running from an earlier call sees
		// a stale value and throws its socket away.
		close();
		final int generation;
		synchronized (this) {
			// The value captured after close() is the one this attempt must still hold when it
			// succeeds.
			generation = connectGeneration;
		}
		daemon(new Thread(new Runnable() {
			@Override
			public void run() {
				Socket s = new Socket();
				try {
					s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
					final DataInputStream in = new DataInputStream(s.getInputStream());
					// Socket and output are published only if no close() or newer connect ran
					// during the blocking connect.
					synchronized (ConnectionService.this) {
						if (generation == connectGeneration) {
							socket = s;
							output = new DataOutputStream(s.getOutputStream());
						}
					}
					// A socket that lost the race is closed without starting a reader or reporting
					// a result.
					if (s != socket) {
						try {
							s.close();
						} catch (IOException ignored) {
						}
						return;
					}
					// The reader starts before the success is posted, so no reply to a request
					// sent from onConnectResult can be missed.
					startReader(s, in);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							onConnectResult(true);
						}
					});
				} catch (IOException e) {
					LogUtil.warnMessage(TAG, "connect#" + ip + ":" + port + " " + e);
					try {
						s.close();
					} catch (IOException ignored) {
					}
					// A failure of a superseded attempt is dropped, so a newer attempt's result is
					// not muddled by an old one.
					synchronized (ConnectionService.this) {
						if (generation != connectGeneration) {
							return;
						}
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							onConnectResult(false);
						}
					});
				}
			}
		}, "im-connect")).start();
	}

	private void onConnectResult(boolean connected) {
		if (role == ROLE_MESSAGE) {
			if (connected) {
				ConnectionManager.getInstance().onMsgServerConnected();
			} else if (serverAddrs != null && !backupTried && serverAddrs.backupIP.length() > 0
					&& !serverAddrs.backupIP.equals(serverAddrs.priorIP)) {
				// For example, with prior and backup addresses that differ, the first failure
				// retries the backup, and a second failure raises CONNECT_MSG_SERVER_FAILED.
				backupTried = true;
				connect(serverAddrs.backupIP, serverAddrs.port);
			} else {
				triggerEvent(SocketEvent.CONNECT_MSG_SERVER_FAILED);
			}
		} else {
			Handler fileHandler = role == ROLE_UPLOAD ? FileManager.getInstance().getUploadHandler()
					: FileManager.getInstance().getDownloadHandlerForPoll();
			Message msg = fileHandler.obtainMessage();
			// FileManager's handlers read arg1: 0 means connected and 1 means failed.
			msg.arg1 = connected ? 0 : 1;
			fileHandler.sendMessage(msg);
		}
	}

	public boolean isConnected() {
		// Reads the volatile field once, so a concurrent close() cannot null it between the
		// checks.
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed();
	}

	/**
	 * Closes the socket; requests still waiting for a reply fail.
	 */
	public void close() {
		Socket s;
		synchronized (this) {
			// Invalidates every connect attempt already in flight; see connect.
			connectGeneration++;
			s = socket;
			socket = null;
			output = null;
		}
		if (s != null) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
		// Waiting requests fail because their replies can no longer arrive on a new socket.
		failAllPending();
	}

	public void closeDownload() {
		// Acts on the download instance, whichever instance it is called on.
		fileInstance.close();
	}

	public void closeUpload() {
		uploadInstance.close();
	}

	/*******************************
	 * 发送
	 *******************************/

	public void sendRequest(GeneratedMessageLite message, int sid, int cid) {
		sendRequest(message, sid, cid, null);
	}

	/**
	 * Sends the message; the callback gets the reply, onFailure when it cannot be sent, onTimeout
	 * when no reply comes within its timeout.
	 */
	public void sendRequest(GeneratedMessageLite message, int sid, int cid, PacketCallback callback) {
		// The reply to this request is matched by this value, together with sid.
		final int seq = nextSequence();
		byte[] body = message.toByteArray();
		ByteBuffer packet = ByteBuffer.allocate(HEADER_LENGTH + body.length);
		// sid, cid and seq are cast to short, so only their low 16 bits go out.
		packet.putInt(HEADER_LENGTH + body.length);
		packet.putShort((short) 1);
		packet.putShort((short) 0);
		packet.putShort((short) sid);
		packet.putShort((short) cid);
		packet.putShort((short) seq);
		packet.putShort((short) 0);
		packet.put(body);
		final byte[] bytes = packet.array();
		// Without a callback nothing is filed and any reply goes to dispatch.
		if (callback != null) {
			PendingRequest request = new PendingRequest(seq, sid, callback);
			synchronized (pendingRequests) {
				pendingRequests.put(seq, request);
			}
			// The timeout is posted before the write is queued, so even a write that hangs ends in
			// onTimeout.
			mainHandler.postDelayed(request, callback.getTimeout());
		}
		writer.execute(new Runnable() {
			@Override
			public void run() {
				// Read when the task runs, not when it was queued, so a socket opened in between
				// is used and one closed in between fails the send.
				DataOutputStream out = output;
				try {
					if (out == null) {
						throw new IOException("not connected");
					}
					synchronized (out) {
						out.write(bytes);
						out.flush();
					}
				} catch (IOException e) {
					LogUtil.warnMessage(TAG, "sendRequest#" + e);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// takePending also cancels the timeout; it returns null if close() or
							// a reply already settled the request, so the callback fires at most
							// once.
							PendingRequest request = takePending(seq);
							if (request != null) {
								request.callback.onFailure();
							}
						}
					});
				}
			}
		});
	}

	private synchronized int nextSequence() {
		// Gives 1, 2, ... 65535, then 65535 % 65535 + 1 = 1 again; 0 never appears, and the value
		// fits the unsigned 16-bit field.
		sequence = sequence % 0xffff + 1;
		return sequence;
	}

	private PendingRequest takePending(int seq) {
		PendingRequest request;
		synchronized (pendingRequests) {
			request = pendingRequests.remove(seq);
		}
		if (request != null) {
			// The Runnable itself is the timeout token, so removing it keeps onTimeout from firing
			// after the request is settled.
			mainHandler.removeCallbacks(request);
		}
		return request;
	}

	private void failAllPending() {
		final List<PendingRequest> failed;
		synchronized (pendingRequests) {
			// Copied under the lock; the callbacks then run on the main thread without holding it.
			failed = new ArrayList<PendingRequest>(pendingRequests.values());
			pendingRequests.clear();
		}
		if (failed.isEmpty()) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (PendingRequest request : failed) {
					// Cancels each timeout before onFailure, so no request gets both.
					mainHandler.removeCallbacks(request);
					request.callback.onFailure();
				}
			}
		});
	}

	/**
	 * A request waiting for its reply; run on the main thread when the timeout passes.
	 */
	private class PendingRequest implements Runnable {
		final int seq;
		final int sid;
		final PacketCallback callback;

		PendingRequest(int seq, int sid, PacketCallback callback) {
			this.seq = seq;
			this.sid = sid;
			this.callback = callback;
		}

		@Override
		public void run() {
			boolean waiting;
			synchronized (pendingRequests) {
				// onTimeout runs only if the entry removed is this request; one already settled by
				// a reply or failure leaves null and nothing is reported.
				waiting = pendingRequests.remove(seq) == this;
			}
			if (waiting) {
				callback.onTimeout();
			}
		}
	}

	/*******************************
	 * 接收
	 *******************************/

	private void startReader(final Socket s, final DataInputStream in) {
		daemon(new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						// Blocks until a frame arrives; the end of the stream or a closed socket
						// throws and ends the loop.
						int length = in.readInt();
						// A length below 16 cannot hold a header, and one above 8 MiB is refused
						// before any buffer is allocated.
						if (length < HEADER_LENGTH || length > MAX_PACKET_LENGTH) {
							throw new IOException("bad packet length " + length);
						}
						// The 4-byte length is already read, so for length 26 this holds the 12
						// remaining header bytes plus a 10-byte body.
						byte[] rest = new byte[length - 4];
						in.readFully(rest);
						// Offsets 4 to 9 of rest hold sid, cid and seq, after the version and flag
						// fields.
						ByteBuffer header = ByteBuffer.wrap(rest, 4, 6);
						// The mask reads the fields as unsigned, so 0xFFFF comes out as 65535
						// rather than -1.
						final int sid = header.getShort() & 0xffff;
						final int cid = header.getShort() & 0xffff;
						final int seq = header.getShort() & 0xffff;
						// The body starts at offset 12 of rest, which is offset 16 of the frame.
						final byte[] body = Arrays.copyOfRange(rest, HEADER_LENGTH - 4, rest.length);
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								onPacket(sid, cid, seq, body);
							}
						});
					}
				} catch (IOException e) {
					LogUtil.warnMessage(TAG, "reader#" + e);
				}
				// Posted on every exit from the loop, so the main thread learns of each lost
				// connection.
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						onSocketClosed(s);
					}
				});
			}
		}, "im-reader")).start();
	}

	private void onSocketClosed(Socket s) {
		if (s != socket) {
			// closed on purpose
			return;
		}
		// An unexpected loss still runs the full close(), which fails every waiting request.
		close();
		if (role == ROLE_MESSAGE) {
			ConnectionManager.getInstance().onMsgServerDisconnected();
		}
	}

	private void onPacket(int sid, int cid, int seq, byte[] body) {
		CodedInputStream packet = CodedInputStream.newInstance(body);
		PendingRequest request;
		synchronized (pendingRequests) {
			request = pendingRequests.get(seq);
			// Both seq and sid must match; a frame whose sid differs leaves the request filed, so
			// its timeout can still fire.
			if (request != null && request.sid == sid) {
				pendingRequests.remove(seq);
			} else {
				request = null;
			}
		}
		if (request != null) {
			// The timeout is cancelled before onSuccess, so a reply and a timeout never both reach
			// the callback.
			mainHandler.removeCallbacks(request);
			request.callback.onSuccess(packet);
			return;
		}
		try {
			dispatch(sid, cid, seq, packet);
		} catch (IOException e) {
			// A body that fails to parse is logged and dropped; the connection stays open.
			LogUtil.warnMessage(TAG, "dispatch#" + sid + "/" + cid + " " + e);
		}
	}

	/**
	 * Packets that answer no request of ours: server pushes and notices.
	 */
	private void dispatch(int sid, int cid, int seq, CodedInputStream packet) throws IOException {
		switch (sid) {
		case 1:
			if (cid == 0x107) {
				ConnectionManager.getInstance().onKickUser(IMLogin.IMKickUser.parseFrom(packet));
				return;
			}
			break;
		case 2:
			BuddyManager buddyManager = BuddyManager.getInstance();
			switch (cid) {
			case 0x212:
				buddyManager.onAddFriendNotify(IMBuddy.IMAddFriendReq.parseFrom(packet));
				return;
			case 0x215:
				buddyManager.onReverseAddFriendRes(IMBuddy.IMCommonOperFriendRes.parseFrom(packet));
				return;
			case 0x222:
				buddyManager.onFriendNotify(IMBuddy.IMFriendNotifyReq.parseFrom(packet));
				return;
			case 0x223:
				buddyManager.onFriendNotifyRes(IMBuddy.IMFriendNotifyRes.parseFrom(packet));
				return;
			}
			break;
		case 3:
			if (cid == 0x301) {
				MessageManager.getInstance().onReceiveMessage(IMMessage.IMMsgData.parseFrom(packet));
				return;
			}
			break;
		case 5:
			FileManager fileManager = FileManager.getInstance();
			switch (cid) {
			case 0x502:
				// Login replies go to FileManager unparsed, with their seq, for it to match
				// itself.
				fileManager.handleLoginResponse(seq, packet);
				return;
			case 0x503:
				fileManager.handleFileState(IMFile.IMFileState.parseFrom(packet));
				return;
			case 0x504:
				fileManager.handlePullDataRequest(IMFile.IMFilePullDataReq.parseFrom(packet));
				return;
			}
			break;
		case 7:
			if (cid == 0x701) {
				// The body of a heartbeat reply is not read.
				HeartbeatManager.getInstance().onHeartbeatReply();
				return;
			}
			break;
		}
		// Reached through the breaks when the sid is known but the cid is not, and when the sid is
		// unknown.
		LogUtil.warnMessage(TAG, "unhandled packet " + sid + "/" + cid);
	}
}
