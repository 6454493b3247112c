/*
 * Orders search results by ascending sort index.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.im.DB.entity.UserEntity2;

import java.util.Comparator;

class SearchResultComparator implements Comparator{
	final SearchUserCallback searchCallback;

	SearchResultComparator(SearchUserCallback searchCallback){
		this.searchCallback = searchCallback;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareUsers((UserEntity2) o1, (UserEntity2) o2);
	}

	//排序规则  如果o1比o2小 返回负值  o1大 返回正值  相等等于0
	public int compareUsers(UserEntity2 o1, UserEntity2 o2){
		// Sort indexes 3 and 7 give -4, so the user with 3 comes first; equal indexes give 0.
		return o1.getSortIndex() - o2.getSortIndex();
	}
}
