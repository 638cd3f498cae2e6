package com.branovex.share;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.branovex.App;
import com.branovex.Constant.Constants;
import com.branovex.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * Downloads the image at Photo1, saves it again and sends it with the text to WhatsApp through a
 * FileProvider URI.
 */
public class WhatsAppShare
{
	String ShareText = "";
	Fragment context;

	public void shareWhatsApp(Fragment context, String Share_text, String app_name, String Photo1)
	{
		// The app name is appended with no separator between it and the text.
		ShareText = Share_text + app_name;
		this.context = context;
		App.Utils.showProgressDialog(context.getActivity());
		AsyncHttpClient client = new AsyncHttpClient();

		client.get(Photo1, new FileAsyncHttpResponseHandler(context.getActivity())
		{
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response)
			{
				// A screen already left has no place for the alert; its onDestroy closed the dialog.
				if (WhatsAppShare.this.context.getActivity() == null) return;
				App.Utils.dismissProgressDialog();
				App.Utils.ShowAlert(WhatsAppShare.this.context.getActivity(), WhatsAppShare.this.context.getResources().getString(R.string.server_error), WhatsAppShare.this.context.getResources().getString(R.string.alert_msg));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File response)
			{
				// The dialog is closed first, so it is dismissed even when decoding or saving
				// throws.
				App.Utils.dismissProgressDialog();
				try
				{
					Bitmap selected_image = BitmapFactory.decodeFile(response.getAbsolutePath());
					File saved_img = App.Utils.saveBitmapAsFile(WhatsAppShare.this.context.getContext(), selected_image);
					String name = App.Utils.getString(Constants.ShareFileName);
					// saved_img is the parent directory, and the file name comes from the stored
					// Constants.ShareFileName value.
					File file = new File(saved_img, name);
					Uri uri = FileProvider.getUriForFile(WhatsAppShare.this.context.getActivity(), App.Utils.getFileProvider(WhatsAppShare.this.context.getContext()), file);

					final PackageManager pm = WhatsAppShare.this.context.getActivity().getPackageManager();
					try
					{
						Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
						whatsappIntent.setType("image/*");
						// Throws NameNotFoundException when WhatsApp is not installed
						pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
						whatsappIntent.setPackage("com.whatsapp");
						whatsappIntent.putExtra(Intent.EXTRA_TEXT, ShareText);
						whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
						// Because the package is set, the chooser can only offer WhatsApp. The
						// result returns to the fragment with request code delete_share.
						WhatsAppShare.this.context.startActivityForResult(Intent.createChooser(whatsappIntent, "Share with"), Constants.delete_share);
					}
					catch (PackageManager.NameNotFoundException e)
					{
						// Only a failed package lookup gives the user a message. Other errors
						// reach the outer catch and are just printed.
						App.Utils.makeToast(WhatsAppShare.this.context.getResources().getString(R.string.share_whats_not));
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

	}
}
