/*
 * Sends a tapped entry from a YayaEmoGridView straight to the chat peer as a text message, rather
 * than putting it into the input box.
 */
package com.dranonia.im.ui.activity;

import android.widget.Toast;

import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.entity.TextMessage;
import com.dranonia.im.ui.helper.ResourceLocator;
import com.dranonia.im.ui.widget.YayaEmoGridView;

class EmoticonClickListener implements YayaEmoGridView.OnEmoItemClickListener
{
	final MessageActivity activity;

	EmoticonClickListener(MessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position, int page)
	{
		int[] faceResIdSet = ResourceLocator.getInstance(activity).getYayaResIds();

		// position indexes the whole resource array directly; page is not used.
		int faceResId = faceResIdSet[position];

		String faceName = (String) ResourceLocator.getInstance(activity).getYayaPhrases().get(faceResId);

		// An empty phrase sends nothing and shows the message_null toast.
		if (faceName.equals(""))
		{
			Toast.makeText(activity, activity.getResources().getString(R.string.message_null), Toast.LENGTH_LONG).show();
		}
		else
		{
			TextMessage textMessage = TextMessage.buildForSend(faceName, activity.loginUser, activity.peerEntity);
			// The message is sent first, then added to the local list, and the list is scrolled so
			// it shows at the bottom.
			activity.imService.getMessageManager().sendText(textMessage, true);
			activity.pushMessage(textMessage);

			activity.scrollToBottom();
		}

	}
}
