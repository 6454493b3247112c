package com.dranonia.im.imservice.connect;

import com.dranonia.im.imservice.entity.ChatSession;

import java.util.Comparator;

class SessionComparator
implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		// Elements must be ChatSession objects; anything else throws ClassCastException.
		ChatSession s1 = (ChatSession)o1;
		ChatSession s2 = (ChatSession)o2;
		return compareSessions(s1, s2);
	}

	// Top sessions come first; within the same group, larger update times come first.
	public int compareSessions(ChatSession s1, ChatSession s2)
	{
		Integer i1 = s1.getUpdateTime();
		Integer i2 = s2.getUpdateTime();
		boolean b1 = s1.isTop();
		boolean b2 = s2.isTop();

		if (b1 == b2)
		{
			// The swapped operands sort newer update times first; a null update time throws.
			return i2.compareTo(i1);
		}

		if (b1)
		{
			return -1;
		}

		return 1;
	}
}
