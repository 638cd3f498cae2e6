package com.branovex.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.google.android.gms.plus.PlusShare;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.branovex.App;
import com.branovex.Constant.Constants;
import com.branovex.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * Downloads the image at photo_url, saves it again through App.Utils and passes it with the text to
 * the Google+ app through a FileProvider URI.
 */
public class GooglePlusShare
{
	String ShareText = "";
	Fragment fragment;

	public void shareOnGooglePlus(Fragment fragment, String Share_text, String share_link, String photo_url)
	{
		// The share link is appended with no separator, so the caller must put any space or line
		// break at the end of Share_text.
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
				if (GooglePlusShare.this.fragment.getActivity() == null) return;
				App.Utils.dismissProgressDialog();
				App.Utils.ShowAlert(GooglePlusShare.this.fragment.getActivity(), GooglePlusShare.this.fragment.getResources().getString(R.string.server_error), GooglePlusShare.this.fragment.getResources().getString(R.string.alert_msg));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File response)
			{
				// The dialog is closed before decoding, so it is gone even when a later step
				// throws and only the stack trace is printed.
				App.Utils.dismissProgressDialog();
				try
				{
					Bitmap selected_image = BitmapFactory.decodeFile(response.getAbsolutePath());
					File share_dir = App.Utils.saveBitmapAsFile(GooglePlusShare.this.fragment.getContext(), selected_image);
					String name = App.Utils.getString(Constants.ShareFileName);
					// share_dir is used as the parent directory, and the file inside it is named
					// by the stored Constants.ShareFileName value.
					File file = new File(share_dir, name);
					Uri uri = FileProvider.getUriForFile(GooglePlusShare.this.fragment.getActivity(), App.Utils.getFileProvider(GooglePlusShare.this.fragment.getContext()), file);

					Intent shareIntent = new PlusShare.Builder(GooglePlusShare.this.fragment.getActivity()).setType("image/jpeg").setText(ShareText)
							.setStream(uri).getIntent();

					// Only the Google+ app can take this intent. If that app is missing, the
					// launch throws and the catch below only prints the error.
					shareIntent.setPackage("com.google.android.apps.plus");
					// The result comes back to the fragment's onActivityResult with request code
					// delete_share.
					GooglePlusShare.this.fragment.startActivityForResult(shareIntent, Constants.delete_share);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

	}

}
