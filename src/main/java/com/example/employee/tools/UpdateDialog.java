/*
 * Shows an alert that asks whether to install a new version and reports the choice through the
 * callback: update, cancel, or the message of any exception raised while building or showing the
 * dialog. With isForceUpdate the dialog has only the update button, and neither back nor an
 * outside touch dismisses it.
 */
package com.example.employee.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Asks whether to install a new version; a forced update offers no cancel and can't be dismissed. */
public class UpdateDialog {

	public interface IClickCancelCallback {
		void onClickUpdate();

		void onClickCancel();

		void onError(String error);
	}

	public static void updateDialog(Context context, boolean isForceUpdate, String notice,
			final IClickCancelCallback callback) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(notice)
					.setCancelable(!isForceUpdate)
					.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.onClickUpdate();
						}
					});
			if (!isForceUpdate) {
				builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onClickCancel();
					}
				});
			}
			builder.show();
		} catch (Exception e) {
			// An exception's message may be null, so onError can receive null.
			callback.onError(e.getMessage());
		}
	}
}
