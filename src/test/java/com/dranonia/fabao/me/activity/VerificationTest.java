/*
 * Drives the account-verification forms end to end under Robolectric for the three account kinds
 * that login's first argument selects in these tests (0 person, 1 company, 2 lawyer). Each test
 * logs in through the MeScreens helpers, reaches the form with verification, fills it in, submits
 * it, and then checks both the screen that follows and what the Store recorded for the user.
 * Photos are written as real PNG files in the app cache, so the uploaded byte count can be
 * compared with the file on disk. The person and lawyer tests then approve the submission with
 * MeActions.review and wait for MeHelper.authStatus to reach 2 before checking what changed.
 */
package com.dranonia.fabao.me.activity;

import static com.dranonia.fabao.me.activity.MeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.activity.AreaDetailActivity;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.activity.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;

import stub.MeActions;
import stub.Orders;
import stub.Store;

/** Verification of a person, a company and a lawyer (with its photo), and the review's message. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
	}

	/** The verification screen, opened from its row on the account screen. */
	private static <T extends Activity> T verification(MainActivity_Fabao main, Class<T> screen) throws Exception {
		// The test waits until the first row's content has loaded, so the list is filled before
		// row 8 is clicked. started fails unless that click launched exactly the requested screen
		// class.
		MeMyAccount account = openFromTab(main, R.id.me_user_infor, MeMyAccount.class);
		AppRunner.waitUntil(() -> account.itemContents[0].length() > 0);
		ListView rows = account.listView.getRefreshableView();
		rows.performItemClick(null, 8, 0);
		return started(account, screen);
	}

	/** A photo picked in the photo picker the screen opens (request code 3). */
	private static void pickPhoto(Activity screen, String name) throws Exception {
		// The 120×80 PNG is written to the cache directory first, because the form receives only
		// its path in the imagepath extra and uploads the file from there.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageGridActivity picker = open(screen, R.id.me_member_authenticate_add_picture_1, ImageGridActivity.class);
		// receiveResult is matched to the intent the picker was started with, so the result
		// reaches the form as the answer to the request made when the add-picture button was
		// tapped.
		shadowOf(screen).receiveResult(picker.getIntent(), Activity.RESULT_OK, new Intent().putExtra("imagepath", photo.getAbsolutePath()));
	}

	@Test
	public void aPersonSubmitsNameAndIdAndSeesThemOnceVerified() throws Exception {
		Store.User user = login(0, "小吴", 0);
		MainActivity_Fabao main = meTab();
		MemberAuthenticateActivity form = verification(main, MemberAuthenticateActivity.class);
		type(form, R.id.ed_real_name, "吴明");
		// "11010119900101123" has 17 characters, one short of the 18-character ID typed next, so
		// it must be rejected with the id_error toast before anything is submitted.
		type(form, R.id.ed_ID, "11010119900101123");
		form.findViewById(R.id.me_bt_button_model).performClick();
		waitForToast(form.getString(R.string.id_error));
		type(form, R.id.ed_ID, "110101199001011234");
		form.findViewById(R.id.me_bt_button_model).performClick();
		started(form, MeCommitSuccessActivity.class);
		// Submission marks the user as pending on both sides: the Store's userIscheck and the
		// app's MeHelper.authStatus are both 1.
		assertEquals(1, user.userIscheck);
		assertEquals(1, MeHelper.authStatus);

		MeActions.review(user, true);
		AppRunner.waitUntil(() -> MeHelper.authStatus == 2);
		// Reopened after approval, the form must show the stored name and ID, and the name field
		// must be disabled.
		MemberAuthenticateActivity verified = verification(main, MemberAuthenticateActivity.class);
		waitForText(verified, R.id.ed_ID, "110101199001011234");
		assertText("吴明", verified, R.id.ed_real_name);
		assertFalse(verified.findViewById(R.id.ed_real_name).isEnabled());
	}

	@Test
	public void aCompanySubmitsItsLicencePhoto() throws Exception {
		Store.User company = login(1, "某某公司", 0);
		MemberAuthenticateActivity form = verification(meTab(), MemberAuthenticateActivity.class);
		type(form, R.id.ed_real_name, "某某科技有限公司");
		type(form, R.id.ed_ID, "91110000123456789X");
		form.findViewById(R.id.me_bt_button_model).performClick();
		// Without a photo the company form stops at the pic_is_null toast, so the same name and
		// number are submitted again once the licence is picked.
		waitForToast(form.getString(R.string.pic_is_null));
		pickPhoto(form, "licence.png");
		form.findViewById(R.id.me_bt_button_model).performClick();
		started(form, MeCommitSuccessActivity.class);
		// The companyCertLink value is the key under which Orders.files keeps the upload. Its byte
		// count must equal the PNG file's length, which shows the whole file was sent, and the
		// upload is stored with type "5".
		String licence = MeActions.me(company).check.get("companyCertLink").getAsString();
		assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png").length(),
				Orders.files.get(licence).bytes.size());
		assertEquals("5", Orders.files.get(licence).type);
		assertEquals(1, company.userIscheck);
	}

	@Test
	public void aLawyerSubmitsTheFormAndHearsOfTheReview() throws Exception {
		Store.User lawyer = login(2, "孙律师", 0);
		MainActivity_Fabao main = meTab();
		learnStatus(main, lawyer);
		MeLawyerAnthenticateActivity form = verification(main, MeLawyerAnthenticateActivity.class);
		type(form, R.id.lawyer_name, "孙立");
		// The skills screen is answered with a prepared result holding the label in select and its
		// id in selectID. The label is later stored as the JSON array ["劳动工伤"].
		Intent skills = new Intent().putExtra("select", "劳动工伤").putExtra("selectID", "10003");
		form.findViewById(R.id.lawyer_pro_layout).performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, skills);
		form.findViewById(R.id.start_work_time_layout).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month 2 here is the third month of the year.
		picker.updateDate(2010, 2, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AreaDetailActivity area = open(form, R.id.working_area_layout, AreaDetailActivity.class);
		// The area screen is confirmed with its default choice, and returnResult hands its result
		// back to the form; the stored province is checked after submission.
		area.findViewById(R.id.btn_ok).performClick();
		returnResult(form, area);
		type(form, R.id.office_name, "立信律师事务所");
		type(form, R.id.office_telephone, "01066668888");
		type(form, R.id.office_address, "北京市东城区1号");
		type(form, R.id.office_bankcard, "6222600000005555");
		// The bank name goes straight onto bankNameView instead of through type.
		form.bankNameView.setText("中国工商银行");
		type(form, R.id.lawyer_id, "11101201010123456");
		pickPhoto(form, "cert.png");
		form.findViewById(R.id.me_bt_button_model).performClick();
		started(form, MeCommitSuccessActivity.class);
		assertEquals(1, lawyer.userIscheck);
		assertEquals("孙立", MeActions.me(lawyer).check.get("lawyerRealName").getAsString());
		assertEquals("[\"劳动工伤\"]", MeActions.me(lawyer).check.get("lawyerSkill").getAsString());
		assertEquals("北京市", MeActions.me(lawyer).check.get("lawyerOfficeAddprovince").getAsString());

		// The notification manager's shadow is obtained before the review. After approval the test
		// waits for authStatus 2 and then for at least one posted notification.
		ShadowNotificationManager notifications = shadowOf((android.app.NotificationManager) RuntimeEnvironment
				.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE));
		MeActions.review(lawyer, true);
		AppRunner.waitUntil(() -> MeHelper.authStatus == 2);
		AppRunner.waitUntil(() -> notifications.size() > 0);
		// With authStatus at 2 the wallet opens directly. MeTabTest shows the same tap blocked by
		// a prompt for an unverified lawyer.
		openFromTab(main, R.id.wallet, MeWalletActivity.class);
	}
}
