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
 * Downloads the image at photo_url, saves it again and sends it with the text to WhatsApp through a
 * FileProvider URI.
 */
public class WhatsAppShare
{
	String ShareText = "";
	Fragment fragment;

	public void shareWhatsApp(Fragment fragment, String Share_text, String share_link, String photo_url)
	{
		// The share link is appended with no separator between it and the text.
		ShareText = Share_text + share_link;
		this.fragment = fragment;
		App.Utils.showProgressDialog(fragment.getActivity());
		AsyncHttpClient client = new AsyncHttpClient();

		client.get(photo_url, new FileAsyncHttpResponseHandler(fragment.getActivity())
		{
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response)
			{
				// A screen already left has no place for the alert; its onDestroy closed the dialog.
				if (WhatsAppShare.this.fragment.getActivity() == null) return;
				App.Utils.dismissProgressDialog();
				App.Utils.ShowAlert(WhatsAppShare.this.fragment.getActivity(), WhatsAppShare.this.fragment.getResources().getString(R.string.server_error), WhatsAppShare.this.fragment.getResources().getString(R.string.alert_msg));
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
					File share_dir = App.Utils.saveBitmapAsFile(WhatsAppShare.this.fragment.getContext(), selected_image);
					String name = App.Utils.getString(Constants.ShareFileName);
					// share_dir is the parent directory, and the file name comes from the stored
					// Constants.ShareFileName value.
					File file = new File(share_dir, name);
					Uri uri = FileProvider.getUriForFile(WhatsAppShare.this.fragment.getActivity(), App.Utils.getFileProvider(WhatsAppShare.this.fragment.getContext()), file);

					final PackageManager pm = WhatsAppShare.this.fragment.getActivity().getPackageManager();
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
						WhatsAppShare.this.fragment.startActivityForResult(Intent.createChooser(whatsappIntent, "Share with"), Constants.delete_share);
					}
					catch (PackageManager.NameNotFoundException e)
					{
						// Only a failed package lookup gives the user a message. Other errors
						// reach the outer catch and are just printed.
						App.Utils.makeToast(WhatsAppShare.this.fragment.getResources().getString(R.string.share_whats_not));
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
