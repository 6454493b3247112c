package com.dranonia.im.ui.entity;

public class FileTypeMapper{
	/**
	 * param must be non-null and upper case. Exact codes are tried first, then a whole-entry match
	 * on the lists: "MP4" gives 9, "JPG" 16, and "DOCX" falls back to 1.
	 */
	public static int getFileTypeCode(String param){
		int type;
		if (param.equals("DOC")){
			type = 1;
		} else if (param.equals("XLS")){
			type = 2;
		} else if (param.equals("PPT")){
			type = 3;
		}  else if (param.equals("PDF")){
			type = 4;
		}  else if (param.equals("RAR")){
			type = 5;
		}  else if (param.equals("ZIP")){
			type = 6;
		}  else if (param.equals("TXT")){
			type = 7;
		}  else if (param.equals("MP3")){
			type = 8;
		}  else if (param.equals("IMAGE@PNG@JPEG@GIF@BMP@JPG")){
			type = 16;
		}  else if ("@AVI@MPG@MPEG@RM@RMVB@WMV@MOV@MP4@3GP@RPM@".contains("@" + param + "@")){
			type = 9;
		}  else if ("@IMAGE@PNG@JPEG@GIF@BMP@JPG@".contains("@" + param + "@")){
			type = 16;
		} else{
			type = 1;
		}
		return type;
	}
}
