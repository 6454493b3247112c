/*
 * Collects the chosen files in one public list, in the order they were added.
 */
package com.dranonia.im.imservice.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 选好的要发送的文件
 */
public class FileSelectEvent {

	public List<Object> files = new ArrayList<Object>();

	public void addFile(Object file) {
		files.add(file);
	}
}
