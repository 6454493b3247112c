/*
 * Sends SOAP calls through TaskManager.executeWebWithDialog and records what JsonResponseCallback
 * passes to onResult. The tests cover four cases: a success, a refusal from the service, a SOAP
 * fault or a bare reply body, and a stopped server. call waits until onResult has run, which it
 * detects by status no longer being null.
 */
package com.dranonia.net.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dranonia.AppRunner;
import com.dranonia.im.fabao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/** JsonResponseCallback's reply rules, through SOAP calls to the stand-in web service. */
@RunWith(RobolectricTestRunner.class)
public class SoapReplyTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * status is boxed so that null means onResult has not run yet; call polls on that.
	 */
	static class Reply extends JsonResponseCallback {
		String result;
		String message;
		Integer status;
		int errorCode;

		@Override
		public void onResult(String result, String message, int status, int errorCode) {
			this.result = result;
			this.message = message;
			this.errorCode = errorCode;
			this.status = status;
		}
	}

	/**
	 * Returns only after the reply arrived, whatever its outcome.
	 */
	private Reply call(String action, String json) throws Exception {
		final Reply reply = new Reply();
		TaskManager.getInstance(context).executeWebWithDialog(action, json, reply, false, context);
		AppRunner.waitUntil(() -> reply.status != null);
		return reply;
	}

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
	}

	@After
	public void tearDown() throws Exception {
		// One test stops the web server, so it is started again after every test.
		AppRunner.startServers();
	}

	@Test
	public void successGivesTheResultWithAskZero() throws Exception {
		Reply reply = call("smsTempletRespose", "{\"userPhone\":\"13800000001\",\"codeType\":\"1\"}");
		assertEquals(0, reply.status.intValue());
		assertTrue(reply.result, reply.result.contains("13800000001"));
		assertEquals("", reply.message);
		// On success status is 0, message is empty, errorCode is -2, and the result holds the sent
		// phone.
		assertEquals(-2, reply.errorCode);
	}

	@Test
	public void refusalGivesAskErrorCodeAndMessage() throws Exception {
		Reply reply = call("smsTempletRespose", "{\"userPhone\":\"123\",\"codeType\":\"1\"}");
		// The short phone "123" is refused: nonzero status, positive errorCode, a message, and an
		// empty result.
		assertTrue(reply.status != 0);
		assertTrue(reply.errorCode > 0);
		assertTrue(reply.message.length() > 0);
		assertEquals("", reply.result);
	}

	@Test
	public void soapFaultGivesTheWebError() throws Exception {
		Reply reply = call("noSuchAction", "{}");
		assertEquals(-1, reply.status.intValue());
		assertEquals(context.getString(R.string.fabao_web_error), reply.message);
		// a reply body without an out value gives the same error
		Reply bare = new Reply();
		// parseResponse fed "resp{}" with no out value fails with -1 and the web error text, the
		// same as an unknown action.
		bare.parseResponse("resp{}", 0, context, 0);
		assertEquals(-1, bare.status.intValue());
		assertEquals(context.getString(R.string.fabao_web_error), bare.message);
	}

	@Test
	public void transportFailureGivesAFailureStatus() throws Exception {
		StubServer.stop();
		Reply reply = call("smsTempletRespose", "{\"userPhone\":\"13800000002\",\"codeType\":\"1\"}");
		assertEquals(-1, reply.status.intValue());
		// With the server stopped, status is -1, the result is empty and the message is the web
		// error text.
		assertEquals("", reply.result);
		assertEquals(context.getString(R.string.fabao_web_error), reply.message);
	}
}
