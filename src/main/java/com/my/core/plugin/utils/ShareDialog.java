/*
 * Bottom-aligned share dialog showing a grid of share targets, built in onCreate with 4 columns in
 * portrait and 6 in landscape. ShareRefresher, posted on handler, re-checks the orientation every
 * second and adjusts the grid, until ShareDismissListener removes it when the dialog is dismissed.
 * Clicking an item builds an intent and sends it to that target's activity, to the SMS branch, or
 * to a chooser. setTitle and setContent chain and must be called before a click, since shareTo
 * reads shareTitle and shareContent then.
 */
package com.my.core.plugin.utils;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranelix.android.core.R;
import com.dranelix.android.utils.ScreenUtils;
import com.my.core.plugin.Plugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dranelix.game.engine.utils.StringUtils;

public class ShareDialog extends Dialog implements OnItemClickListener {
	/**
	 * Default text for EXTRA_TEXT and sms_body when setTitle is not called.
	 */
	private String shareTitle = "分享了...哈哈";
	/**
	 * Treated as a file path in shareTo; an existing file is attached as an image stream.
	 */
	private String shareContent;

	public ShareDialog(Context context) {

		super(context, R.style.shareDialogTheme);

	}

	public ShareDialog setTitle(String s) {
		shareTitle = s;
		return this;
	}

	public ShareDialog setContent(String s) {
		shareContent = s;
		return this;
	}

	private LinearLayout container;
	GridView gridView;
	private float density;
	private List<ShareItem> shareItems;

	/**
	 * Density converts dp to pixels; at density 2.0, 10dp becomes 20px margins and spacing.
	 */
	void buildShareItems(Context context) {
		density = context.getResources().getDisplayMetrics().density;
		shareItems = new ArrayList<ShareDialog.ShareItem>();
		// Each item pairs a label and icon with an explicit activity and package; "SMS" marks the
		// SMS branch and the final empty strings send the share to a generic chooser.
		shareItems.add(new ShareItem("微信", R.drawable.logo_wechat,
				"com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm"));
		shareItems.add(new ShareItem("朋友圈", R.drawable.logo_wechatmoments,
				"com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mm"));
		shareItems.add(new ShareItem("QQ", R.drawable.logo_qq,
				"com.tencent.mobileqq.activity.JumpActivity",
				"com.tencent.mobileqq"));
		shareItems
				.add(new ShareItem(
						"QQ空间",
						R.drawable.logo_qzone,
						"com.qzonex.module.operation.ui.QZonePublishMoodActivity",
						"com.qzone"));
		shareItems.add(new ShareItem("新浪微博", R.drawable.logo_sinaweibo,
				"com.sina.weibo.EditActivity", "com.sina.weibo"));
		shareItems.add(new ShareItem("腾讯微博", R.drawable.logo_tencentweibo,
				"com.tencent.WBlog.intentproxy.TencentWeiboIntent",
				"com.tencent.WBlog"));
		shareItems.add(new ShareItem("短信", R.drawable.logo_shortmessage, "SMS",
				"SMS"));
		shareItems.add(new ShareItem("其他", R.drawable.logo_other, "", ""));
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.leftMargin = (int) (10 * density);
		lp1.rightMargin = (int) (10 * density);
		container.setLayoutParams(lp1);
		container.setBackgroundColor(Color.parseColor("#D9DEDF"));
		gridView = new GridView(context);
		gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		gridView.setGravity(Gravity.CENTER);
		gridView.setHorizontalSpacing((int) (10 * density));
		gridView.setVerticalSpacing((int) (10 * density));
		// Columns stay 90dp wide and the leftover width goes to the spacing between them.
		gridView.setStretchMode(GridView.STRETCH_SPACING);
		gridView.setColumnWidth((int) (90 * density));
		gridView.setHorizontalScrollBarEnabled(false);
		gridView.setVerticalScrollBarEnabled(false);
		container.addView(gridView);

	}

	private class ShareItem {
		public ShareItem(String label, int iconRes, String activityName,
				String packageName) {
			super();
			this.label = label;
			this.iconRes = iconRes;
			this.activityName = activityName;
			this.packageName = packageName;
		}

		String label;
		int iconRes;
		String activityName;
		String packageName;
	}

	/**
	 * Linear, case-insensitive scan of every installed package; returns false when none matches.
	 */
	public boolean isAppInstalled(Context context, String packagename) {
		PackageInfo packageInfo;
		boolean isInstalled = false;
		List<PackageInfo> packages = context.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			packageInfo = packages.get(i);
			if (packageInfo.packageName
					.equalsIgnoreCase(packagename)) {
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because it creates container and gridView.
		buildShareItems(getContext());
		this.setContentView(container);
		this.getWindow().setGravity(Gravity.BOTTOM);
		// layoutMode records the starting mode so ShareRefresher only acts when the orientation
		// changes.
		if (this.getScreenMode() == 0) {
			layoutMode = 0;
			gridView.setNumColumns(4);
		} else {
			gridView.setNumColumns(6);
			layoutMode = 1;
		}
		gridView.setAdapter(new ShareAdapter());
		gridView.setOnItemClickListener(this);
		// First orientation check runs one second after creation, then ShareRefresher reposts
		// itself.
		handler.postDelayed(refreshTask, 1000);

		this.setOnDismissListener(new ShareDismissListener(this));
	}

	@Override
	public void show() {
		super.show();

	}

	/**
	 * A square screen counts as portrait, since equal width and height give 0.
	 */
	public int getScreenMode() {
		int m;
		if (ScreenUtils.getScreenWidth(getContext()) <= ScreenUtils
				.getScreenHeight(getContext())) {
			m = 0;
			// 0=竖屏,1=横屏
		} else {
			m = 1;
		}
		return m;
	}

	/**
	 * Created at field initialization on the constructing thread, so that thread needs a Looper;
	 * refreshTask runs on it.
	 */
	Handler handler = new Handler();
	int layoutMode;
	Runnable refreshTask = new ShareRefresher(this);

	/**
	 * getItem and getItemId are not used; getView and onItemClick index shareItems by position
	 * directly.
	 */
	final class ShareAdapter extends BaseAdapter {

		public ShareAdapter() {

		}

		@Override
		public int getCount() {

			return shareItems.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		private View createItemView() {
			LinearLayout root = new LinearLayout(getContext());
			root.setOrientation(LinearLayout.VERTICAL);
			int p = (int) (10 * density);
			root.setPadding(p, p, p, p);
			root.setGravity(Gravity.CENTER);
			ImageView imageView = new ImageView(getContext());
			root.addView(imageView);

			imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// The fixed ids 0x100 and 0x200 let getView find the icon and label again in a
			// recycled view.
			imageView.setId(0x100);
			TextView textView = new TextView(getContext());
			root.addView(textView);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp2.topMargin = (int) (5 * density);
			textView.setLayoutParams(lp2);
			textView.setTextColor(Color.parseColor("#212121"));
			textView.setTextSize(16);
			textView.setId(0x200);
			return root;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused and only their icon and label are reset.
			if (convertView == null) {
				convertView = createItemView();
			}
			ImageView imageView = (ImageView) convertView.findViewById(0x100);

			TextView textView = (TextView) convertView.findViewById(0x200);

			ShareItem item = shareItems.get(position);
			imageView.setImageResource(item.iconRes);
			textView.setText(item.label);
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {

			ShareItem item = shareItems.get(position);
			this.shareTo(this.getContext(), "分享到...", shareTitle, shareContent,
					item);
		} catch (Exception e) {
			e.printStackTrace();
			Plugin.umeng.reportError(e);
			Toast.makeText(getContext(), "sorry,分享失败~",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void shareTo(Context context, String activityTitle, String title,
			String content, ShareItem item) {
		Intent intent;

		boolean sms = "SMS".equals(item.activityName);
		// The installed check is skipped for SMS and for the empty-package chooser item; a missing
		// target app stops with a toast.
		if (!StringUtils.isEmpty(item.packageName)
				&& !this.isAppInstalled(getContext(), item.packageName) && !sms) {
			Toast.makeText(getContext(), "请先安装" + item.label,
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (sms) {
				Uri smsToUri = Uri.parse("smsto:");
				intent = new Intent(android.content.Intent.ACTION_VIEW,
						smsToUri);
			} else
				intent = new Intent(android.content.Intent.ACTION_SEND);
			// A non-empty content that is not an existing file sets neither a type nor a stream.
			if (content != null && content.equals("") == false) {
				File file = new File(content);
				if (file != null && file.exists() && file.isFile()) {
					intent.setType("image/png");
					Uri u = Uri.fromFile(file);
					intent.putExtra(Intent.EXTRA_STREAM, u);

				}

			} else {
				intent.setType("text/plain");
			}

			intent.putExtra(Intent.EXTRA_SUBJECT, activityTitle);
			intent.putExtra(Intent.EXTRA_TEXT, title);
			intent.putExtra("sms_body", title);
			// NEW_TASK lets startActivity work from the dialog's context even when it is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (!StringUtils.isEmpty(item.packageName)) {
				if (sms) {
					intent.setType("vnd.android-dir/mms-sms");
					context.startActivity(Intent.createChooser(intent, activityTitle));
				} else {
					// Explicit component: the share goes straight to that app's activity with no
					// chooser.
					ComponentName comp = new ComponentName(item.packageName,
							item.activityName);
					intent.setComponent(comp);
					context.startActivity(intent);
				}
			} else {
				context.startActivity(Intent.createChooser(intent, activityTitle));

			}
		}
	}

}
