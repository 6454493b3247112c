package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMBuddy;
import com.google.protobuf.ByteString;
import com.mogujie.tt.Security;

/**
 * The stand-in IM server's buddy side (service id 2), written from the app's BuddyManager,
 * ContactDataStore and SessionManager: user info (0x204), the friend list (0x208), find user
 * (0x226), add friend (0x212, pushed to the other user), the answer to a request (0x214: the result
 * 0x215 to the one who answers, 0x222 to the one who asked), friend remarks (0x218), a friend's
 * group (0x216) and the recent sessions (0x201). Users come from {@link Store}; the friendships and
 * the open friend requests are kept here. A friendship's session shows the request's text as its
 * latest message. A request for a user who is not online is pushed when that user next asks for
 * the friend list.
 */
public class Buddies {

	/** One direction of a friendship: owner's friend, with owner's remark and group for it. */
	static class Friendship {
		int owner;
		int friend;
		String remark = "";
		int groupId = 1;
		/** when the friendship began, seconds */
		int since;
		/** the request's text and who sent it, shown as the session's latest message */
		String text = "";
		int textFrom;
	}

	/** An open request of from to to. */
	static class Request {
		int from;
		int to;
		String text = "";
		String remark = "";
		int time;
		boolean delivered;
	}

	/** owner << 32 | friend -> friendship */
	private static final Map<Long, Friendship> friendships = new LinkedHashMap<Long, Friendship>();
	/** from << 32 | to -> open request */
	private static final Map<Long, Request> requests = new LinkedHashMap<Long, Request>();

	private static long key(int a, int b) {
		return ((long) a << 32) | (b & 0xffffffffL);
	}

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	/** Answers a buddy packet of a logged-in session. */
	static void handle(ImServer.Session session, int cid, int seq, byte[] body) throws IOException {
		int me = session.user.id;
		switch (cid) {
		case 0x204:
			usersInfo(session, seq, IMBuddy.IMUsersInfoReq.parseFrom(body));
			break;
		case 0x208:
			friendList(session, seq, IMBuddy.IMAllUserReq.parseFrom(body));
			break;
		case 0x226:
			findUser(session, seq, IMBuddy.IMFindUserInfoReq.parseFrom(body));
			break;
		case 0x212:
			addFriend(me, IMBuddy.IMAddFriendReq.parseFrom(body));
			break;
		case 0x214:
			reverseAddFriend(session, seq, IMBuddy.IMReverseAddFriendReq.parseFrom(body));
			break;
		case 0x218:
			changeRemark(session, seq, IMBuddy.IMChgFriendRemarkReq.parseFrom(body));
			break;
		case 0x216:
			changeGroup(session, seq, IMBuddy.IMCommonOperFriendGroupRes.parseFrom(body));
			break;
		case 0x223:
			// the receipt of a friend notice: nothing to answer
			break;
		case 0x201:
			recentSessions(session, seq);
			break;
		default:
			System.out.println("stub IM server: unhandled buddy packet " + Integer.toHexString(cid));
		}
	}

	/** The users of the id list that exist. */
	static void usersInfo(ImServer.Session session, int seq, IMBuddy.IMUsersInfoReq req) throws IOException {
		IMBuddy.IMAllUserRsp.Builder rsp = IMBuddy.IMAllUserRsp.newBuilder().setUserId(session.user.id)
				.setLatestUpdateTime(now());
		for (Integer id : req.getUserIdListList()) {
			Store.User u = Store.userById(id);
			if (u != null) {
				rsp.addUserList(ImServer.userInfo(u));
			}
		}
		session.send(2, 0x205, seq, rsp.build());
	}

	/**
	 * The friends made after latest_update_time (all of them for 0); then the requests that wait
	 * for this user are pushed.
	 */
	static void friendList(ImServer.Session session, int seq, IMBuddy.IMAllUserReq req) throws IOException {
		int me = session.user.id;
		List<Store.User> friends = new ArrayList<Store.User>();
		List<Request> waiting = new ArrayList<Request>();
		synchronized (Buddies.class) {
			for (Friendship f : friendships.values()) {
				if (f.owner == me && f.since > req.getLatestUpdateTime()) {
					Store.User u = Store.userById(f.friend);
					if (u != null) {
						friends.add(u);
					}
				}
			}
			for (Request r : requests.values()) {
				if (r.to == me && !r.delivered) {
					waiting.add(r);
				}
			}
		}
		IMBuddy.IMAllUserRsp.Builder rsp = IMBuddy.IMAllUserRsp.newBuilder().setUserId(me).setLatestUpdateTime(now());
		for (Store.User u : friends) {
			rsp.addUserList(ImServer.userInfo(u));
		}
		session.send(2, 0x209, seq, rsp.build());
		for (Request r : waiting) {
			pushRequest(session, r);
		}
	}

	/** Users whose id, account or phone is the keyword. */
	static void findUser(ImServer.Session session, int seq, IMBuddy.IMFindUserInfoReq req) throws IOException {
		String keyword = req.getKeyword().trim();
		List<Store.User> found = new ArrayList<Store.User>();
		if (keyword.matches("\\d{1,9}")) {
			Store.User u = Store.userById(Integer.parseInt(keyword));
			if (u != null) {
				found.add(u);
			}
		}
		for (Store.User u : new Store.User[] { Store.userByAccount(keyword), Store.userByPhone(keyword) }) {
			if (u != null && !found.contains(u)) {
				found.add(u);
			}
		}
		IMBuddy.IMAllUserRsp.Builder rsp = IMBuddy.IMAllUserRsp.newBuilder().setUserId(session.user.id)
				.setLatestUpdateTime(now());
		for (Store.User u : found) {
			rsp.addUserList(ImServer.userInfo(u));
		}
		session.send(2, 0x227, seq, rsp.build());
	}

	/**
	 * Keeps the request (a new one replaces an open one) and pushes it to the other user when
	 * online. Asking a friend or oneself does nothing.
	 */
	static void addFriend(int me, IMBuddy.IMAddFriendReq req) throws IOException {
		int to = req.getFriendId();
		if (to == me || Store.userById(to) == null) {
			return;
		}
		Request r;
		synchronized (Buddies.class) {
			if (friendships.containsKey(key(me, to))) {
				return;
			}
			r = new Request();
			r.from = me;
			r.to = to;
			r.text = req.getSignature();
			r.remark = req.getRemark();
			r.time = now();
			requests.put(key(me, to), r);
		}
		ImServer.Session other = ImServer.sessionOf(to);
		if (other != null) {
			pushRequest(other, r);
		}
	}

	/** The request as the asked user's app reads it: the asker's id, name and text. */
	private static void pushRequest(ImServer.Session session, Request r) throws IOException {
		Store.User from = Store.userById(r.from);
		if (from == null) {
			return;
		}
		IMBuddy.IMAddFriendReq push = IMBuddy.IMAddFriendReq.newBuilder().setUserId(r.from).setFriendId(r.to)
				.setGroupId(1).setRemark(r.remark).setSignature(r.text).setNickName(from.nickname).build();
		session.send(2, 0x212, 0, push);
		synchronized (Buddies.class) {
			r.delivered = true;
		}
	}

	/**
	 * The answer of user_id to the request of friend_id: agreeing makes them friends. The one who
	 * answers gets the result (0x215, result 1 when there was no such request), the one who asked
	 * gets the answer (0x222) when online.
	 */
	static void reverseAddFriend(ImServer.Session session, int seq, IMBuddy.IMReverseAddFriendReq req)
			throws IOException {
		int me = session.user.id;
		int asker = req.getFriendId();
		IMBaseDefine.FriendResStatusType status = req.getResStatus();
		boolean found;
		synchronized (Buddies.class) {
			Request r = requests.remove(key(asker, me));
			found = r != null;
			if (found && status == IMBaseDefine.FriendResStatusType.FRIENDRES_STATUS_AGREE) {
				int since = now();
				Friendship mine = new Friendship();
				mine.owner = me;
				mine.friend = asker;
				mine.remark = req.getRemark();
				mine.since = since;
				mine.text = r.text;
				mine.textFrom = asker;
				friendships.put(key(me, asker), mine);
				Friendship theirs = new Friendship();
				theirs.owner = asker;
				theirs.friend = me;
				theirs.remark = r.remark;
				theirs.since = since;
				theirs.text = r.text;
				theirs.textFrom = asker;
				friendships.put(key(asker, me), theirs);
				// an open request the other way is answered too
				requests.remove(key(me, asker));
			}
		}
		session.send(2, 0x215, seq, IMBuddy.IMCommonOperFriendRes.newBuilder().setUserId(me).setFriendId(asker)
				.setResultCode(found ? 0 : 1).setResStatus(status).build());
		ImServer.Session other = ImServer.sessionOf(asker);
		if (found && other != null) {
			other.send(2, 0x222, 0, IMBuddy.IMFriendNotifyReq.newBuilder().setUserId(asker).setFriendId(me)
					.setResStatus(status).build());
		}
	}

	/** Sets the remark of a friend; result 1 when friend_id is not user_id's friend. */
	static void changeRemark(ImServer.Session session, int seq, IMBuddy.IMChgFriendRemarkReq req) throws IOException {
		int me = session.user.id;
		boolean ok;
		synchronized (Buddies.class) {
			Friendship f = friendships.get(key(me, req.getFriendId()));
			ok = f != null;
			if (ok) {
				f.remark = req.getRemark();
			}
		}
		session.send(2, 0x219, seq, IMBuddy.IMCommonOperFriendRes.newBuilder().setUserId(me)
				.setFriendId(req.getFriendId()).setResultCode(ok ? 0 : 1).build());
	}

	/**
	 * Moves the friend user_id into group_id; the answer (by the request's sequence number, command
	 * 0x217) has result 1 when user_id is no friend.
	 */
	static void changeGroup(ImServer.Session session, int seq, IMBuddy.IMCommonOperFriendGroupRes req)
			throws IOException {
		int me = session.user.id;
		boolean ok;
		synchronized (Buddies.class) {
			Friendship f = friendships.get(key(me, req.getUserId()));
			ok = f != null;
			if (ok) {
				f.groupId = req.getGroupId();
			}
		}
		session.send(2, 0x217, seq, IMBuddy.IMCommonOperFriendRes.newBuilder().setUserId(me)
				.setFriendId(req.getUserId()).setResultCode(ok ? 0 : 1).build());
	}

	/** One single-chat session per friend, newest friendship first. */
	static void recentSessions(ImServer.Session session, int seq) throws IOException {
		int me = session.user.id;
		List<Friendship> mine = new ArrayList<Friendship>();
		synchronized (Buddies.class) {
			for (Friendship f : friendships.values()) {
				if (f.owner == me) {
					mine.add(f);
				}
			}
		}
		IMBuddy.IMRecentContactSessionRsp.Builder rsp = IMBuddy.IMRecentContactSessionRsp.newBuilder().setUserId(me);
		for (int i = mine.size() - 1; i >= 0; i--) {
			Friendship f = mine.get(i);
			rsp.addContactSessionList(IMBaseDefine.ContactSessionInfo.newBuilder().setSessionId(f.friend)
					.setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE).setUpdatedTime(f.since)
					.setLatestMsgId(0).setLatestMsgType(IMBaseDefine.MsgType.MSG_TYPE_SINGLE_TEXT)
					.setLatestMsgFromUserId(f.textFrom)
					.setLatestMsgData(ByteString.copyFrom(Security.getInstance().EncryptMsg(f.text))).build());
		}
		session.send(2, 0x202, seq, rsp.build());
	}
}
