/*
 * Shows one fragment from a fixed list and hides all the others in a single transaction.
 */
package com.dranonia.fabao.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 在一组fragment之间切换，只显示指定位置的fragment
 */
public class FragmentSwitcher {
	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	
	public FragmentSwitcher(List<Fragment> fragments, FragmentManager fragmentManager) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
	}
	
	public void showFragment(int index) {
		// With no manager nothing happens; an index outside the list hides every fragment.
		if(null==fragmentManager)
			return;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		for(int i=0;i<fragments.size();i++) {
			if(i==index) {
				transaction.show(fragments.get(i));
			} else {
				transaction.hide(fragments.get(i));
			}
		}
		// commit only schedules the transaction, so the change appears after the current call
		// returns.
		transaction.commit();
		
	}
}
