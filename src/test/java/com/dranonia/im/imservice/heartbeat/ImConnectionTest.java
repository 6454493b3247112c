/*
 * Checks the IM connection behind a logged-in account against ImServer. logIn creates a Store
 * user, logs in through ConnectionManager and waits until both the server holds a session and
 * UserManager holds a token. The tests then advance the main looper's clock to fire heartbeat or
 * reconnect timers, stop and restart the server, or open a raw socket that logs in as a second
 * device. The user field carries the account from logIn to the assertions.
 */
package com.dranonia.im.imservice.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.activity.LoginFabaoActivity;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.ConnectionManager;
import com.dranonia.im.imservice.connect.ConnectionService;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.net.BindException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stub.ImServer;
import stub.Store;

/** The IM connection behind the account: heartbeats, reconnecting, and the kick by a second login. */
@RunWith(RobolectricTestRunner.class)
public class ImConnectionTest {

	/**
	 * Set by logIn, which every test calls first.
	 */
	private Store.User user;

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
		AppRunner.startIMService();
	}

	private void logIn(String phone) throws Exception {
		// The store gets the md5 of the password while ConnectionManager.login gets the plain
		// text; the raw login in aSecondLoginKicksTheFirst sends the md5 itself.
		user = Store.addUser(phone, Store.md5("pass123"), 0, "连接测试");
		ConnectionManager.getInstance().login(phone, "pass123");
		// Both conditions are needed because the server session and the client's token are set
		// independently.
		AppRunner.waitUntil(() -> ImServer.sessionOf(user.id) != null && UserManager.getInstance().getToken() != null);
	}

	@Test
	public void answeredHeartbeatsKeepTheConnection() throws Exception {
		logIn("13300000011");
		ImServer.Session session = ImServer.sessionOf(user.id);
		HeartbeatManager heartbeat = HeartbeatManager.getInstance();
		// three unanswered heartbeats (30 s) would end it
		for (int i = 0; i < 4; i++) {
			// Each round advances 10 seconds and waits until the heartbeat is answered, so four
			// rounds cover 40 seconds without a failure piling up.
			ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
			AppRunner.waitUntil(() -> heartbeat.failCount == 0);
		}
		assertTrue(ConnectionService.getInstance().isConnected());
		// The same session object shows that no reconnect happened in between.
		assertSame(session, ImServer.sessionOf(user.id));
	}

	@Test
	public void aLostConnectionLogsInAgain() throws Exception {
		logIn("13300000012");
		ImServer.stop();
		AppRunner.waitUntil(() -> !ConnectionService.getInstance().isConnected());
		// the closed port is freed once its accepting thread has left
		AppRunner.waitUntil(() -> {
			try {
				// Retries until the port can be bound again; BindException means the old listener
				// still holds it.
				ImServer.start();
				return true;
			} catch (BindException e) {
				return false;
			}
		});
		// Advances the clock so the client's reconnect timer fires.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		AppRunner.waitUntil(() -> ImServer.sessionOf(user.id) != null);
		// The client holding the token stored for this user shows that it logged in again, not
		// just reconnected.
		AppRunner.waitUntil(() -> user.token.equals(UserManager.getInstance().getToken()));
	}

	@Test
	public void aSecondLoginKicksTheFirst() throws Exception {
		logIn("13300000013");
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		try (Socket device = new Socket("127.0.0.1", 8000)) {
			byte[] body = IMLogin.IMLoginReq.newBuilder().setUserName(user.phone).setPassword(Store.md5("pass123")).build().toByteArray();
			// A 16-byte header whose first int is the whole packet length, body included, followed
			// by five shorts written as given.
			ByteBuffer packet = ByteBuffer.allocate(16 + body.length).putInt(16 + body.length).putShort((short) 1)
					.putShort((short) 0).putShort((short) 1).putShort((short) 0x103).putShort((short) 1).putShort((short) 0);
			device.getOutputStream().write(packet.put(body).array());
			DataInputStream in = new DataInputStream(device.getInputStream());
			// The length read counts its own 4 bytes, so the rest of the reply is that length
			// minus 4.
			byte[] reply = new byte[in.readInt() - 4];
			in.readFully(reply);
			// Skips the 12 header bytes left after the length (16 minus 4) to reach the protobuf
			// body.
			IMLogin.IMLoginRes res = IMLogin.IMLoginRes.parseFrom(Arrays.copyOfRange(reply, 12, reply.length));
			// The second device's login is accepted, which is what kicks the app's session.
			assertEquals(IMBaseDefine.ResultType.REFUSE_REASON_NONE, res.getResultCode());

			AppRunner.waitUntil(() -> UserManager.getInstance().getToken() == null);
			LoginFabaoActivity login = AppRunner.next(main, LoginFabaoActivity.class);
			assertEquals(login.getString(R.string.disconnect_kickout), ShadowToast.getTextOfLatestToast());
			assertEquals(user.phone, ((EditText) login.findViewById(R.id.user_name)).getText().toString());
			// The kick clears the saved account, yet the phone number is still filled in on the
			// login screen.
			assertFalse(UserLoginConfig.getInstance().hasSavedAccount());
			assertFalse(ConnectionService.getInstance().isConnected());
			// A minute of idle clock shows that no timer logs the kicked account back in.
			ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
			assertNull(UserManager.getInstance().getToken());
		}
	}
}
