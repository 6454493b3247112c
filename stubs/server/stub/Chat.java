package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMFile;
import com.dranonia.im.protobuf.IMMessage;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.mogujie.tt.Security;

/**
 * The stand-in IM server's chat side, written from the app's MessageManager, UnreadMsgManager and
 * FileManager. Messages (service id 3): a sent message (0x301) is kept in the history of the two
 * users with the next message id of that chat, acknowledged to the sender with that id (0x302) and
 * pushed to the peer when the peer is online; the unread counts (0x307) are the peer's messages
 * after the last one the user has read (0x303); the history (0x309) is read from the newest end.
 * Files (service id 5): the message server hands out a task id and this server's own address as
 * the file server (0x506); a connection logs in to a task (0x501) as its uploader or, once the
 * upload is done, as its receiver; the server pulls the upload in chunks (0x504/0x505) and says
 * when it is done (0x503); the uploader then offers it (0x50B), which becomes a file message
 * (type 50) to the receiver, with the file type the name's extension gives in the app; the
 * receiver pulls it in chunks (0x504/0x505) and deletes it (0x50C).
 */
public class Chat {

	/** bytes the server asks an uploader for at a time */
	private static final int CHUNK = 128 * 1024;
	/** the extensions of the app's file types 1 to 9 (its file pickers': documents, archives, audio, video) */
	private static final String[] FILE_TYPES = { "", "doc docx", "xls xlsx", "ppt pptx", "pdf", "rar", "zip", "txt",
			"mp3 amr wav", "mp4 3gp avi" };

	/** A kept message. */
	static class Message {
		int id;
		int from;
		int to;
		int created;
		IMBaseDefine.MsgType type;
		ByteString data;
	}

	/** An offline file: its bytes arrive in chunks from the uploader. */
	static class Task {
		String id;
		int from;
		int to;
		String name;
		byte[] data;
		int received;
		boolean done;
		/** the file server address given out for the task */
		String ip;
		int port;
	}

	/** smaller user id << 32 | greater -> the two users' messages, oldest first */
	private static final Map<Long, List<Message>> histories = new HashMap<Long, List<Message>>();
	/** reader << 32 | peer -> id of the last of peer's messages that reader has read */
	private static final Map<Long, Integer> lastRead = new HashMap<Long, Integer>();
	private static final Map<String, Task> tasks = new LinkedHashMap<String, Task>();
	/** file connection -> the task it is logged in to */
	private static final Map<ImServer.Session, Task> fileLogins = new HashMap<ImServer.Session, Task>();

	private static long key(int a, int b) {
		return ((long) a << 32) | (b & 0xffffffffL);
	}

	private static long chatKey(int a, int b) {
		return a < b ? key(a, b) : key(b, a);
	}

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	/** Answers a message packet of a logged-in session. */
	static void handle(ImServer.Session session, int cid, int seq, byte[] body) throws IOException {
		switch (cid) {
		case 0x301:
			send(session, seq, IMMessage.IMMsgData.parseFrom(body));
			break;
		case 0x302:
			// the receipt of a pushed message: nothing to answer, it stays unread until read
			break;
		case 0x303:
			read(session, IMMessage.IMMsgDataReadAck.parseFrom(body));
			break;
		case 0x307:
			unreadCounts(session, seq);
			break;
		case 0x309:
			history(session, seq, IMMessage.IMGetMsgListReq.parseFrom(body));
			break;
		default:
			System.out.println("stub IM server: unhandled message packet " + Integer.toHexString(cid));
		}
	}

	/**
	 * Keeps a message of the session's user to to_session_id, acks it and pushes it to the peer
	 * when online. A message to an unknown user is not acknowledged.
	 */
	static void send(ImServer.Session session, int seq, IMMessage.IMMsgData data) throws IOException {
		int from = session.user.id;
		int to = data.getToSessionId();
		if (to == from || Store.userById(to) == null) {
			return;
		}
		Message m = keep(from, to, data.getCreateTime() > 0 ? data.getCreateTime() : now(), data.getMsgType(),
				data.getMsgData());
		session.send(3, 0x302, seq, IMMessage.IMMsgDataAck.newBuilder().setUserId(from).setSessionId(to)
				.setMsgId(m.id).setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE).build());
		push(m);
	}

	private static synchronized Message keep(int from, int to, int created, IMBaseDefine.MsgType type, ByteString data) {
		List<Message> history = histories.get(chatKey(from, to));
		if (history == null) {
			history = new ArrayList<Message>();
			histories.put(chatKey(from, to), history);
		}
		Message m = new Message();
		m.id = history.size() + 1;
		m.from = from;
		m.to = to;
		m.created = created;
		m.type = type;
		m.data = data;
		history.add(m);
		return m;
	}

	/** The message as the receiver's app reads it, pushed when the receiver is online. */
	private static void push(Message m) {
		ImServer.Session peer = ImServer.sessionOf(m.to);
		if (peer == null) {
			return;
		}
		try {
			peer.send(3, 0x301, 0, IMMessage.IMMsgData.newBuilder().setFromUserId(m.from).setToSessionId(m.to)
					.setMsgId(m.id).setCreateTime(m.created).setMsgType(m.type).setMsgData(m.data).build());
		} catch (IOException e) {
			// the peer went away: the message waits as unread
		}
	}

	/** The user has read the peer's messages up to msg_id. */
	static synchronized void read(ImServer.Session session, IMMessage.IMMsgDataReadAck ack) {
		long k = key(session.user.id, ack.getSessionId());
		Integer last = lastRead.get(k);
		if (last == null || last < ack.getMsgId()) {
			lastRead.put(k, ack.getMsgId());
		}
	}

	/** Per peer: how many of the peer's messages the user has not read, and the newest message. */
	static void unreadCounts(ImServer.Session session, int seq) throws IOException {
		int me = session.user.id;
		IMMessage.IMUnreadMsgCntRsp.Builder rsp = IMMessage.IMUnreadMsgCntRsp.newBuilder().setUserId(me);
		int total = 0;
		synchronized (Chat.class) {
			for (List<Message> history : histories.values()) {
				Message first = history.get(0);
				if (first.from != me && first.to != me) {
					continue;
				}
				int peer = first.from == me ? first.to : first.from;
				Integer last = lastRead.get(key(me, peer));
				int count = 0;
				for (Message m : history) {
					if (m.from == peer && m.id > (last == null ? 0 : last)) {
						count++;
					}
				}
				if (count == 0) {
					continue;
				}
				Message latest = history.get(history.size() - 1);
				rsp.addUnreadinfoList(IMBaseDefine.UnreadInfo.newBuilder().setSessionId(peer)
						.setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE).setUnreadCnt(count)
						.setLatestMsgId(latest.id).setLatestMsgData(latest.data).setLatestMsgType(latest.type)
						.setUpdateTime(latest.created));
				total += count;
			}
		}
		session.send(3, 0x308, seq, rsp.setTotalCnt(total).build());
	}

	/** msg_cnt messages of the chat with session_id, from msg_id_begin (0: the newest) back. */
	static void history(ImServer.Session session, int seq, IMMessage.IMGetMsgListReq req) throws IOException {
		int me = session.user.id;
		IMMessage.IMGetMsgListRsp.Builder rsp = IMMessage.IMGetMsgListRsp.newBuilder().setUserId(me)
				.setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE).setSessionId(req.getSessionId())
				.setMsgIdBegin(req.getMsgIdBegin());
		synchronized (Chat.class) {
			List<Message> history = histories.get(chatKey(me, req.getSessionId()));
			if (history != null) {
				int begin = req.getMsgIdBegin() == 0 ? history.size() : Math.min(req.getMsgIdBegin(), history.size());
				for (int id = begin; id >= 1 && rsp.getMsgListCount() < req.getMsgCnt(); id--) {
					Message m = history.get(id - 1);
					rsp.addMsgList(IMBaseDefine.MsgInfo.newBuilder().setMsgId(m.id).setFromSessionId(m.from)
							.setCreateTime(m.created).setMsgType(m.type).setMsgData(m.data));
				}
			}
		}
		session.send(3, 0x30a, seq, rsp.build());
	}

	/*******************************
	 * files
	 *******************************/

	/**
	 * A file packet: the message server's part (0x506, 0x50B, 0x50C) needs a logged-in session; the
	 * file server's part (0x501, 0x504, 0x505) a connection logged in to a task.
	 */
	static void handleFile(ImServer.Session session, int cid, int seq, byte[] body) throws IOException {
		switch (cid) {
		case 0x506:
			if (session.user != null) {
				fileRequest(session, seq, IMFile.IMFileReq.parseFrom(body));
			}
			break;
		case 0x50b:
			if (session.user != null) {
				addOffline(session, IMFile.IMFileAddOfflineReq.parseFrom(body));
			}
			break;
		case 0x50c:
			if (session.user != null) {
				deleteOffline(session, IMFile.IMFileDelOfflineReq.parseFrom(body));
			}
			break;
		case 0x501:
			fileLogin(session, seq, IMFile.IMFileLoginReq.parseFrom(body));
			break;
		case 0x505:
			receiveChunk(session, IMFile.IMFilePullDataRsp.parseFrom(body));
			break;
		case 0x504:
			sendChunk(session, seq, IMFile.IMFilePullDataReq.parseFrom(body));
			break;
		default:
			System.out.println("stub IM server: unhandled file packet " + Integer.toHexString(cid));
		}
	}

	/**
	 * A new upload task for a file to to_user_id, with this server as the file server: the address
	 * the client reached this server on.
	 */
	static void fileRequest(ImServer.Session session, int seq, IMFile.IMFileReq req) throws IOException {
		IMFile.IMFileRsp.Builder rsp = IMFile.IMFileRsp.newBuilder().setFileSize(req.getFileSize());
		if (Store.userById(req.getToUserId()) == null || req.getToUserId() == session.user.id) {
			session.send(5, 0x507, seq, rsp.setResultCode(1).build());
			return;
		}
		Task task = new Task();
		task.id = UUID.randomUUID().toString();
		task.from = session.user.id;
		task.to = req.getToUserId();
		task.name = req.getFileName();
		task.data = new byte[req.getFileSize()];
		task.ip = session.socket.getLocalAddress().getHostAddress();
		task.port = session.socket.getLocalPort();
		synchronized (Chat.class) {
			tasks.put(task.id, task);
		}
		session.send(5, 0x507, seq, rsp.setResultCode(0).setTaskId(task.id)
				.addIpAddrList(IMBaseDefine.IpAddr.newBuilder().setIp(task.ip).setPort(task.port)).build());
	}

	/**
	 * The uploader may log in to a task not done yet, the receiver to a done one (result 1
	 * otherwise). After the uploader's login the server starts pulling the file.
	 */
	static void fileLogin(ImServer.Session session, int seq, IMFile.IMFileLoginReq req) throws IOException {
		Task task;
		boolean ok;
		synchronized (Chat.class) {
			task = tasks.get(req.getTaskId());
			boolean upload = req.getFileRole() == IMBaseDefine.ClientFileRole.CLIENT_OFFLINE_UPLOAD;
			ok = task != null && (upload ? task.from == req.getUserId() && !task.done
					: task.to == req.getUserId() && task.done);
			if (ok) {
				fileLogins.put(session, task);
			}
		}
		session.send(5, 0x502, seq, IMFile.IMFileLoginRsp.newBuilder().setResultCode(ok ? 0 : 1)
				.setTaskId(req.getTaskId()).build());
		if (ok && !task.done) {
			pullNext(session, task);
		}
	}

	/** Asks the uploader for the next chunk, or says the upload is done. */
	private static void pullNext(ImServer.Session session, Task task) throws IOException {
		if (task.received >= task.data.length) {
			synchronized (Chat.class) {
				task.done = true;
			}
			session.send(5, 0x503, 0, IMFile.IMFileState.newBuilder()
					.setState(IMBaseDefine.ClientFileState.CLIENT_FILE_DONE).setTaskId(task.id).setUserId(task.from)
					.build());
			return;
		}
		session.send(5, 0x504, 0, IMFile.IMFilePullDataReq.newBuilder().setTaskId(task.id).setUserId(task.from)
				.setTransMode(IMBaseDefine.FileType.FILE_TYPE_OFFLINE).setOffset(task.received)
				.setDataSize(Math.min(CHUNK, task.data.length - task.received)).build());
	}

	/** A chunk from the uploader, written at its offset; then the next one is asked for. */
	static void receiveChunk(ImServer.Session session, IMFile.IMFilePullDataRsp rsp) throws IOException {
		Task task;
		synchronized (Chat.class) {
			task = fileLogins.get(session);
			if (task == null || task.done || !task.id.equals(rsp.getTaskId()) || rsp.getResultCode() != 0
					|| rsp.getOffset() != task.received
					|| rsp.getOffset() + rsp.getFileData().size() > task.data.length) {
				return;
			}
			rsp.getFileData().copyTo(task.data, rsp.getOffset());
			task.received += rsp.getFileData().size();
		}
		pullNext(session, task);
	}

	/** The receiver's pull: data_size bytes from offset (result 1 past the end). */
	static void sendChunk(ImServer.Session session, int seq, IMFile.IMFilePullDataReq req) throws IOException {
		IMFile.IMFilePullDataRsp.Builder rsp = IMFile.IMFilePullDataRsp.newBuilder().setTaskId(req.getTaskId())
				.setUserId(req.getUserId()).setOffset(req.getOffset());
		Task task;
		synchronized (Chat.class) {
			task = fileLogins.get(session);
		}
		if (task == null || !task.done || !task.id.equals(req.getTaskId()) || req.getOffset() > task.data.length) {
			session.send(5, 0x505, seq, rsp.setResultCode(1).build());
			return;
		}
		int size = Math.min(req.getDataSize(), task.data.length - req.getOffset());
		session.send(5, 0x505, seq, rsp.setResultCode(0)
				.setFileData(ByteString.copyFrom(task.data, req.getOffset(), size)).build());
	}

	/**
	 * The uploaded file is offered to its receiver as a file message (type 50) whose data is the
	 * file's JSON: name, size, task id and file server address.
	 */
	static void addOffline(ImServer.Session session, IMFile.IMFileAddOfflineReq req) throws IOException {
		Task task;
		synchronized (Chat.class) {
			task = tasks.get(req.getTaskId());
		}
		if (task == null || !task.done || task.from != session.user.id) {
			return;
		}
		String name = req.getFileName().length() > 0 ? req.getFileName() : task.name;
		JsonObject json = new JsonObject();
		json.addProperty("fileName", name);
		json.addProperty("fileType", fileType(name));
		json.addProperty("fileSize", task.data.length);
		json.addProperty("fileTaskID", task.id);
		json.addProperty("fileIP", task.ip);
		json.addProperty("filePort", String.valueOf(task.port));
		Message m = keep(task.from, task.to, now(), IMBaseDefine.MsgType.MSG_TYPE_FILE_TRANSFER,
				ByteString.copyFrom(Security.getInstance().EncryptMsg(json.toString())));
		push(m);
	}

	/**
	 * The app's file type of a file name, as its pickers give it by the extension (FileMessage's
	 * fileType: 1 doc ... 9 video, 16 picture); 0 for any other file.
	 */
	static int fileType(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		if (Arrays.asList("jpg", "jpeg", "png", "gif", "bmp").contains(ext)) {
			return 16;
		}
		for (int type = 1; type < FILE_TYPES.length; type++) {
			if (Arrays.asList(FILE_TYPES[type].split(" ")).contains(ext)) {
				return type;
			}
		}
		return 0;
	}

	/** The receiver has the file: the task is gone. */
	static synchronized void deleteOffline(ImServer.Session session, IMFile.IMFileDelOfflineReq req) {
		Task task = tasks.get(req.getTaskId());
		if (task != null && task.to == session.user.id) {
			tasks.remove(task.id);
		}
	}

	/** Forgets the task a closing file connection was logged in to. */
	static synchronized void closed(ImServer.Session session) {
		fileLogins.remove(session);
	}
}
