/*
 * One page of saved articles: the total count, the page number, and the article entries with their
 * links.
 */
package com.dranonia.fabao.home.entity;

import java.util.ArrayList;

public class Favorate {

	public int total;
	public int page;
	public ArrayList<Data> articleList;

	public class Data {
		public int content_id;
		public String title;
		public String release_date;
		public String url;
		public String channel_name;
		public String type_img;

		public Data() {
		}
	}

}
