/*
 * Covers the account screen reached from the Me tab: profile fields, the avatar picked from media
 * rows and cropped, login and pay passwords, the bound phone, and exit. Helpers open MeMyAccount
 * once the server's profile has loaded, then tap rows of its pull-to-refresh list to start editor
 * screens. Each editor's result is handed back with returnResult. Every change is then checked in
 * the server-side Store or MeActions record, and some also in the app's UserManager or
 * AccountPreferences.
 */
package com.dranonia.fabao.me.activity;

import static com.dranonia.fabao.me.activity.MeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranonia.AppRunner;
import com.dranonia.MediaStoreRows;
import com.dranonia.fabao.home.activity.AreaDetailActivity;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.fabao.publics.base.AppActivityManager;
import com.dranonia.im.DB.sp.AccountPreferences;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.ui.activity.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stub.MeActions;
import stub.Orders;
import stub.Store;

/** My account: the profile, the avatar, passwords and the bound phone, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
	}

	private static MeMyAccount account(Store.User user) throws Exception {
		MeMyAccount account = openFromTab(meTab(), R.id.me_user_infor, MeMyAccount.class);
		// itemContents[0] holds the nickname, so waiting for it to equal the stored one means the
		// profile reply has been applied before any row is tapped.
		AppRunner.waitUntil(() -> user.nickname.equals(account.itemContents[0]));
		return account;
	}

	/** Taps the row of the account list (positions count the pull-to-refresh header) and returns the editor. */
	private static <T extends Activity> T edit(MeMyAccount account, int position, Class<T> editor) throws Exception {
		// The header takes position 0, so position n shows itemContents[n - 1]. For example,
		// position 1 is the nickname, and position 5 is the entry later checked as
		// itemContents[4].
		ListView rows = account.listView.getRefreshableView();
		// A null view and id 0 are enough here, because the row is chosen by position.
		rows.performItemClick(null, position, 0);
		return started(account, editor);
	}

	private static void save(MeMyAccount account, MeNickNameActivity editor, String text) {
		type(editor, R.id.nickName, text);
		editor.findViewById(R.id.chart_save).performClick();
		// Robolectric does not deliver an activity result by itself, so the editor's result is
		// passed to the account screen explicitly after saving.
		returnResult(account, editor);
	}

	@Test
	public void profileEditsAreSavedToTheServer() throws Exception {
		Store.User user = login(0, "老张", 0);
		// The description is set on the server before the screen opens, so itemContents[1] must
		// show it.
		MeActions.me(user).description = "旧签名";
		MeMyAccount account = account(user);
		assertEquals("旧签名", account.itemContents[1]);

		save(account, edit(account, 1, MeNickNameActivity.class), "新昵称");
		// Saving a new nickname must update the server's user record.
		AppRunner.waitUntil(() -> "新昵称".equals(user.nickname));
		MeNickNameActivity unchanged = edit(account, 1, MeNickNameActivity.class);
		unchanged.findViewById(R.id.chart_save).performClick();
		// Saving without changing the text must finish with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());

		// Row 4's editor is opened and its forget_paypassword view clicked. Once that result is
		// returned, the server's sex field must become 2.
		MePayPasswrodSettingActivity sex = edit(account, 4, MePayPasswrodSettingActivity.class);
		sex.findViewById(R.id.forget_paypassword).performClick();
		returnResult(account, sex);
		AppRunner.waitUntil(() -> MeActions.me(user).sex == 2);

		AreaDetailActivity area = edit(account, 5, AreaDetailActivity.class);
		area.findViewById(R.id.btn_ok).performClick();
		returnResult(account, area);
		// Confirming the area screen without choosing anything must store city 110100 and province
		// 110000.
		AppRunner.waitUntil(() -> MeActions.me(user).city == 110100);
		assertEquals(110000, MeActions.me(user).province);

		// Row 6 edits the email and row 2 the description, both through the same nickname editor.
		save(account, edit(account, 6, MeNickNameActivity.class), "zhang@law.cn");
		AppRunner.waitUntil(() -> "zhang@law.cn".equals(MeActions.me(user).email));
		save(account, edit(account, 2, MeNickNameActivity.class), "新签名");
		AppRunner.waitUntil(() -> "新签名".equals(MeActions.me(user).description));

		// A fresh account screen must show the saved values, with itemContents[4] given as two
		// names joined by a dash.
		MeMyAccount again = account(user);
		assertEquals("女", again.itemContents[3]);
		assertEquals("北京市-北京市", again.itemContents[4]);
	}

	@Test
	public void aCroppedPhotoBecomesTheAvatar() throws Exception {
		Store.User user = login(0, "小周", 0);
		MeMyAccount account = account(user);
		// A 200 by 200 ARGB bitmap is saved as PNG in the cache directory and registered with
		// MediaStoreRows, so the picker grid lists it at position 0.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MediaStoreRows.install();
		MediaStoreRows.add("external/images/media", photo, photo.length());
		ImageGridActivity picker = open(account, R.id.me_myaccount_headicon, ImageGridActivity.class);
		GridView grid = (GridView) picker.findViewById(R.id.gridview);
		grid.getAdapter().getView(0, null, grid).performClick();
		MeHeadIconEditActivity crop = started(picker, MeHeadIconEditActivity.class);
		// The crop screen loads its image asynchronously. Idling the main looper afterwards lets
		// layout finish before the select button is pressed.
		AppRunner.waitUntil(() -> ((ImageView) crop.findViewById(R.id.src_pic)).getDrawable() != null);
		shadowOf(Looper.getMainLooper()).idle();
		crop.findViewById(R.id.bt_select).performClick();
		// Cropping ends with the crop screen finishing, and its result, which carries the file
		// path, goes back to the picker.
		AppRunner.waitUntil(() -> crop.isFinishing());
		returnResult(picker, crop);
		// a cropped file gone before its upload is reported; the next try goes through
		File cropped = new File(shadowOf(picker).getResultIntent().getStringExtra("filePath"));
		byte[] bytes = Files.readAllBytes(cropped.toPath());
		cropped.delete();
		returnResult(account, picker);
		// With the file deleted, the upload fails and the failure toast shows. The same picker
		// result is delivered again after the bytes are written back.
		AppRunner.waitUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		Files.write(cropped.toPath(), bytes);
		returnResult(account, picker);
		AppRunner.waitUntil(() -> UserManager.getInstance().getLoginUser().getAvatarUrl() != null
				&& UserManager.getInstance().getLoginUser().getAvatarUrl().startsWith("files/"));
		// substring(6) strips the six characters of files/, leaving the key under which Orders
		// stored the upload; files/abc gives the key abc.
		String stored = UserManager.getInstance().getLoginUser().getAvatarUrl().substring(6);
		// The upload must be of type "8" and owned by the logged-in user.
		assertEquals("8", Orders.files.get(stored).type);
		assertEquals(user.id, Orders.files.get(stored).owner);
	}

	@Test
	public void passwordsAreChangedAndAForgottenPayPasswordIsReset() throws Exception {
		Store.User user = login(0, "老李", 0);
		// The server holds the MD5 of PAY_PASSWORD, just as login stores the MD5 of PASSWORD.
		user.payPassword = Store.md5(PAY_PASSWORD);
		// Row 9 opens the security screen, whose menu starts the login password, pay password and
		// bound phone screens at positions 0, 1 and 2.
		MeAccountSecurity security = edit(account(user), 9, MeAccountSecurity.class);
		ListView menu = (ListView) security.findViewById(R.id.Three_item_listview);

		menu.performItemClick(null, 0, 0);
		MeChangePasswordActivity login = started(security, MeChangePasswordActivity.class);
		type(login, R.id.et_old_password, PASSWORD);
		type(login, R.id.et_new_password, "abc12345");
		type(login, R.id.et_input_again_password, "abc12345");
		login.findViewById(R.id.me_bt_button_model).performClick();
		// The new login password must reach both the stored account preferences and the server,
		// each as its MD5.
		AppRunner.waitUntil(() -> Store.md5("abc12345").equals(AccountPreferences.getInstance().getAccount().getPassword()));
		assertEquals(Store.md5("abc12345"), user.password);

		menu.performItemClick(null, 1, 0);
		MePayPasswrodSettingActivity pay = started(security, MePayPasswrodSettingActivity.class);
		MeChangePasswordActivity change = open(pay, R.id.modify_paypassword, MeChangePasswordActivity.class);
		type(change, R.id.et_old_password, "111111");
		type(change, R.id.et_new_password, "222222");
		type(change, R.id.et_input_again_password, "222222");
		change.findViewById(R.id.me_bt_button_model).performClick();
		// A wrong old pay password is rejected with a toast; the server's pay password changes
		// only after the right one is typed.
		waitForToast("原支付密码错误");
		type(change, R.id.et_old_password, PAY_PASSWORD);
		change.findViewById(R.id.me_bt_button_model).performClick();
		AppRunner.waitUntil(() -> Store.md5("222222").equals(user.payPassword));

		MeChangeTiedPhone forgot = open(pay, R.id.forget_paypassword, MeChangeTiedPhone.class);
		type(forgot, R.id.phone_number, user.phone);
		forgot.findViewById(R.id.get_identify_code).performClick();
		// lastRequestedPhone is set once the code request has gone out, so the SMS code is read
		// only after that.
		AppRunner.waitUntil(() -> user.phone.equals(forgot.lastRequestedPhone));
		type(forgot, R.id.identfy_code, Store.lastSmsCode(user.phone));
		forgot.findViewById(R.id.me_bt_button_model).performClick();
		// A verified phone leads to a reset screen that asks only for the new pay password, typed
		// twice.
		MeChangePasswordActivity reset = started(forgot, MeChangePasswordActivity.class);
		type(reset, R.id.et_new_password, "333333");
		type(reset, R.id.et_input_again_password, "333333");
		reset.findViewById(R.id.me_bt_button_model).performClick();
		AppRunner.waitUntil(() -> Store.md5("333333").equals(user.payPassword));
	}

	@Test
	public void theBoundPhoneIsChangedAfterCheckingTheOldOne() throws Exception {
		Store.User user = login(0, "老钱", 0);
		String oldPhone = user.phone;
		MeAccountSecurity security = edit(account(user), 9, MeAccountSecurity.class);
		((ListView) security.findViewById(R.id.Three_item_listview)).performItemClick(null, 2, 0);
		MeChangeTiedPhone check = started(security, MeChangeTiedPhone.class);
		type(check, R.id.phone_number, "13799999999");
		check.findViewById(R.id.get_identify_code).performClick();
		// A number other than the bound one must be refused with the not_own_phone toast.
		waitForToast(check.getString(R.string.not_own_phone));
		type(check, R.id.phone_number, oldPhone);
		check.findViewById(R.id.get_identify_code).performClick();
		AppRunner.waitUntil(() -> oldPhone.equals(check.lastRequestedPhone));
		type(check, R.id.identfy_code, Store.lastSmsCode(oldPhone));
		check.findViewById(R.id.me_bt_button_model).performClick();
		MeChangeTiedPhone rebind = started(check, MeChangeTiedPhone.class);
		// The new number keeps 1376 and digits 4 to 9 of the old one, then ends in 9. From
		// 13760000001 it gives 13760000009, so it equals the old number only when the old number
		// ends in 9.
		String newPhone = "1376" + oldPhone.substring(4, 10) + "9";
		type(rebind, R.id.phone_number, newPhone);
		rebind.findViewById(R.id.get_identify_code).performClick();
		AppRunner.waitUntil(() -> newPhone.equals(rebind.lastRequestedPhone));
		type(rebind, R.id.identfy_code, Store.lastSmsCode(newPhone));
		rebind.findViewById(R.id.me_bt_button_model).performClick();
		// The server's user record, the success dialog and the logged-in user in UserManager must
		// all show the new number.
		AppRunner.waitUntil(() -> newPhone.equals(user.phone));
		MyDialogFragment done = dialog(rebind);
		assertEquals("修改绑定手机成功", message(done));
		assertEquals(newPhone, UserManager.getInstance().getLoginUser().getPhone());
	}

	@Test
	public void exitClosesTheOpenScreens() throws Exception {
		Store.User user = login(0, "老赵", 0);
		MeMyAccount account = account(user);
		// Position 10 is the exit row. Confirming its dialog must finish both the account screen
		// and the main screen held by AppActivityManager.
		account.listView.getRefreshableView().performItemClick(null, 10, 0);
		dialog(account).getView().findViewById(R.id.sure).performClick();
		assertTrue(account.isFinishing());
		assertTrue(AppActivityManager.getInstance().getActivity(MainActivity_Fabao.class).isFinishing());
	}
}
