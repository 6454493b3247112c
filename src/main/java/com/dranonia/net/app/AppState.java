package com.dranonia.net.app;

/**
 * Process-wide state that screens, callbacks and network tasks share.
 */
public class AppState {

	/** The upload batch that WebUploadTask may send (UploadImg.isUpload); -1 cancels. */
	public static int currentCount = 0;
	/** Downloads run only while the screen that asked for them is open. */
	public static boolean requestsEnabled = false;
	/** Trust the CA in assets/canew.crt. */
	public static boolean sslEnabled = false;
	/** 1 or 2: the user's order lists reload on their next resume. */
	public static int refreshFlag = 0;
	/** 1 or 2: the grab-order lists reload on their next resume. */
	public static int state = 0;

	public static boolean needUpdateMeInfo = false;
	public static boolean appStarted = false;
	public static String version = "1.0";

	public static boolean gradOrderOpen;
	public static boolean orderChanged;
	public static boolean loading;
	public static boolean payFinished;
	public static boolean needRefresh;
	public static boolean vipPurchased;
	public static boolean paymentDone;
	public static boolean balanceChanged;
	public static boolean needRefreshMeInfo;
	public static boolean orderSubmitted;
	public static boolean newOrderFlag;
	public static int grabResultFlag;
	public static boolean meInfoFailed;
}
