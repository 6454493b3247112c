/*
 * Screen that shows log files read on a background thread. onCreate picks the files from the
 * "type" extra: two files for 0, and the crash log for any other value. It then shows a loading
 * view and starts LogLoaderThread. That thread fills logContent and logContentDetail and posts to
 * DebugLogHandler, which displays the first text. Two buttons switch between the texts, one clears
 * the files and closes the screen, and one scrolls to the end.
 */
package com.dranonia.fabao.publics.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dranonia.fabao.publics.util.LogFileWriter;
import com.dranonia.im.fabao.R;

/**
 * 日志调试界面
 */
public class DebugActivity extends Activity {

	private Button clearButton;
	private Button webButton;
	private Button logButton;
	/**
	 * Written by LogLoaderThread off the UI thread and read on the UI thread by the handler and
	 * the listeners.
	 */
	String logContent;
	/**
	 * Read from logPathB only when type is 0; otherwise it stays null.
	 */
	String logContentDetail;

	/**
	 * The handler is built during construction on the main thread, so its messages are handled
	 * there.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new DebugLogHandler(this);
	ScrollView logScrollView;
	TextView logTextView;
	String logPathA;
	/**
	 * Left null for crash logs; DebugClearListener and LogLoaderThread check the type extra before
	 * they touch it.
	 */
	String logPathB;
	String logName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_debug_log);

		webButton = (Button) findViewById(R.id.debug_web);
		logButton = (Button) findViewById(R.id.debug_log);

		webButton.setOnClickListener(new ShowFirstLogListener(this));
		logButton.setOnClickListener(new ShowSecondLogListener(this));

		// 日志类型,0:默认log , 1:崩溃log
		int type = getIntent().getIntExtra("type", 0);

		// 日志路径设置
		if (type == 0) {
			logPathA = LogFileWriter.defaultLogFileName;
			logPathB = LogFileWriter.backupLogFileName;
		} else {
			// Crash mode reads a single file, so logPathB is never assigned.
			logPathA = LogFileWriter.crashLogFileName;
		}

		logScrollView = (ScrollView) findViewById(R.id.debug_scrollView);
		logTextView = (TextView) findViewById(R.id.debug_text_log);
		double random = Math.random();

		// random lies in [0,1), so ra is 0 to 3: 0, 1 and 2 pick green, red or white, and 3 keeps
		// the layout's own color.
		int ra = (int) (random * 4);
		if (ra == 0) {
			logTextView.setTextColor(getResources().getColor(R.color.green));
		} else if (ra == 1) {
			logTextView.setTextColor(getResources().getColor(R.color.red));
		} else if (ra == 2) {
			logTextView.setTextColor(getResources().getColor(R.color.white));
		}
		logTextView.setTextIsSelectable(true);

		// 开始加载
		findViewById(R.id.debug_relative_load).setVisibility(View.VISIBLE);

		// 加载sys log
		logName = LogFileWriter.defaultLogFileName;
		// The files are read on a new thread; the text appears only when DebugLogHandler runs.
		loadLogs();

		clearButton = (Button) findViewById(R.id.debug_clear_log);
		clearButton.setOnClickListener(new DebugClearListener(this));
		findViewById(R.id.debug_down).setOnClickListener(new DebugScrollDownListener(this));
	}

	private void loadLogs() {
		findViewById(R.id.debug_relative_load).setVisibility(View.VISIBLE);
		new LogLoaderThread(this).start();
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish is called on back, and super still handles the key afterwards.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Scrolls to the end each time the window gains focus, such as on returning to this
		// screen.
		if (hasFocus) {
			logScrollView.fullScroll(ScrollView.FOCUS_DOWN);
		}
	}
}
