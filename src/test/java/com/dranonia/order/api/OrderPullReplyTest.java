/*
 * Feeds one refusal reply straight to the parseResponse method of OrderPullCallback and of
 * ConfirmOrderCallback, with no network involved. Both must pass the plain-text result to onText,
 * so the shared list ends with two entries.
 */
package com.dranonia.order.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dranonia.fabao.order.entity.OrderPull;
import com.dranonia.net.client.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The grab and accept replies: a refusal whose result is plain text reaches onText as it is. */
@RunWith(RobolectricTestRunner.class)
public class OrderPullReplyTest {

	@Test
	public void aRefusalWithATextResultReachesOnText() {
		Context context = RuntimeEnvironment.getApplication();
		final List<String> texts = new ArrayList<String>();
		ResponseCallback<OrderPull> callback = new ResponseCallback<OrderPull>(context) {
			// onData is left empty; this reply must go to onText only.
			@Override
			public void onData(int requestCode, int status, String errorMsg, OrderPull pull) {
			}

			@Override
			public void onText(int requestCode, int status, String errorMsg, String text) {
				texts.add(text);
			}
		};
		// The reply has ask 1, errorCode 4 and a plain text result inside the resp{out={...};}
		// wrapper.
		String reply = "resp{out={\"ask\":1,\"result\":\"该订单已被抢走\",\"errorCode\":4};}";
		OrderApi api = new OrderApi(context);
		new OrderPullCallback(api, callback).parseResponse(reply, 0, context, 0);
		new ConfirmOrderCallback(api, callback).parseResponse(reply, 0, context, 0);
		assertEquals(2, texts.size());
		// One entry per callback; entry 1 comes from ConfirmOrderCallback and matches the text
		// unchanged.
		assertEquals("该订单已被抢走", texts.get(1));
	}
}
