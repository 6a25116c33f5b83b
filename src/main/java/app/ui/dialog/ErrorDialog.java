/*
 * Shows a text message in an alert dialog that back presses and outside touches cannot close, so
 * it is closed through its positive button. The constructor requires the Context to be an
 * Activity, casts it, and posts the dialog building to that activity's UI thread, so it can be
 * called from any thread. The button label is not a literal: getPositiveLabel XORs a 16-element
 * short array with -166 to form a key, then passes it with a pooled encoded string to
 * BYDecoder.decode.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.beingyi.encrypt.BYDecoder;
import com.beingyi.encrypt.StringPool;

public class ErrorDialog {
	// Shows a non-cancelable message dialog on the activity's UI thread.
	public ErrorDialog(final Context context, final String text) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// setCancelable(false) leaves the button listener below as the user's way to close
				// the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(text).setCancelable(false);
				DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
					
					// XORs each byte of the value with the mask; unused.
					private static int xorIntBytesE(int value) {
						int[] v = new int[4];
						v[3] = (value >> 24 & 0xFF);
						v[2] = (value >> 16 & 0xFF);
						v[1] = (value >> 8 & 0xFF);
						v[0] = (value >> 0 & 0xFF);
						for (int i = 0; i < v.length; i++) {
							v[i] ^= 0x68b65f99;
						}
						return (v[0] & 0xFF) | ((v[1] & 0xFF) << 8) | ((v[2] & 0xFF) << 16) | ((v[3] & 0xFF) << 24);
					}
				};
				// The label is decoded again each time a dialog is built, not cached.
				AlertDialog dialog = builder.setPositiveButton(getPositiveLabel(), dismissListener).create();
				dialog.show();
			}

			private static short[] encodedLabel = {
				-199, -145, -200, -146, -193, -152, -157, -146,
				-194, -200, -196, -152, -148, -194, -197, -200
			};

			public static String getPositiveLabel() {
				String s = decodeChars(0, 16, -166);
				return BYDecoder.decode(StringPool.encodedPositiveLabel,
						s);
			}

			// XORs each byte of the value with the mask; unused.
			private static int xorIntBytesC(int value) {
				int[] v = new int[4];
				v[3] = (value >> 24 & 0xFF);
				v[2] = (value >> 16 & 0xFF);
				v[1] = (value >> 8 & 0xFF);
				v[0] = (value >> 0 & 0xFF);
				for (int i = 0; i < v.length; i++) {
					v[i] ^= 0xbf1ff7d6;
				}
				return (v[0] & 0xFF) | ((v[1] & 0xFF) << 8) | ((v[2] & 0xFF) << 16) | ((v[3] & 0xFF) << 24);
			}

			// XORs the given range of the encoded array with the mask.
			private static String decodeChars(final int start, final int end, final int m) {
				// end - start gives the length. With 0 and 16 the range covers the whole
				// encodedLabel array, so any end past 16 would throw
				// ArrayIndexOutOfBoundsException.
				final char[] chars = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					chars[i] = (char)(encodedLabel[start + i] ^ m);
				}
				return new String(chars);
			}
		});
	}
	
	// XORs each byte of the value with the mask; unused.
	private static int xorIntBytesD(int value) {
		int[] v = new int[4];
		v[3] = (value >> 24 & 0xFF);
		v[2] = (value >> 16 & 0xFF);
		v[1] = (value >> 8 & 0xFF);
		v[0] = (value >> 0 & 0xFF);
		for (int i = 0; i < v.length; i++) {
			v[i] ^= 0x45cb5aab;
		}
		return (v[0] & 0xFF) | ((v[1] & 0xFF) << 8) | ((v[2] & 0xFF) << 16) | ((v[3] & 0xFF) << 24);
	}
}
