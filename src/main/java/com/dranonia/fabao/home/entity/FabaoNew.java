/*
 * Holds a news list and an advertisement list, both with public string fields. The inner classes
 * are non-static, so creating one needs a FabaoNew instance.
 */
package com.dranonia.fabao.home.entity;

import java.util.ArrayList;

public class FabaoNew {

	public ArrayList<fNew> news;
	public ArrayList<mAdvertisement> advertisement;

	public class fNew{
		public String content_id;
		public String release_date;
		public String type_img;
		public String title;
		public String txt;
		public String views;
		public String url;

		public fNew(){}

	}

	public class mAdvertisement{
		public String advertising_id;  //广告id
		public String image_url;       
		public String image_link;

		public mAdvertisement(){}

	}


}
