/*
 * Checks runtime permissions and asks only for the ones not yet granted, with doOperation and
 * permissDialogCancel as hooks for subclasses to override. initPermission either runs doOperation
 * at once or starts a system request whose answer comes back to onRequestPermissionsResult. There,
 * any refusal shows a dialog that cannot be cancelled, and both of its buttons end in
 * permissDialogCancel.
 */
package com.example.employee.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen that asks for runtime permissions: initPermission calls doOperation once every
 * permission is granted; a refusal shows a dialog whose cancel calls permissDialogCancel.
 */
public class PermissionActivity extends Activity {
	/**
	 * Request code that marks answers as coming from initPermission; answers with any other code
	 * are ignored here.
	 */
	private static final int REQUEST_PERMISSION = 0x7e1;

	public void initPermission(String... permissions) {
		List<String> missing = new ArrayList<String>();
		for (String p : permissions) {
			if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
				missing.add(p);
			}
		}
		if (missing.isEmpty()) {
			doOperation();
		} else {
			// Only the missing permissions are asked for: with camera granted and location not,
			// just location is requested.
			requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_PERMISSION);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != REQUEST_PERMISSION) {
			return;
		}
		// An empty grantResults array skips this loop, so doOperation still runs.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				showPermissDialog();
				return;
			}
		}
		doOperation();
	}

	private void showPermissDialog() {
		new AlertDialog.Builder(this).setTitle("权限申请").setMessage("缺少必要的权限，请在设置中打开所需权限")
				.setCancelable(false)
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", getPackageName(), null));
						startActivity(intent);
						// Runs right after the settings screen is started, not when the user comes
						// back from it.
						permissDialogCancel();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						permissDialogCancel();
					}
				}).show();
	}

	/** Runs once the asked permissions are all granted. */
	public void doOperation() {
	}

	/** Runs when the user leaves the refused-permission dialog. */
	public void permissDialogCancel() {
	}
}
